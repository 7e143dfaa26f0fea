/*
 * Fixed-size entry-set view over the map r: membership asks r for the entry's key and compares the
 * stored value, while iteration and array copying go through a list view. That view is built by
 * j() on first use and cached in the inherited field q, so both paths share one instance.
 */
package com.google.android.gms.internal.play_billing;

import java.util.Iterator;
import java.util.Map;

public final class l1 extends y0_2 {
    public final transient u0_2 r;
    public final transient Object[] s;
    public final transient int t;

    public l1(u0_2 thisMap, Object[] thisEntries, int thisSize) {
        this.r = thisMap;
        this.s = thisEntries;
        this.t = thisSize;
    }

    @Override
    public final int d(Object[] array) {
        r0_2 asList = this.q;
        if (asList == null) {
            asList = j();
            this.q = asList;
        }
        return asList.d(array);
    }

    @Override
    public final Iterator iterator() {
        r0_2 asList = this.q;
        if (asList == null) {
            asList = j();
            this.q = asList;
        }
        return asList.listIterator(0);
    }

    // Creates the list view that backs iteration and copying.
    public final r0_2 j() {
        return new k1_2(this);
    }

    @Override
    public final boolean contains(Object object) {
        if (object instanceof Map.Entry) {
            Map.Entry entry = (Map.Entry) object;
            Object key = entry.getKey();
            Object value = entry.getValue();
            // An entry whose value is null is never reported as contained, because the value is
            // tested for null before equals is called on it.
            if (value != null && value.equals(this.r.get(key))) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int size() {
        // The size is the count given at construction, so the length of the array s does not
        // affect it.
        return this.t;
    }
}
