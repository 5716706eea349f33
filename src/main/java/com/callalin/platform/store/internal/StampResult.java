/*
 * Parsed body of a stamp call. The top-level fields describe one issued stamp, and stamps lists
 * several for a restore, each Stamp holding the same three fields.
 */
package com.callalin.platform.store.internal;

import com.callalin.core.requestpostman.result.NXToyResult;

import java.util.List;

/**
 * The stamp server's answer: an issued stamp, or the user's unfinished stamps for a restore.
 */
public class StampResult extends NXToyResult {
    public String stampId;
    public String stampToken;
    /** Goes with the vendor purchase, which brings it back in its purchase data. */
    public String payload;
    public List<Stamp> stamps;

    public static class Stamp {
        public String stampId;
        public String stampToken;
        public String payload;
    }
}
