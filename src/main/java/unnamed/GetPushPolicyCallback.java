/*
 * Normalizes the policy manager's answer for the caller. A result that is already of the push
 * policy type is reused, and any other result gets a new one holding only its error fields. Either
 * way the request tag is set to GetPushPolicy.
 */
package unnamed;

import com.callalin.core.requestpostman.constants.NXToyRequestTag;
import com.callalin.core.requestpostman.result.NXToyResult;

import kr.co.callalin.npaccount.auth.result.NXToyGetPushPolicyResult;
import kr.co.callalin.npaccount.policy.NXPPolicyManager;
import kr.co.callalin.toy.listener.NPListener;

/**
 * Reports the push policies as an NXToyGetPushPolicyResult tagged GetPushPolicy.
 */
public class GetPushPolicyCallback implements NPListener {
    final NXPPolicyManager manager;
    final NPListener listener;

    public GetPushPolicyCallback(NXPPolicyManager manager, NPListener listener) {
        this.manager = manager;
        this.listener = listener;
    }

    @Override
    public void onResult(NXToyResult result) {
        NXToyGetPushPolicyResult policyResult = result instanceof NXToyGetPushPolicyResult
                ? (NXToyGetPushPolicyResult) result
                : new NXToyGetPushPolicyResult(result.errorCode, result.errorText, result.errorDetail);
        policyResult.requestTag = NXToyRequestTag.GetPushPolicy.getValue();
        // A null listener is allowed, and the result is then dropped.
        if (listener != null) {
            listener.onResult(policyResult);
        }
    }
}
