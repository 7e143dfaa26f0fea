/*
 * Iterator over exactly one element. q records whether next has already returned p.
 */
package com.google.android.gms.internal.consent_sdk;

import java.util.NoSuchElementException;

public final class l1 extends q1_2 {
    public boolean q = false;
    public final Object p;

    public l1(Object element) {
        this.p = element;
    }

    @Override
    public final boolean hasNext() {
        // XOR with true negates q, so this is true only before the first next.
        return this.q ^ true;
    }

    @Override
    public final Object next() {
        if (this.q) {
            // A second call finds q set and throws, which ends the one-element sequence.
            throw new NoSuchElementException();
        }
        this.q = true;
        return this.p;
    }
}
