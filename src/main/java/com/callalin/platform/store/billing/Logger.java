/*
 * Static wrapper over android.util.Log: warnings and errors always print, while debug lines depend
 * on one process-wide flag.
 */
package com.callalin.platform.store.billing;

import android.util.Log;

/**
 * The store's log: debug lines are written only while debugging is enabled.
 */
public class Logger {
    /**
     * volatile so that a change made on one thread is seen by logging on others; it starts false,
     * which drops debug lines until enabled.
     */
    private static volatile boolean debugEnabled = false;

    public static void d(String tag, String message) {
        if (debugEnabled) {
            Log.d(tag, message);
        }
    }

    public static void w(String tag, String message) {
        Log.w(tag, message);
    }

    public static void e(String tag, String message) {
        Log.e(tag, message);
    }

    public static boolean isDebugEnabled() {
        return debugEnabled;
    }

    public static void setDebugEnabled(boolean enabled) {
        debugEnabled = enabled;
    }
}
