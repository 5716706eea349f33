/*
 * Continues the push-settings dialog after the consignment prompt answers.
 */
package unnamed;

import com.callalin.core.requestpostman.result.NXToyResult;

import kr.co.callalin.npaccount.policy.NXPPolicyManager;
import kr.co.callalin.toy.android.ui.baseplate.NPPushSettingDialog;
import kr.co.callalin.toy.listener.NPListener;

/**
 * The consignment agreed: the agreement goes to the server; declined, the result goes on as a
 * failure.
 */
public class ConsignmentListener implements NPListener {
    final NPPushSettingDialog dialog;
    final NPListener listener;

    public ConsignmentListener(NPPushSettingDialog dialog, NPListener listener) {
        this.dialog = dialog;
        this.listener = listener;
    }

    @Override
    public void onResult(NXToyResult result) {
        // The terms state is set to agreed before submitting, so the submit carries the agreed
        // state. The same listener then receives the submit's own outcome.
        if (result.errorCode == 0) {
            NPPushSettingDialog.setTermsAgreeState(dialog, NXPPolicyManager.POLICY_AGREE);
            NPPushSettingDialog.submitTermsAgree(dialog, listener);
        } else {
            // A non-zero code is passed on unchanged, and nothing is submitted.
            listener.onResult(result);
        }
    }
}
