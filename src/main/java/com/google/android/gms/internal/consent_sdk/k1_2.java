/*
 * Base for immutable sets with an open-addressed hash table. h picks the table size, and i
 * deduplicates input into that table and returns an empty, single-element (p1_2) or table-backed
 * (n1_2) set. equals treats any Set with the same size and elements as equal.
 */
package com.google.android.gms.internal.consent_sdk;

import java.util.Arrays;
import java.util.Objects;
import java.util.Set;

public abstract class k1_2 extends g1 implements Set {
    public transient j1_2 q;

    // Picks a power-of-two hash table size that keeps the load factor at or below 0.7.
    public static int h(int expectedSize) {
        expectedSize = Math.max(expectedSize, 2);
        // Below this bound, h starts at the smallest power of two at or above expectedSize and
        // doubles until the load is at most 0.7. Input 5 gives 8, since 5.6 ≥ 5. Input 6 gives 16,
        // since 5.6 < 6.
        if (expectedSize < 751619276) {
            int tableSize = Integer.highestOneBit(expectedSize - 1) << 1;
            while (((double) tableSize) * 0.7d < ((double) expectedSize)) {
                tableSize <<= 1;
            }
            return tableSize;
        }
        boolean fits = true;
        // Sizes from the bound up to 2^30 - 1 get the largest table of 2^30. Anything larger
        // throws.
        if (expectedSize >= 1073741824) {
            fits = false;
        }
        if (fits) {
            return 1073741824;
        }
        StringBuilder stringBuilder = new StringBuilder(31);
        stringBuilder.append("collection too large");
        throw new IllegalArgumentException(stringBuilder.toString());
    }

    // Builds a set from the first n elements, dropping duplicates in place; null elements are rejected.
    public static k1_2 i(int n, Object... elements) {
        Object element;
        // Zero elements returns the shared n1_2.x, and one element returns a p1_2. Neither builds
        // a table.
        if (n == 0) {
            return n1_2.x;
        }
        if (n == 1) {
            element = elements[0];
            Objects.requireNonNull(element);
            return new p1_2(element);
        }
        int tableSize = h(n);
        Object[] table = new Object[tableSize];
        int mask = tableSize - 1;
        int hashSum = 0;
        int uniqueCount = 0;
        int index = 0;
        while (index < n) {
            element = elements[index];
            if (element != null) {
                int hashCode = element.hashCode();
                // The hash is multiplied, rotated and multiplied again so that the low bits kept
                // by mask vary. Collisions then probe the next slot linearly, wrapping via the
                // mask.
                int probe = (int) (Integer.rotateLeft((int) (hashCode * -862048943L), 15) * 461845907L);
                while (true) {
                    probe &= mask;
                    Object existing = table[probe];
                    if (existing != null) {
                        // An equal element is already present, so the duplicate is dropped.
                        if (existing.equals(element)) {
                            break;
                        }
                        probe++;
                    } else {
                        // Unique elements are compacted to the front of the caller's own array,
                        // which is modified. hashSum adds the raw hashCode, not the scrambled
                        // probe.
                        elements[uniqueCount] = element;
                        table[probe] = element;
                        uniqueCount++;
                        hashSum += hashCode;
                        break;
                    }
                }
                index++;
            } else {
                throw new NullPointerException(com.badlogic.gdx.scenes.scene2d.g_2.a(index, "at index "));
            }
        }
        // Slots past the unique elements are cleared so that no stale or duplicate references
        // remain.
        Arrays.fill(elements, uniqueCount, n, null);
        if (uniqueCount == 1) {
            element = elements[0];
            Objects.requireNonNull(element);
            return new p1_2(element);
        }
        int halfTableSize = tableSize >> 1;
        // Heavy duplication can leave the table oversized, and the set is then rebuilt from the
        // unique elements. With n = 8 the table has 16 slots; 2 unique elements need h(2) = 4 < 8,
        // so i recurses.
        if (h(uniqueCount) < halfTableSize) {
            return i(uniqueCount, elements);
        }
        Object[] trimmed = uniqueCount < 3 ? Arrays.copyOf(elements, uniqueCount) : elements;
        return new n1_2(hashSum, mask, uniqueCount, trimmed, table);
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof k1_2) {
            k1_2 other = (k1_2) obj;
            // Two n1_2 sets with different hash codes cannot be equal, so this returns false
            // without comparing elements.
            if ((this instanceof n1_2) && (other instanceof n1_2) && hashCode() != obj.hashCode()) {
                return false;
            }
        }
        if (obj == this) {
            return true;
        }
        if (obj instanceof Set) {
            Set set = (Set) obj;
            try {
                // Equal sizes plus containment of every element of the other set means equality. A
                // ClassCastException or NullPointerException during the check counts as not equal.
                if (size() == set.size()) {
                    if (containsAll(set)) {
                        return true;
                    }
                    return false;
                }
            } catch (ClassCastException | NullPointerException unused) {
            }
        }
        return false;
    }

    @Override
    public abstract int hashCode();
}
