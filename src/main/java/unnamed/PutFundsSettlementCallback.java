package unnamed;

import com.callalin.core.requestpostman.result.NXToyResult;

import kr.co.callalin.npaccount.policy.NXPPolicyManager;
import kr.co.callalin.toy.listener.NPListener;

/**
 * Hands the account's answer to the funds-settlement rules, as the server kept it, to the caller.
 */
public class PutFundsSettlementCallback implements NPListener {
    final NXPPolicyManager manager;
    final NPListener listener;

    public PutFundsSettlementCallback(NXPPolicyManager manager, NPListener listener) {
        this.manager = manager;
        this.listener = listener;
    }

    @Override
    public void onResult(NXToyResult result) {
        if (listener != null) {
            listener.onResult(result);
        }
    }
}
