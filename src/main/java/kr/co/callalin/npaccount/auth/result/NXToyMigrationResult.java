/*
 * Data holder for the migration answer; result starts non-null, so its fields read as 0 or null
 * when the answer omits them.
 */
package kr.co.callalin.npaccount.auth.result;

import com.callalin.core.requestpostman.result.NXToyResult;

/**
 * Result of NXToyMigrationRequest: the restored account's npsn, NP token and login type.
 */
public class NXToyMigrationResult extends NXToyResult {

    public ResultSet result = new ResultSet();

    public static class ResultSet {
        public long npsn;
        public String npToken;
        public int memType;
    }
}
