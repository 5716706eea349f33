/*
 * Links the permission confirmation dialog to the system permission request for the ad-information
 * dialog. Both results are passed on to the same PhoneNumberToggleCallback, as a single success or
 * failure.
 */
package unnamed;

import android.Manifest;
import android.content.pm.PackageManager;

import com.callalin.core.requestpostman.constants.NXToyErrorCode;
import com.callalin.core.requestpostman.result.NXToyResult;

import kr.co.callalin.mdev.android.permission.NXRuntimePermissionListener;
import kr.co.callalin.mdev.android.permission.NXRuntimePermissionManager;
import kr.co.callalin.toy.android.ui.baseplate.NXPAdInformationDialog;
import kr.co.callalin.toy.listener.NPListener;

/**
 * Confirmed, asks for READ_PHONE_STATE and goes on to the phone step with its outcome; cancelled,
 * the phone step gets the cancel and puts the switch back.
 */
public class PermissionConfirmCallback implements NPListener, NXRuntimePermissionListener {
    final NXPAdInformationDialog dialog;
    final PhoneNumberToggleCallback phoneNumberToggleCallback;

    public PermissionConfirmCallback(NXPAdInformationDialog dialog, PhoneNumberToggleCallback phoneNumberToggleCallback) {
        this.dialog = dialog;
        this.phoneNumberToggleCallback = phoneNumberToggleCallback;
    }

    @Override
    public void onResult(NXToyResult result) {
        // Code 0 means the user confirmed. This object is passed as the permission listener, so
        // the system's answer comes back to the three-argument onResult below.
        if (result.errorCode == 0) {
            NXRuntimePermissionManager.getInstance().requestPermissionsWithoutExplanation(dialog.activity, new String[]{Manifest.permission.READ_PHONE_STATE}, 100001, this);
        } else {
            phoneNumberToggleCallback.onResult(result);
        }
    }

    @Override
    public void onResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only one permission is asked for, so only the first grant result is read. An empty array
        // counts as denied.
        boolean granted = grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;
        // On a denial, the phone step receives PERMISSION_DENIED, which shows as a message and
        // puts the switch back.
        phoneNumberToggleCallback.onResult(granted ? new NXToyResult(NXToyErrorCode.SUCCESS.getCode(), "", "")
                : new NXToyResult(NXToyErrorCode.PERMISSION_DENIED.getCode(), "permission denied", "permission denied"));
    }
}
