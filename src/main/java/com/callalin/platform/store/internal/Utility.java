/*
 * Small helpers: a null-or-empty test for strings, its negation, and a random UUID string.
 */
package com.callalin.platform.store.internal;

import java.util.UUID;

public class Utility {
    public static boolean isNullOrEmpty(String s) {
        // Only the length is checked, so a string of spaces counts as not empty.
        return s == null || s.length() == 0;
    }

    public static boolean isNotEmpty(String s) {
        return !isNullOrEmpty(s);
    }

    public static String getUUID() {
        return UUID.randomUUID().toString();
    }
}
