/*
 * Serves both as a request listener and as an NPListener, so the same object can be handed to a
 * request or to code that passes NPListener results; both entry points end in onResult.
 */
package unnamed;

import com.callalin.core.requestpostman.interfaces.NXToyRequestListener;
import com.callalin.core.requestpostman.result.NXToyResult;

import kr.co.callalin.npaccount.policy.NXPPolicyManager;
import kr.co.callalin.toy.listener.NPListener;

/**
 * Hands a policy call's result (for validatePolicy an NXToyPolicyResult) to the caller, if there
 * is one.
 */
public class ValidatePolicyCallback implements NXToyRequestListener, NPListener {
    final NXPPolicyManager manager;
    final NPListener listener;

    public ValidatePolicyCallback(NXPPolicyManager manager, NPListener listener) {
        this.manager = manager;
        this.listener = listener;
    }

    @Override
    public void onComplete(NXToyResult result) {
        onResult(result);
    }

    @Override
    public void onResult(NXToyResult result) {
        // With a null listener the call does nothing, for callers that need no result.
        if (listener != null) {
            listener.onResult(result);
        }
    }
}
