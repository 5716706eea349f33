/*
 * Fills the caller's shared NXToyGetSmsEnabledResult from the first policy API. The error fields
 * are always copied, but the enabled flag only on success, and the same object is reported to the
 * listener if there is one.
 */
package unnamed;

import android.app.Activity;

import com.callalin.core.requestpostman.result.NXToyResult;

import kr.co.callalin.npaccount.auth.result.NXToyGetSmsEnabledResult;
import kr.co.callalin.npaccount.auth.result.NXToyPolicyResult;
import kr.co.callalin.npaccount.auth.result.model.NXToyPolicy;
import kr.co.callalin.npaccount.policy.NXPPolicyManager;
import kr.co.callalin.toy.listener.NPListener;

/**
 * SMS is enabled when the first policy API's "terms" list holds the phone-number collection
 * policy and it is agreed.
 */
public class GetSmsEnabledPolicyListCallback implements NPListener {
    final NXPPolicyManager manager;
    final NXToyGetSmsEnabledResult smsResult;
    final Activity activity;
    final NPListener listener;

    public GetSmsEnabledPolicyListCallback(NXPPolicyManager manager, NXToyGetSmsEnabledResult smsResult, Activity activity, NPListener listener) {
        this.manager = manager;
        this.smsResult = smsResult;
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public void onResult(NXToyResult result) {
        smsResult.errorCode = result.errorCode;
        smsResult.errorText = result.errorText;
        smsResult.errorDetail = result.errorDetail;
        if (result.errorCode == 0) {
            // A success must be an NXToyPolicyResult. Only entries with the phone-number
            // collection code set the flag, and the last such entry wins; if none is present, the
            // flag keeps its earlier value.
            for (NXToyPolicy policy : ((NXToyPolicyResult) result).result.policy) {
                if (policy.code == NXPPolicyManager.CODE_POLICY_KOREA_COLLECTION_PHONE_NUMBER) {
                    smsResult.result.isEnable = policy.isAgree == NXPPolicyManager.POLICY_AGREE;
                }
            }
        }
        if (listener != null) {
            listener.onResult(smsResult);
        }
    }
}
