/*
 * Formats the present moment in the device's default time zone.
 */
package com.callalin.core.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class NXDateUtil {

    /**
     * The device zone's current offset from UTC, as "+09:00" or "-05:30".
     */
    public static String getCurrentTimeZoneOffset() {
        // The offset is taken at this instant, so daylight saving counts; -330 minutes gives sign
        // -, then 5 hours and 30 minutes through division and remainder of the absolute value.
        int offsetMinutes = TimeZone.getDefault().getOffset(System.currentTimeMillis()) / 60000;
        return String.format("%s%02d:%02d", offsetMinutes < 0 ? "-" : "+", Math.abs(offsetMinutes) / 60, Math.abs(offsetMinutes) % 60);
    }

    /**
     * Now in the device's zone, in the pattern, e.g. "yyyy-MM-dd" gives "2024-03-09".
     */
    public static String getCurrentTimeFormat(String pattern) {
        return new SimpleDateFormat(pattern, Locale.US).format(new Date());
    }
}
