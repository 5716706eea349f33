/*
 * A ValidatePolicyCallback that adds nothing to its base. Its type names the phone-number
 * collection after the terms are agreed again.
 */
package unnamed;

import kr.co.callalin.npaccount.policy.NXPPolicyManager;
import kr.co.callalin.toy.listener.NPListener;

/**
 * Hands the outcome of collecting the phone number after its terms were agreed anew to the caller.
 */
public class PhoneNumberPutCallback extends ValidatePolicyCallback {

    public PhoneNumberPutCallback(NXPPolicyManager manager, NPListener listener) {
        super(manager, listener);
    }
}
