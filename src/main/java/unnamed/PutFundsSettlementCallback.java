/*
 * Adds nothing to ValidatePolicyCallback: the funds-settlement path reuses its handling, with the
 * manager and listener passed straight through unchanged.
 */
package unnamed;

import kr.co.callalin.npaccount.policy.NXPPolicyManager;
import kr.co.callalin.toy.listener.NPListener;

/**
 * Hands the account's answer to the funds-settlement rules, as the server kept it, to the caller.
 */
public class PutFundsSettlementCallback extends ValidatePolicyCallback {

    public PutFundsSettlementCallback(NXPPolicyManager manager, NPListener listener) {
        super(manager, listener);
    }
}
