package com.google.android.gms.internal.measurement;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * The only override is the single-array read; every other call behaves as in FilterInputStream.
 */
public class ll extends FilterInputStream {
	// Reads straight from the wrapped stream instead of going through read(byte[], int, int).
	@Override
	public int read(byte[] buffer) throws IOException {
		return this.in.read(buffer);
	}

	public ll(InputStream inputStream) {
		super(inputStream);
	}
}
