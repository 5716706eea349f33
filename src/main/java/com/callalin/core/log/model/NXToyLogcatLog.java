/*
 * Holds one logcat line waiting to be printed. All three fields are fixed in the constructor, and
 * the level's getValue is the android.util.Log priority to print the line at.
 */
package com.callalin.core.log.model;

import com.callalin.core.log.constant.NXToyLogLevel;

/**
 * One queued logcat line: its level, the JSON message and the tag.
 */
public class NXToyLogcatLog {
    private final NXToyLogLevel level;
    private final String message;
    private final String tag;

    public NXToyLogcatLog(NXToyLogLevel level, String message, String tag) {
        this.level = level;
        this.message = message;
        this.tag = tag;
    }

    public NXToyLogLevel getLevel() {
        return level;
    }

    public String getMessage() {
        return message;
    }

    public String getTag() {
        return tag;
    }
}
