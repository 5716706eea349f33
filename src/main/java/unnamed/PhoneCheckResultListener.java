/*
 * Continues the push-setting phone switch once the permission step has finished. It starts the
 * server request that matches the switch's new position.
 */
package unnamed;

import com.callalin.core.requestpostman.result.NXToyResult;

import kr.co.callalin.npaccount.policy.NXPPolicyManager;
import kr.co.callalin.toy.android.ui.baseplate.NPPushSettingDialog;
import kr.co.callalin.toy.listener.NPListener;

/**
 * With the permission and a number at hand, puts the number (switch turned on) or withdraws it;
 * otherwise the switch's callback gets the failure.
 */
public class PhoneCheckResultListener implements NPListener {
    final NPPushSettingDialog dialog;
    final ItemAgreeCallback callback;

    public PhoneCheckResultListener(NPPushSettingDialog dialog, ItemAgreeCallback callback) {
        this.dialog = dialog;
        this.callback = callback;
    }

    @Override
    public void onResult(NXToyResult result) {
        // On a failure, nothing is sent to the server; the switch callback receives the failure as
        // it is.
        if (result.errorCode == 0) {
            dialog.showProgressDialog();
            // The switch's state after the tap decides the method: checked means PUT, unchecked
            // means DELETE. The server's answer goes to the same callback.
            NPPushSettingDialog.requestPolicyValidation(dialog, callback.item.isChecked() ? NXPPolicyManager.CODE_VALIDATE_POLICY_DATA_METHOD_PUT : NXPPolicyManager.CODE_VALIDATE_POLICY_DATA_METHOD_DELETE, callback);
        } else {
            callback.onResult(result);
        }
    }
}
