/*
 * Adds nothing to ValidatePolicyCallback; all handling is inherited.
 */
package unnamed;

import kr.co.callalin.npaccount.policy.NXPPolicyManager;
import kr.co.callalin.toy.listener.NPListener;

/**
 * Hands the email policy, now withdrawn, to the caller, if there is one.
 */
public class DeleteEmailPolicyCallback extends ValidatePolicyCallback {

    public DeleteEmailPolicyCallback(NXPPolicyManager manager, NPListener listener) {
        super(manager, listener);
    }
}
