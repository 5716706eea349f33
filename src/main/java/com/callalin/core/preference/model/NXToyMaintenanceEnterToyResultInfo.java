/*
 * A plain holder of a maintenance notice's title, message, start and end, with public fields and
 * no checks.
 */
package com.callalin.core.preference.model;

/**
 * The maintenance notice that the last enterToy brought, kept until the next one.
 */
public class NXToyMaintenanceEnterToyResultInfo {
    public String title;
    public String message;
    public long startDate;
    public long endDate;
}
