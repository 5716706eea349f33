/*
 * Continues the push-setting flow after the consignment prompt. Error code 0 records the terms as
 * agreed in the dialog, then runs validatePushPolicy with the same listener, which takes the flow
 * on. Any other code passes the prompt's result straight to that listener.
 */
package unnamed;

import com.callalin.core.requestpostman.result.NXToyResult;

import kr.co.callalin.npaccount.policy.NXPPolicyManager;
import kr.co.callalin.toy.android.ui.baseplate.NXPPushSettingDialog;
import kr.co.callalin.toy.listener.NPListener;

/**
 * The consignment agreed: the agreement goes to the server; declined, the result goes on as a
 * failure.
 */
public class NXPConsignmentListener implements NPListener {
    final NXPPushSettingDialog dialog;
    final NPListener listener;

    public NXPConsignmentListener(NXPPushSettingDialog dialog, NPListener listener) {
        this.dialog = dialog;
        this.listener = listener;
    }

    @Override
    public void onResult(NXToyResult result) {
        if (result.errorCode == 0) {
            NXPPushSettingDialog.setTermsAgreeState(dialog, NXPPolicyManager.POLICY_AGREE);
            NXPPushSettingDialog.validatePushPolicy(dialog, listener);
        } else {
            listener.onResult(result);
        }
    }
}
