/*
 * Checks whether a byte range is valid UTF-8 by walking it one encoded character at a time. It
 * first skips the leading run of non-negative (single-byte) values. It then reads each lead byte
 * to decide whether two, three or four bytes follow, and checks every continuation byte against
 * the limits of the standard. When the range ends partway through a character, the result comes
 * from the lead byte or from zzhd.zzb rather than being treated as malformed.
 */
package com.google.android.gms.internal.auth;

final class zzhc extends zzhb {
    zzhc() {
    }

    // Returns 0 if the range is well-formed UTF-8, -1 if malformed, otherwise the state of an incomplete trailing sequence
    @Override
    final int zza(int state, byte[] bytes, int index, int limit) {
        // Java bytes are signed, so every single-byte character is non-negative and this scan
        // passes over them cheaply.
        while (index < limit && bytes[index] >= 0) {
            index++;
        }
        if (index < limit) {
            while (index < limit) {
                int next = index + 1;
                byte first = bytes[index];
                if (first < 0) {
                    if (first < -32) {
                        if (next < limit) {
                            // Leads below -62 would encode a value that fits in one byte, so they
                            // are rejected.
                            if (first >= -62) {
                                index = next + 1;
                                if (bytes[next] <= (byte) -65) {
                                    continue;
                                }
                            }
                            return -1;
                        }
                        // With no room for the second byte, the lead byte itself is returned as
                        // the state of the incomplete sequence.
                        return first;
                    }
                    if (first < -16) {
                        if (next >= limit - 1) {
                            return zzhd.zzb(bytes, next, limit);
                        }
                        int third = next + 1;
                        byte second = bytes[next];
                        // A -32 lead needs a second byte of at least -96 to avoid an overlong
                        // form, and a -19 lead needs one below -96 to exclude surrogate values.
                        if (second <= (byte) -65 && (first != -32 || second >= (byte) -96) && (first != -19 || second < (byte) -96)) {
                            index = third + 1;
                            if (bytes[third] <= (byte) -65) {
                                continue;
                            }
                        }
                        return -1;
                    }
                    if (next >= limit - 2) {
                        return zzhd.zzb(bytes, next, limit);
                    }
                    int third = next + 1;
                    int second = bytes[next];
                    if (second > -65) {
                        return -1;
                    }
                    second += 112;
                    // This folds the lead and second byte into one test that rejects overlong or
                    // too-large four-byte forms. For example, with -16 followed by -112, the sum
                    // is 0 and passes. With -16 followed by -128, the sum is -16, and shifting
                    // right gives -1, so it fails.
                    if ((first << 28) + second >> 30 != 0) {
                        return -1;
                    }
                    int fourth = third + 1;
                    if (bytes[third] > -65) {
                        return -1;
                    }
                    next = fourth + 1;
                    if (bytes[fourth] > -65) {
                        return -1;
                    }
                }
                index = next;
            }
            return 0;
        }
        return 0;
    }
}
