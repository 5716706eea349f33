/*
 * Chooses how to collect the phone number after its confirmation dialog. It depends on whether
 * READ_PHONE_STATE is already granted.
 */
package unnamed;

import android.Manifest;
import android.app.Activity;

import com.callalin.core.requestpostman.result.NXToyResult;

import kr.co.callalin.mdev.android.permission.NXRuntimePermissionManager;
import kr.co.callalin.mdev.android.util.NXTelephonyUtil;
import kr.co.callalin.npaccount.policy.NXPPolicyManager;
import kr.co.callalin.toy.listener.NPListener;

/**
 * After the phone-number confirmation: a confirmed collection puts the number, asking for
 * READ_PHONE_STATE first when it is not granted; a cancel is reported.
 */
public class PhonePermissionConfirmCallback implements NPListener {
    final NXPPolicyManager manager;
    final Activity activity;
    final NPListener npsnListener;

    public PhonePermissionConfirmCallback(NXPPolicyManager manager, Activity activity, NPListener npsnListener) {
        this.manager = manager;
        this.activity = activity;
        this.npsnListener = npsnListener;
    }

    @Override
    public void onResult(NXToyResult result) {
        if (result.errorCode != 0) {
            npsnListener.onResult(result);
        } else if (NXRuntimePermissionManager.getInstance().checkGrantedPermission(activity, Manifest.permission.READ_PHONE_STATE)) {
            manager.putPhoneNumberPolicy(NXTelephonyUtil.getPhoneNumber(activity), npsnListener);
        } else {
            // Without the permission, the manager is handed the activity and the same listener
            // instead of a number.
            manager.setPhoneNumberPolicy(activity, npsnListener);
        }
    }
}
