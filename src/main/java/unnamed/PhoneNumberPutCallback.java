package unnamed;

import com.callalin.core.requestpostman.result.NXToyResult;

import kr.co.callalin.npaccount.policy.NXPPolicyManager;
import kr.co.callalin.toy.listener.NPListener;

/**
 * Hands the outcome of collecting the phone number after its terms were agreed anew to the caller.
 */
public class PhoneNumberPutCallback implements NPListener {
    final NXPPolicyManager manager;
    final NPListener listener;

    public PhoneNumberPutCallback(NXPPolicyManager manager, NPListener listener) {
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
