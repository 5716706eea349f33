/*
 * Data shape of the push-policy answer; its result is an NXPPushPolicies from the push package,
 * and the constructor passes the error code and texts to the base.
 */
package kr.co.callalin.npaccount.auth.result;

import com.callalin.core.requestpostman.result.NXToyResult;

import kr.co.callalin.npaccount.push.NXPPushPolicies;

/**
 * The account's push policies.
 */
public class NXToyGetPushPolicyResult extends NXToyResult {
    public NXPPushPolicies result = new NXPPushPolicies();

    public NXToyGetPushPolicyResult(int errorCode, String errorText, String errorDetail) {
        super(errorCode, errorText, errorDetail);
    }
}
