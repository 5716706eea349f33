/*
 * Runs after the READ_PHONE_STATE request answers and ends in either exactly one listener call or
 * putPhoneNumberPolicy, which is handed the listener. A refusal is checked first; otherwise the
 * device number is read and either sent under the phone policy or reported as
 * FAILED_GET_PHONE_NUMBER with empty texts.
 */
package unnamed;

import android.app.Activity;
import android.content.pm.PackageManager;

import com.callalin.core.requestpostman.constants.NXToyErrorCode;
import com.callalin.core.requestpostman.result.NXToyResult;
import com.callalin.core.util.NXStringUtil;
import com.callalin.npaccount.R;

import kr.co.callalin.mdev.android.permission.NXRuntimePermissionListener;
import kr.co.callalin.mdev.android.permission.NXRuntimePermissionManager;
import kr.co.callalin.mdev.android.util.NXTelephonyUtil;
import kr.co.callalin.npaccount.NXToyLocaleManager;
import kr.co.callalin.npaccount.policy.NXPPolicyManager;
import kr.co.callalin.toy.listener.NPListener;

/**
 * With READ_PHONE_STATE granted, puts the device's number under the phone-number policy (or
 * reports FAILED_GET_PHONE_NUMBER when the device has none); refused, reports PERMISSION_DENIED.
 */
public class SetPhoneNumberPermissionCallback implements NXRuntimePermissionListener {
    final NXPPolicyManager manager;
    final NXRuntimePermissionManager permissionManager;
    final Activity activity;
    final NXToyLocaleManager localeManager;
    final NPListener listener;

    public SetPhoneNumberPermissionCallback(NXPPolicyManager manager, NXRuntimePermissionManager permissionManager, Activity activity, NXToyLocaleManager localeManager, NPListener listener) {
        this.manager = manager;
        this.permissionManager = permissionManager;
        this.activity = activity;
        this.localeManager = localeManager;
        this.listener = listener;
    }

    @Override
    public void onResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only the first grant result is read, so this callback expects a single permission. An
        // empty array, which Android returns when the request is interrupted, counts as a refusal.
        if (grantResults.length == 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
            // The localized denial text fills both text fields of the result.
            String text = localeManager.getString(R.string.npres_runtime_permission_denied_common_msg);
            listener.onResult(new NXToyResult(NXToyErrorCode.PERMISSION_DENIED.getCode(), text, text));
            return;
        }
        String phoneNumber = NXTelephonyUtil.getPhoneNumber(activity);
        // A number that NXStringUtil.isNull reports as missing stops here and is never passed to
        // putPhoneNumberPolicy.
        if (NXStringUtil.isNull(phoneNumber)) {
            listener.onResult(new NXToyResult(NXToyErrorCode.FAILED_GET_PHONE_NUMBER.getCode(), "", ""));
        } else {
            // The listener goes along, so the server's answer to the policy is the result the
            // caller gets.
            manager.putPhoneNumberPolicy(phoneNumber, listener);
        }
    }
}
