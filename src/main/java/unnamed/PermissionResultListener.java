/*
 * A permission-request listener for the push-setting dialog. It turns the outcome into an
 * NXToyResult for the listener it wraps.
 */
package unnamed;

import com.callalin.core.requestpostman.constants.NXToyErrorCode;
import com.callalin.core.requestpostman.result.NXToyResult;

import kr.co.callalin.mdev.android.permission.NXRuntimePermissionListener;
import kr.co.callalin.toy.android.ui.baseplate.NPPushSettingDialog;
import kr.co.callalin.toy.listener.NPListener;

/**
 * Success once READ_PHONE_STATE is granted and the device has a number; otherwise a failure.
 */
public class PermissionResultListener implements NXRuntimePermissionListener {
    final NPPushSettingDialog dialog;
    final NPListener listener;

    public PermissionResultListener(NPPushSettingDialog dialog, NPListener listener) {
        this.dialog = dialog;
        this.listener = listener;
    }

    @Override
    public void onResult(int requestCode, String[] permissions, int[] grantResults) {
        // The success or failure comes from the dialog's own hasPhonePermission check, not from
        // the grantResults array, so it reflects the dialog's state when the request returns.
        listener.onResult(NPPushSettingDialog.hasPhonePermission(dialog) ? new NXToyResult(NXToyErrorCode.SUCCESS.getCode(), "", "")
                : new NXToyResult(NXToyErrorCode.PERMISSION_DENIED.getCode(), "permission denied", "permission denied"));
    }
}
