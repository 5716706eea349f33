/*
 * Data shape of the second policy API's answers; policyList starts as an empty ArrayList, so an
 * answer without it gives an empty list rather than null.
 */
package kr.co.callalin.npaccount.auth.result;

import com.callalin.core.requestpostman.result.NXToyResult;

import java.util.ArrayList;
import java.util.List;

import kr.co.callalin.npaccount.auth.result.model.NXPPolicy;

/**
 * Policies of the second policy API: the whole list, or the one policy a call was about.
 */
public class NXToyPolicyListResult extends NXToyResult {
    public ResultSet result = new ResultSet();

    public static class ResultSet {
        public List<NXPPolicy> policyList = new ArrayList<>();
    }
}
