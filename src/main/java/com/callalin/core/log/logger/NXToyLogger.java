/*
 * Declares the one method every log destination implements; ToyLog calls it once per entry, and
 * keyValues is null for entries made through debug.
 */
package com.callalin.core.log.logger;

import com.callalin.core.log.constant.NXToyLogLevel;
import com.callalin.core.log.model.NXToyStackTraceInfo;

/**
 * A destination of ToyLog's entries.
 */
public abstract class NXToyLogger {

    public abstract void addLog(NXToyStackTraceInfo stackInfo, NXToyLogLevel logLevel, String logMessage, Object... keyValues);
}
