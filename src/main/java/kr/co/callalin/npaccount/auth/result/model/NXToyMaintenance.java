/*
 * Data holder for one maintenance window, with its start and end kept as longs.
 */
package kr.co.callalin.npaccount.auth.result.model;

/**
 * A maintenance window of the service.
 */
public class NXToyMaintenance {
    public String title;
    public String message;
    public long startDate;
    public long endDate;
}
