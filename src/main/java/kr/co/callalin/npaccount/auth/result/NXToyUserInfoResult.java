/*
 * Data shape of a user-info answer; result.npsnUserInfo is the session model's NXToyUserInfo and
 * stays null until the answer fills it.
 */
package kr.co.callalin.npaccount.auth.result;

import com.callalin.core.requestpostman.result.NXToyResult;
import com.callalin.core.session.model.NXToyUserInfo;

/**
 * The SNS account's user info, tied to the session's npsn.
 */
public class NXToyUserInfoResult extends NXToyResult {

    public ResultSet result = new ResultSet();

    public static class ResultSet {
        public NXToyUserInfo npsnUserInfo;
    }
}
