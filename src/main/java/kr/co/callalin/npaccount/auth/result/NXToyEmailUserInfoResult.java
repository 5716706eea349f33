/*
 * Data shape of an email-account info answer; npsn is a long, so it holds values beyond the int
 * range.
 */
package kr.co.callalin.npaccount.auth.result;

import com.callalin.core.requestpostman.result.NXToyResult;

/**
 * The email account of a session: its npsn and address.
 */
public class NXToyEmailUserInfoResult extends NXToyResult {

    public ResultSet result = new ResultSet();

    public static class ResultSet {
        public long npsn;
        public String emailId;
    }
}
