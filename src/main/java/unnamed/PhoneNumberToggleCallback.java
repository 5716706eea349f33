/*
 * The last local step before the ad-information dialog's phone switch reaches the server. It
 * checks the earlier result and the device number, and then either puts back the switch or sends a
 * put or delete whose answer goes to PhoneNumberCallback.
 */
package unnamed;

import com.callalin.core.requestpostman.result.NXToyResult;
import com.callalin.core.util.NXStringUtil;
import com.callalin.npaccount.R;

import kr.co.callalin.mdev.android.util.NXTelephonyUtil;
import kr.co.callalin.npaccount.NXToyLocaleManager;
import kr.co.callalin.npaccount.policy.NXPPolicyManager;
import kr.co.callalin.toy.android.ui.baseplate.NXPAdInformationDialog;
import kr.co.callalin.toy.android.ui.baseplate.view.adapter.model.NXPAdInformationItem;
import kr.co.callalin.toy.listener.NPListener;

/**
 * With the permission at hand and a number on the device, withdraws an agreed phone number or
 * puts it; otherwise the switch goes back.
 */
public class PhoneNumberToggleCallback implements NPListener {
    final NXPAdInformationDialog dialog;
    final NXPAdInformationItem item;
    final PhoneNumberCallback phoneNumberCallback;

    public PhoneNumberToggleCallback(NXPAdInformationDialog dialog, NXPAdInformationItem item, PhoneNumberCallback phoneNumberCallback) {
        this.dialog = dialog;
        this.item = item;
        this.phoneNumberCallback = phoneNumberCallback;
    }

    @Override
    public void onResult(NXToyResult result) {
        // The number is read before the result is checked, so it is read even when the earlier
        // step failed.
        String phoneNumber = NXTelephonyUtil.getPhoneNumber(dialog.activity);
        // Handles two failure cases. For example, an earlier error shows its errorText, while a
        // success with no device number shows the localized "not using" message.
        if (result.errorCode != 0 || NXStringUtil.isNull(phoneNumber)) {
            dialog.dismissProgressDialog();
            NXPAdInformationDialog.showToast(dialog, result.errorCode != 0 ? result.errorText
                    : NXToyLocaleManager.getInstance(dialog.activity).getString(R.string.npres_phone_number_not_using_msg));
            // Puts the switch back to its state before the tap, because no server change was made.
            NXPAdInformationDialog.getAdapter(dialog).toggleSwitch(item);
            return;
        }
        // The progress dialog stays open until PhoneNumberCallback handles the server's answer.
        dialog.showProgressDialog();
        // The current status decides the action: an agreed policy is withdrawn with delete, and
        // any other status is put.
        if (NXPAdInformationDialog.getPhonePolicy(dialog).getStatus() == NXPPolicyManager.POLICY_AGREE) {
            NXPPolicyManager.getInstance().deletePhoneNumberPolicy(phoneNumber, phoneNumberCallback);
        } else {
            NXPPolicyManager.getInstance().putPhoneNumberPolicy(phoneNumber, phoneNumberCallback);
        }
    }
}
