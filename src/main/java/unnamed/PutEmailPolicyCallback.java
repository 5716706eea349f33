/*
 * Adds nothing to ValidatePolicyCallback: the email-policy path gets its own type, with the
 * manager and listener passed straight through.
 */
package unnamed;

import kr.co.callalin.npaccount.policy.NXPPolicyManager;
import kr.co.callalin.toy.listener.NPListener;

/**
 * Hands the email policy, now agreed, to the caller.
 */
public class PutEmailPolicyCallback extends ValidatePolicyCallback {

    public PutEmailPolicyCallback(NXPPolicyManager manager, NPListener listener) {
        super(manager, listener);
    }
}
