/*
 * Asks the policy path for the account's policies and reads the answer as NXToyPushPolicyResult.
 */
package kr.co.callalin.npaccount.push.request.v2;

import java.util.HashMap;

import kr.co.callalin.npaccount.push.result.v2.NXToyPushPolicyResult;

/**
 * Asks for the account's push policies.
 */
public class NXToyGetPolicyRequest extends NXToyPushV2Request {

    public NXToyGetPolicyRequest() {
        // The map must be mutable, because the base constructor writes the account fields into it.
        super("/push/v2/policy", new HashMap<String, Object>(), NXToyPushPolicyResult.class);
    }
}
