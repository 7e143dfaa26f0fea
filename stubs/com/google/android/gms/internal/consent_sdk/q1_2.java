// Stand-in for the consent library's shaded read-only iterator base: remove is unsupported.
package com.google.android.gms.internal.consent_sdk;

import java.util.Iterator;

public abstract class q1_2 implements Iterator<Object> {

    @Override
    public final void remove() {
        throw new UnsupportedOperationException();
    }
}
