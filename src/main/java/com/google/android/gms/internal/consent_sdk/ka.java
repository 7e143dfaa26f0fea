/*
 * Integer helpers. a maps modes 1 to 3 to fixed constants and throws for any other mode. b and c
 * add length and extra to a size taken from w8_2.c or from a string.
 */
package com.google.android.gms.internal.consent_sdk;

public final class ka {
    public static int a(int mode) {
        if (mode == 1) {
            return 33648;
        }
        if (mode == 2) {
            return 33071;
        }
        if (mode == 3) {
            return 10497;
        }
        throw null;
    }

    public static int b(int number, int length, int extra) {
        return (w8_2.c(number) + length) + extra;
    }

    public static int c(String str, int length, int extra) {
        // str.length() counts UTF-16 chars, not encoded bytes.
        return (str.length() + length) + extra;
    }
}
