/*
 * Fills the caller's shared NXToyGetSmsEnabledResult with the policy call's error fields and, on
 * success, its enabled flag. It then reports that same object to the listener if one is set.
 */
package unnamed;

import com.callalin.core.requestpostman.result.NXToyResult;

import kr.co.callalin.npaccount.auth.result.NXToyGetSmsEnabledResult;
import kr.co.callalin.npaccount.auth.result.NXToyPolicyListResult;
import kr.co.callalin.npaccount.auth.result.model.NXPPolicy;
import kr.co.callalin.npaccount.policy.NXPPolicyManager;
import kr.co.callalin.toy.listener.NPListener;

/**
 * SMS is enabled when the second policy API's phone-number policy is agreed.
 */
public class GetSmsEnabledPolicyCallback implements NPListener {
    final NXPPolicyManager manager;
    final NXToyGetSmsEnabledResult smsResult;
    final NPListener listener;

    public GetSmsEnabledPolicyCallback(NXPPolicyManager manager, NXToyGetSmsEnabledResult smsResult, NPListener listener) {
        this.manager = manager;
        this.smsResult = smsResult;
        this.listener = listener;
    }

    @Override
    public void onResult(NXToyResult result) {
        smsResult.errorCode = result.errorCode;
        smsResult.errorText = result.errorText;
        smsResult.errorDetail = result.errorDetail;
        if (result.errorCode == 0) {
            // A success must be an NXToyPolicyListResult. Every entry overwrites the flag, so the
            // last policy decides: statuses agree then disagree give false, and an empty list
            // leaves the flag as it was.
            for (NXPPolicy policy : ((NXToyPolicyListResult) result).result.policyList) {
                smsResult.result.isEnable = policy.getStatus() == NXPPolicyManager.POLICY_AGREE;
            }
        }
        if (listener != null) {
            listener.onResult(smsResult);
        }
    }
}
