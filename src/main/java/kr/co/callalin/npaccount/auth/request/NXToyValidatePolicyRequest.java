/*
 * Builds the validatePolicy call: a policy code is merged with the caller's parameters into one
 * body, and NXToyPolicyResult parses the answer.
 */
package kr.co.callalin.npaccount.auth.request;

import java.util.HashMap;
import java.util.Map;

import kr.co.callalin.npaccount.auth.result.NXToyPolicyResult;

/**
 * Checks or changes the account's state under the policy of the code, as the parameters say (for
 * the phone number: phone, method get/put/delete and isTermsAgree). The answer holds that policy.
 */
public class NXToyValidatePolicyRequest extends NXToyPolicyBoltRequest {

    public NXToyValidatePolicyRequest(int policyCode, Map<String, Object> param) {
        super("/sdk/validatePolicy.nx", withCode(policyCode, param), NXToyPolicyResult.class);
    }

    /**
     * Static because it runs inside the super call; it copies param, which leaves the caller's map
     * unchanged, and policyCode is put last, so it overrides a same-named key in param.
     */
    private static Map<String, Object> withCode(int policyCode, Map<String, Object> param) {
        Map<String, Object> body = new HashMap<>(param);
        body.put("policyCode", policyCode);
        return body;
    }
}
