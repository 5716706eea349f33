/*
 * Offers only debug, which writes to logcat at debug level under the tag.
 */
package com.evrivel.ue4;

import android.util.Log;

/**
 * Stand-in for the Unreal Engine's Java logger: debug lines go to logcat under the logger's tag.
 */
public class Logger {
    private final String tag;

    public Logger(String tag) {
        this.tag = tag;
    }

    public void debug(String message) {
        Log.d(tag, message);
    }
}
