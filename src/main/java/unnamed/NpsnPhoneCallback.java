/*
 * Ends a phone-number request for one npsn. The preference controller's phone flag for that npsn
 * becomes true on code 0 and false on any other code. The result then goes to the listener, if
 * there is one.
 */
package unnamed;

import com.callalin.core.preference.NXToyCommonPreferenceController;
import com.callalin.core.requestpostman.result.NXToyResult;

import kr.co.callalin.npaccount.policy.NXPPolicyManager;
import kr.co.callalin.toy.listener.NPListener;

/**
 * Remembers for the npsn whether its phone number is now collected, then reports.
 */
public class NpsnPhoneCallback implements NPListener {
    final NXPPolicyManager manager;
    final NPListener listener;
    final long npsn;

    public NpsnPhoneCallback(NXPPolicyManager manager, NPListener listener, long npsn) {
        this.manager = manager;
        this.listener = listener;
        this.npsn = npsn;
    }

    @Override
    public void onResult(NXToyResult result) {
        NXToyCommonPreferenceController.getInstance().setHasPhoneNumberFlag(npsn, result.errorCode == 0);
        // The flag is stored before this check, so a null listener still updates it.
        if (listener != null) {
            listener.onResult(result);
        }
    }
}
