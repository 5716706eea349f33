/*
 * Chains the consignment result to the phone-number step. Only a success together with isAgree
 * equal to POLICY_AGREE goes on, and the listener then hears from that step instead of from this
 * result; a failure or any other choice reports this result directly.
 */
package unnamed;

import android.app.Activity;

import com.callalin.core.requestpostman.result.NXToyResult;

import kr.co.callalin.npaccount.policy.NXPPolicyManager;
import kr.co.callalin.toy.listener.NPListener;

/**
 * After the consignment choice is kept: an agreement goes on to collect the phone number (asking
 * for READ_PHONE_STATE), anything else is reported as it is.
 */
public class SetPersonalInfoCallback implements NPListener {
    final NXPPolicyManager manager;
    final Activity activity;
    final NPListener listener;
    final int isAgree;

    public SetPersonalInfoCallback(NXPPolicyManager manager, Activity activity, NPListener listener, int isAgree) {
        this.manager = manager;
        this.activity = activity;
        this.listener = listener;
        this.isAgree = isAgree;
    }

    @Override
    public void onResult(NXToyResult result) {
        if (result.errorCode == 0 && isAgree == NXPPolicyManager.POLICY_AGREE) {
            // The listener is passed on here even if it is null; the null check guards only the
            // direct report.
            manager.setPhoneNumberPolicy(activity, listener);
        } else if (listener != null) {
            listener.onResult(result);
        }
    }
}
