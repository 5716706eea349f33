/*
 * Sends each log entry to every logger in the current array after finding the frame that called
 * into ToyLog. The array starts with the plex logger alone; setupLogcatLogger replaces it with a
 * two-logger array. Because the field is volatile, later log calls on any thread see the new
 * array. There is a single plex logger instance, so its send switch holds across the swap.
 */
package com.callalin.core.log;

import android.content.Context;

import com.callalin.core.log.constant.NXToyLogLevel;
import com.callalin.core.log.logger.NXToyLogcatLogger;
import com.callalin.core.log.logger.NXToyLogger;
import com.callalin.core.log.logger.NXToyPlexLogger;
import com.callalin.core.log.model.NXToyStackTraceInfo;

/**
 * The SDK's log: each entry, with its caller's frame, goes to logcat, once set up, and to the plex
 * log server.
 * The varargs are key, value pairs added to the message.
 */
public class ToyLog {
    private static final NXToyPlexLogger plexLogger = new NXToyPlexLogger();
    /**
     * Replaced whole rather than changed in place, so a log call already looping over the old
     * array is not disturbed.
     */
    private static volatile NXToyLogger[] loggers = {plexLogger};

    public static void d(String logMessage, Object... keyValues) {
        log(NXToyLogLevel.DEBUG, logMessage, keyValues);
    }

    public static void e(String logMessage, Object... keyValues) {
        log(NXToyLogLevel.ERROR, logMessage, keyValues);
    }

    /**
     * The older name of d, which the Unity bridge calls.
     */
    public static void debug(String logMessage) {
        log(NXToyLogLevel.DEBUG, logMessage, null);
    }

    /**
     * Starts the logcat logger, once; until then entries go to the plex logger only.
     */
    public static synchronized void setupLogcatLogger(Context context) {
        // A length of 1 means the logcat logger is not yet added; synchronized so two first calls
        // still add it once.
        if (loggers.length == 1) {
            loggers = new NXToyLogger[]{new NXToyLogcatLogger(), plexLogger};
        }
    }

    /**
     * Turns the sending of queued plex logs on or off, as the enter result's enableLogging says.
     */
    public static void setEnableSend(boolean enableSend) {
        plexLogger.setEnableSend(enableSend);
    }

    private static void log(NXToyLogLevel level, String logMessage, Object[] keyValues) {
        // The caller is the first frame after ToyLog's own; the frames before them differ by VM.
        StackTraceElement[] frames = Thread.currentThread().getStackTrace();
        // On the JVM the frames might be [Thread.getStackTrace, ToyLog.log, ToyLog.d, Caller.run]:
        // the first loop stops at 1, the second at 3, so Caller.run is recorded.
        int i = 0;
        while (!frames[i].getClassName().equals(ToyLog.class.getName())) i++;
        while (frames[i].getClassName().equals(ToyLog.class.getName())) i++;
        // Built once and shared by every logger for this entry.
        NXToyStackTraceInfo stackInfo = new NXToyStackTraceInfo(frames[i]);
        for (NXToyLogger logger : loggers) {
            logger.addLog(stackInfo, level, logMessage, keyValues);
        }
    }
}
