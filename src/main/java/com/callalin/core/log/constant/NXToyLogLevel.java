/*
 * Names the levels that ToyLog entries carry, each with the int that getValue hands to the
 * loggers.
 */
package com.callalin.core.log.constant;

/**
 * Log levels, valued as android.util.Log priorities so the logcat worker can print them as they are.
 */
public enum NXToyLogLevel {
    DEVELOP(1),
    VERBOSE(2),
    DEBUG(3),
    INFO(4),
    /**
     * Nothing is defined for 5, the android.util.Log.WARN priority.
     */
    ERROR(6);

    private final int value;

    NXToyLogLevel(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
