/*
 * Follows the phone-permission prompt in the push-setting flow. On code 0 it asks the dialog to
 * request the permission, passing the same listener on; otherwise the prompt's result goes
 * unchanged to that listener.
 */
package unnamed;

import com.callalin.core.requestpostman.result.NXToyResult;

import kr.co.callalin.toy.android.ui.baseplate.NXPPushSettingDialog;
import kr.co.callalin.toy.listener.NPListener;

/**
 * Confirmed, asks for READ_PHONE_STATE; cancelled, the result goes on as a failure.
 */
public class NXPPhonePermissionConfirmListener implements NPListener {
    final NXPPushSettingDialog dialog;
    final NPListener listener;

    public NXPPhonePermissionConfirmListener(NXPPushSettingDialog dialog, NPListener listener) {
        this.dialog = dialog;
        this.listener = listener;
    }

    @Override
    public void onResult(NXToyResult result) {
        if (result.errorCode == 0) {
            NXPPushSettingDialog.requestPhonePermission(dialog, listener);
        } else {
            listener.onResult(result);
        }
    }
}
