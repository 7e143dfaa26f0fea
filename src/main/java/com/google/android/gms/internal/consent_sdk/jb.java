/*
 * Measures and writes the UTF-8 encoding of Java strings. b counts the bytes a string needs, and a
 * writes those bytes into a caller's array within an offset and length window, so a caller can
 * size the buffer with b before calling a. Both reject an unpaired surrogate by throwing ib with a
 * position and the string length.
 */
package com.google.android.gms.internal.consent_sdk;

public final class jb {
    // Returns the number of bytes str takes when encoded as UTF-8; throws ib on an unpaired surrogate.
    public static int b(String str) {
        int utf16Length = str.length();
        int extra = 0;
        int index = 0;
        // A leading ASCII run costs one byte per char, the same as its UTF-16 count, so it is
        // skipped. Later loops only add bytes on top of utf16Length.
        while (index < utf16Length && str.charAt(index) < '\u0080') {
            index++;
        }
        int utf8Length = utf16Length;
        while (index < utf16Length) {
            int charAt = str.charAt(index);
            if (charAt < 2048) {
                // (127 - c) >>> 31 is 1 exactly when c > 127. For 'é' (233), 127 - 233 = -106,
                // whose sign bit gives +1, so the char costs 2 bytes.
                utf8Length += (127 - charAt) >>> 31;
                index++;
                continue;
            }
            // From here on characters may need three or four bytes
            int length = str.length();
            while (index < length) {
                char charAt2 = str.charAt(index);
                if (charAt2 < 'ࠀ') {
                    extra += (127 - charAt2) >>> 31;
                } else {
                    // Chars from 0x800 upward cost two bytes over the base of one. For a surrogate
                    // pair, the high half adds 2 and the low half is skipped, so the pair costs 2
                    // base + 2 extra = 4 bytes.
                    extra += 2;
                    if ('\ud800' <= charAt2 && charAt2 <= '\udfff') {
                        // codePointAt gives a value of 65536 or more only for a high surrogate
                        // followed by a low one. A lone or reversed surrogate yields its own value
                        // and throws.
                        if (Character.codePointAt(str, index) >= 65536) {
                            index++;
                        } else {
                            throw new ib(index, length);
                        }
                    }
                }
                index++;
            }
            utf8Length += extra;
            break;
        }
        // The true count can exceed int range and wrap negative. Without overflow the total is
        // never below the char count, so a smaller value means it wrapped, and adding 2^32 reports
        // the real size.
        if (utf8Length < utf16Length) {
            StringBuilder stringBuilder = new StringBuilder(54);
            stringBuilder.append("UTF-8 length does not fit in int: ");
            stringBuilder.append(((long) utf8Length) + 4294967296L);
            throw new IllegalArgumentException(stringBuilder.toString());
        }
        return utf8Length;
    }

    // Encodes str as UTF-8 into out, starting at offset and using at most len bytes; returns the position after the last byte written.
    public static int a(String str, byte[] out, int offset, int len) {
        int length = str.length();
        int limit = offset + len;
        int index = 0;
        // The fast path copies ASCII chars one byte each while both input and room remain.
        while (index < length && index + offset < limit) {
            int target = index + offset;
            char charAt = str.charAt(index);
            if (charAt >= 128) {
                break;
            }
            out[target] = (byte) charAt;
            index++;
        }
        // The whole string was ASCII and fitted, so the end position is offset plus the char
        // count.
        if (index == length) {
            return offset + length;
        }
        int cursor;
        offset += index;
        int pos = offset;
        while (index < length) {
            char charAt2 = str.charAt(index);
            // Each branch writes only if the whole sequence fits before limit. Otherwise control
            // falls through to the last two branches, which throw; bytes already written stay in
            // out.
            if (charAt2 < 128 && pos < limit) {
                out[pos] = (byte) charAt2;
                pos++;
            } else if (charAt2 < 'ࠀ' && pos <= limit - 2) {
                cursor = pos + 1;
                // On the byte cast, 960 (0x3C0) leaves 0xC0. For 'é' 0xE9 this gives 0xC0|3 =
                // 0xC3, then 0x80|0x29 = 0xA9.
                out[pos] = (byte) ((charAt2 >>> 6) | 960);
                pos = cursor + 1;
                out[cursor] = (byte) ((charAt2 & 63) | 128);
            } else if ((charAt2 < '\ud800' || '\udfff' < charAt2) && pos <= limit - 3) {
                cursor = pos + 1;
                // On the byte cast, 480 (0x1E0) leaves 0xE0. For 0x20AC this gives 0xE2, 0x82,
                // 0xAC.
                out[pos] = (byte) ((charAt2 >>> 12) | 480);
                pos = cursor + 1;
                out[cursor] = (byte) (((charAt2 >>> 6) & 63) | 128);
                out[pos] = (byte) ((charAt2 & 63) | 128);
                pos++;
            } else if (pos <= limit - 4) {
                int nextIndex = index + 1;
                if (nextIndex != str.length()) {
                    char charAt3 = str.charAt(nextIndex);
                    if (Character.isSurrogatePair(charAt2, charAt3)) {
                        int codePoint = Character.toCodePoint(charAt2, charAt3);
                        cursor = pos + 1;
                        out[pos] = (byte) ((codePoint >>> 18) | 240);
                        pos = cursor + 1;
                        out[cursor] = (byte) (((codePoint >>> 12) & 63) | 128);
                        cursor = pos + 1;
                        out[pos] = (byte) (((codePoint >>> 6) & 63) | 128);
                        pos = cursor + 1;
                        out[cursor] = (byte) ((codePoint & 63) | 128);
                        index = nextIndex + 1;
                        continue;
                    }
                    index = nextIndex;
                }
                throw new ib(index - 1, length);
            } else if ('\ud800' <= charAt2 && charAt2 <= '\udfff' && ((cursor = index + 1) == str.length() || !Character.isSurrogatePair(charAt2, str.charAt(cursor)))) {
                throw new ib(index, length);
            } else {
                throw new ArrayIndexOutOfBoundsException("Not enough space in output buffer to encode UTF-8 string");
            }
            index++;
        }
        return pos;
    }

    static {
        if (hb.e && hb.d) {
            int value = n8_2.a;
        }
    }
}
