/*
 * A ValidatePolicyCallback that adds nothing to its base. Its type names the first policy list
 * API.
 */
package unnamed;

import kr.co.callalin.npaccount.policy.NXPPolicyManager;
import kr.co.callalin.toy.listener.NPListener;

/**
 * Hands the first policy API's list (an NXToyPolicyResult) to the caller.
 */
public class PolicyListV1Callback extends ValidatePolicyCallback {

    public PolicyListV1Callback(NXPPolicyManager manager, NPListener listener) {
        super(manager, listener);
    }
}
