/*
 * Follows the permission confirmation for the push-setting dialog. It either starts the permission
 * request or reports the cancel.
 */
package unnamed;

import com.callalin.core.requestpostman.result.NXToyResult;

import kr.co.callalin.toy.android.ui.baseplate.NPPushSettingDialog;
import kr.co.callalin.toy.listener.NPListener;

/**
 * Confirmed, asks for READ_PHONE_STATE; cancelled, the result goes on as a failure.
 */
public class PhonePermissionConfirmListener implements NPListener {
    final NPPushSettingDialog dialog;
    final NPListener listener;

    public PhonePermissionConfirmListener(NPPushSettingDialog dialog, NPListener listener) {
        this.dialog = dialog;
        this.listener = listener;
    }

    @Override
    public void onResult(NXToyResult result) {
        if (result.errorCode == 0) {
            // The wrapped listener is passed into the request, so it receives the permission
            // outcome rather than this result.
            NPPushSettingDialog.requestPhonePermission(dialog, listener);
        } else {
            listener.onResult(result);
        }
    }
}
