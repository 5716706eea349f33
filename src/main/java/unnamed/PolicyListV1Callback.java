package unnamed;

import com.callalin.core.requestpostman.constants.NXToyRequestTag;
import com.callalin.core.requestpostman.interfaces.NXToyRequestListener;
import com.callalin.core.requestpostman.result.NXToyResult;

import kr.co.callalin.npaccount.policy.NXPPolicyManager;
import kr.co.callalin.toy.listener.NPListener;

/**
 * Hands the first policy API's list (an NXToyPolicyResult) to the caller, tagged GetPolicy.
 */
public class PolicyListV1Callback implements NXToyRequestListener {
    final NXPPolicyManager manager;
    final NPListener listener;

    public PolicyListV1Callback(NXPPolicyManager manager, NPListener listener) {
        this.manager = manager;
        this.listener = listener;
    }

    @Override
    public void onComplete(NXToyResult result) {
        result.requestTag = NXToyRequestTag.GetPolicy.getValue();
        listener.onResult(result);
    }
}
