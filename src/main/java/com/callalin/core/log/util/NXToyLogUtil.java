/*
 * Turns a log message and its varargs into an ordered parameter map for the loggers.
 */
package com.callalin.core.log.util;

import java.util.LinkedHashMap;
import java.util.Map;

public class NXToyLogUtil {

    /**
     * The message goes under "message", then the varargs are read as key, value pairs in order. A
     * key left without a value is kept with a null value.
     */
    public static Map<String, Object> parseVarargs(String logMessage, Object[] keyValues) {
        // Insertion order is kept, so "message" comes first and the keys follow as given.
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("message", logMessage);
        if (keyValues != null) {
            for (int i = 0; i < keyValues.length; i += 2) {
                // Keys become strings, so a null key becomes "null". A repeated key keeps its
                // first place but takes the later value. For example, ("id", 7, "x") gives
                // message, id=7, x=null.
                params.put(String.valueOf(keyValues[i]), i + 1 < keyValues.length ? keyValues[i + 1] : null);
            }
        }
        return params;
    }
}
