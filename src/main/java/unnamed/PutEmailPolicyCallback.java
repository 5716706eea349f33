package unnamed;

import com.callalin.core.requestpostman.interfaces.NXToyRequestListener;
import com.callalin.core.requestpostman.result.NXToyResult;

import kr.co.callalin.npaccount.policy.NXPPolicyManager;
import kr.co.callalin.toy.listener.NPListener;

/**
 * Hands the email policy, now agreed, to the caller, if there is one.
 */
public class PutEmailPolicyCallback implements NXToyRequestListener {
    final NXPPolicyManager manager;
    final NPListener listener;

    public PutEmailPolicyCallback(NXPPolicyManager manager, NPListener listener) {
        this.manager = manager;
        this.listener = listener;
    }

    @Override
    public void onComplete(NXToyResult result) {
        if (listener != null) {
            listener.onResult(result);
        }
    }
}
