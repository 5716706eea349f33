/*
 * Data shape of the SMS-ad consent answer; isEnable defaults to false, so an answer without it
 * reads as not agreed.
 */
package kr.co.callalin.npaccount.auth.result;

import com.callalin.core.requestpostman.result.NXToyResult;

/**
 * Whether the account agreed that its phone number receives ads by SMS.
 */
public class NXToyGetSmsEnabledResult extends NXToyResult {
    public ResultSet result = new ResultSet();

    public NXToyGetSmsEnabledResult(int errorCode, String errorText, String errorDetail) {
        super(errorCode, errorText, errorDetail);
    }

    public static class ResultSet {
        public boolean isEnable;
    }
}
