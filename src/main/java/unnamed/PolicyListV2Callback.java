/*
 * A ValidatePolicyCallback that adds nothing to its base. Its type names the second policy list
 * API.
 */
package unnamed;

import kr.co.callalin.npaccount.policy.NXPPolicyManager;
import kr.co.callalin.toy.listener.NPListener;

/**
 * Hands the second policy API's list (an NXToyPolicyListResult) to the caller.
 */
public class PolicyListV2Callback extends ValidatePolicyCallback {

    public PolicyListV2Callback(NXPPolicyManager manager, NPListener listener) {
        super(manager, listener);
    }
}
