package unnamed;

import com.callalin.core.requestpostman.interfaces.NXToyRequestListener;
import com.callalin.core.requestpostman.result.NXToyResult;

import kr.co.callalin.npaccount.policy.NXPPolicyManager;
import kr.co.callalin.toy.listener.NPListener;

/**
 * Hands the policy that validatePolicy checked or changed (an NXToyPolicyResult) to the caller.
 */
public class ValidatePolicyCallback implements NXToyRequestListener {
    final NXPPolicyManager manager;
    final NPListener listener;

    public ValidatePolicyCallback(NXPPolicyManager manager, NPListener listener) {
        this.manager = manager;
        this.listener = listener;
    }

    @Override
    public void onComplete(NXToyResult result) {
        listener.onResult(result);
    }
}
