/*
 * A permission-request listener for NXPPushSettingDialog. It stores the grant on the dialog and
 * then reports the outcome.
 */
package unnamed;

import android.content.pm.PackageManager;

import com.callalin.core.requestpostman.constants.NXToyErrorCode;
import com.callalin.core.requestpostman.result.NXToyResult;

import kr.co.callalin.mdev.android.permission.NXRuntimePermissionListener;
import kr.co.callalin.toy.android.ui.baseplate.NXPPushSettingDialog;
import kr.co.callalin.toy.listener.NPListener;

/**
 * Keeps whether READ_PHONE_STATE was granted; success once it is and the device has a number,
 * otherwise a failure.
 */
public class PhonePermissionResultListener implements NXRuntimePermissionListener {
    final NXPPushSettingDialog dialog;
    final NPListener listener;

    public PhonePermissionResultListener(NXPPushSettingDialog dialog, NPListener listener) {
        this.dialog = dialog;
        this.listener = listener;
    }

    @Override
    public void onResult(int requestCode, String[] permissions, int[] grantResults) {
        // The grant is stored before the result is built, so hasPhonePermission reads this answer.
        // Only the first entry is read, and an empty array stores false.
        NXPPushSettingDialog.setPhonePermissionGranted(dialog, grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED);
        // Even when the permission is granted, this can report PERMISSION_DENIED if the dialog's
        // check fails.
        listener.onResult(NXPPushSettingDialog.hasPhonePermission(dialog) ? new NXToyResult(NXToyErrorCode.SUCCESS.getCode(), "", "")
                : new NXToyResult(NXToyErrorCode.PERMISSION_DENIED.getCode(), "permission denied", "permission denied"));
    }
}
