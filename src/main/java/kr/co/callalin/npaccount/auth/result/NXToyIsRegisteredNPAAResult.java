/*
 * Data shape of the isRegisteredNPAA answer; registered defaults to false when the answer omits
 * it.
 */
package kr.co.callalin.npaccount.auth.result;

import com.callalin.core.requestpostman.result.NXToyResult;

/**
 * Whether an email account of the address exists.
 */
public class NXToyIsRegisteredNPAAResult extends NXToyResult {

    public ResultSet result = new ResultSet();

    public static class ResultSet {
        public boolean registered;
    }
}
