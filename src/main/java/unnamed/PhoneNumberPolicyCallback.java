/*
 * A ValidatePolicyCallback that adds nothing to its base. Its type names the phone-number
 * collection after sign-up.
 */
package unnamed;

import kr.co.callalin.npaccount.policy.NXPPolicyManager;
import kr.co.callalin.toy.listener.NPListener;

/**
 * Hands the outcome of collecting the phone number after a sign-up that agreed to all its terms to
 * the caller.
 */
public class PhoneNumberPolicyCallback extends ValidatePolicyCallback {

    public PhoneNumberPolicyCallback(NXPPolicyManager manager, NPListener listener) {
        super(manager, listener);
    }
}
