/*
 * Gathers the device model, device name and carrier, plus the caller's email and fbBizToken, once
 * at construction; request builders such as NXToySignUpNPAARequest read them through the getters.
 */
package kr.co.callalin.npaccount.auth.request.model;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import com.callalin.core.preference.NXToyCommonPreferenceController;

/**
 * The device and contact details that a sign-in sends under "optional".
 */
public class NXToySignInRequestOptionalBody {
    private final String deviceModelName;
    private final String deviceName;
    private final String emailId;
    private final String fbBizToken;
    private final String carrierName;

    public NXToySignInRequestOptionalBody(Context context, String emailId, String fbBizToken) {
        this.deviceModelName = Build.MODEL;
        // Settings.Global.DEVICE_NAME may be unset and then yields null; in that case Build.DEVICE
        // is used, so a missing user-set name still leaves a value.
        String name = Settings.Global.getString(context.getContentResolver(), Settings.Global.DEVICE_NAME);
        this.deviceName = name != null ? name : Build.DEVICE;
        this.emailId = emailId;
        this.fbBizToken = fbBizToken;
        // Read from the shared preferences only at construction, so this object does not see a
        // later carrier change.
        this.carrierName = NXToyCommonPreferenceController.getInstance().getCarrierName();
    }

    public String getDeviceModelName() {
        return deviceModelName;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public String getEmailId() {
        return emailId;
    }

    public String getFbBizToken() {
        return fbBizToken;
    }

    public String getCarrierName() {
        return carrierName;
    }
}
