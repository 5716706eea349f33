/*
 * All handling comes from ValidatePolicyCallback; this type only passes the manager and listener
 * to it.
 */
package unnamed;

import kr.co.callalin.npaccount.policy.NXPPolicyManager;
import kr.co.callalin.toy.listener.NPListener;

/**
 * Hands the account's email policy (an NXToyPolicyListResult) to the caller.
 */
public class GetEmailPolicyCallback extends ValidatePolicyCallback {

    public GetEmailPolicyCallback(NXPPolicyManager manager, NPListener listener) {
        super(manager, listener);
    }
}
