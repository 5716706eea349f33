/*
 * Byte array helpers: lowercase hex encoding, and a left-to-right search and replace of one byte
 * pattern.
 */
package com.callalin.core.util;

import java.io.ByteArrayOutputStream;

public class NXByteUtil {

    /**
     * Lower-case hex, two digits a byte.
     */
    public static String bytesToHexString(byte[] bytes) {
        StringBuilder builder = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            // Masking with 0xff maps the signed byte to 0..255, so -1 prints as ff.
            builder.append(String.format("%02x", b & 0xff));
        }
        return builder.toString();
    }

    /**
     * Returns a copy of source with every occurrence of target replaced by replacement.
     */
    public static byte[] replace(byte[] source, byte[] target, byte[] replacement) {
        ByteArrayOutputStream out = new ByteArrayOutputStream(source.length);
        int i = 0;
        while (i < source.length) {
            if (matchesAt(source, target, i)) {
                out.write(replacement, 0, replacement.length);
                // Jumping past the whole match keeps matches from overlapping: replacing aa in aaa
                // gives the replacement followed by one a.
                i += target.length;
            } else {
                out.write(source[i++]);
            }
        }
        return out.toByteArray();
    }

    private static boolean matchesAt(byte[] source, byte[] target, int offset) {
        // An empty target never matches, so replace copies the source unchanged; a match that
        // would run past the end is rejected before any indexing.
        if (target.length == 0 || offset + target.length > source.length) {
            return false;
        }
        for (int j = 0; j < target.length; j++) {
            if (source[offset + j] != target[j]) {
                return false;
            }
        }
        return true;
    }
}
