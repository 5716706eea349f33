/*
 * Wraps the listener for a phone-number withdrawal. On success, it clears the stored
 * has-phone-number flag before passing the result on.
 */
package unnamed;

import android.app.Activity;

import com.callalin.core.preference.NXToyCommonPreferenceController;
import com.callalin.core.requestpostman.result.NXToyResult;
import com.callalin.core.session.NXToySessionManager;

import kr.co.callalin.npaccount.policy.NXPPolicyManager;
import kr.co.callalin.toy.listener.NPListener;

/**
 * Once the phone number is withdrawn, the account no longer counts as having one; then reports.
 */
public class PhoneNumberDeleteCallback implements NPListener {
    final NXPPolicyManager manager;
    final Activity activity;
    final NPListener listener;

    public PhoneNumberDeleteCallback(NXPPolicyManager manager, Activity activity, NPListener listener) {
        this.manager = manager;
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public void onResult(NXToyResult result) {
        // The flag is cleared only on success, and it is keyed by the current session's npsn.
        if (result.errorCode == 0) {
            NXToyCommonPreferenceController.getInstance().setHasPhoneNumberFlag(NXToySessionManager.getInstance().getSession().getNpsn(), false);
        }
        // Every result is passed on unchanged, whether it is a success or a failure.
        listener.onResult(result);
    }
}
