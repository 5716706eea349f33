/*
 * The last local step before the NPAdInformationDialog phone switch reaches the server. It checks
 * the earlier result and the device number, and then either puts back the switch or sends a put or
 * delete whose answer goes to PhonePolicyCallback.
 */
package unnamed;

import com.callalin.core.requestpostman.result.NXToyResult;
import com.callalin.core.util.NXStringUtil;
import com.callalin.npaccount.R;

import kr.co.callalin.mdev.android.util.NXTelephonyUtil;
import kr.co.callalin.npaccount.NXToyLocaleManager;
import kr.co.callalin.npaccount.policy.NXPPolicyManager;
import kr.co.callalin.toy.android.ui.baseplate.NPAdInformationDialog;
import kr.co.callalin.toy.android.ui.baseplate.view.adapter.model.NXPAdInformationItem;
import kr.co.callalin.toy.listener.NPListener;

/**
 * With the permission at hand and a number on the device, withdraws an agreed phone number or
 * puts it; otherwise the switch goes back.
 */
public class PhoneTermsCallback implements NPListener {
    final NPAdInformationDialog dialog;
    final NXPAdInformationItem item;
    final PhonePolicyCallback phonePolicyCallback;

    public PhoneTermsCallback(NPAdInformationDialog dialog, NXPAdInformationItem item, PhonePolicyCallback phonePolicyCallback) {
        this.dialog = dialog;
        this.item = item;
        this.phonePolicyCallback = phonePolicyCallback;
    }

    @Override
    public void onResult(NXToyResult result) {
        // The number is read first, even when the earlier result is a failure.
        String phoneNumber = NXTelephonyUtil.getPhoneNumber(dialog.activity);
        // Handles two failure cases. An earlier error shows its own errorText, while a success
        // with no device number shows the localized "not using" message.
        if (result.errorCode != 0 || NXStringUtil.isNull(phoneNumber)) {
            dialog.dismissProgressDialog();
            NPAdInformationDialog.showMessage(dialog, result.errorCode != 0 ? result.errorText
                    : NXToyLocaleManager.getInstance(dialog.activity).getString(R.string.npres_phone_number_not_using_msg));
            // Puts the switch back to its state before the tap, because nothing was changed on the
            // server.
            NPAdInformationDialog.getAdapter(dialog).toggleSwitch(item);
            return;
        }
        // The progress dialog stays open until PhonePolicyCallback handles the server's answer.
        dialog.showProgressDialog();
        // An agreed policy is withdrawn with delete, and any other status is put with this
        // device's number.
        if (NPAdInformationDialog.getPhonePolicy(dialog).getStatus() == NXPPolicyManager.POLICY_AGREE) {
            NXPPolicyManager.getInstance().deletePhoneNumberPolicy(phoneNumber, phonePolicyCallback);
        } else {
            NXPPolicyManager.getInstance().putPhoneNumberPolicy(phoneNumber, phonePolicyCallback);
        }
    }
}
