/*
 * Carries on the phone step for NXPPushSettingDialog. A failed result goes straight to the
 * listener. On success the phone item's switch is read, progress is shown, and the dialog
 * validates with PUT when the switch is on or DELETE when it is off, passing the same listener
 * along.
 */
package unnamed;

import com.callalin.core.requestpostman.result.NXToyResult;

import kr.co.callalin.npaccount.policy.NXPPolicyManager;
import kr.co.callalin.toy.android.ui.baseplate.NXPPushSettingDialog;
import kr.co.callalin.toy.android.ui.baseplate.view.adapter.model.NXPAdInformationItem;
import kr.co.callalin.toy.listener.NPListener;

/**
 * With the permission and a number at hand, puts the number (phone switch turned on) or
 * withdraws it; otherwise the failure goes on.
 */
public class TermsResultListener implements NPListener {
    final NXPPushSettingDialog dialog;
    final NPListener listener;

    public TermsResultListener(NXPPushSettingDialog dialog, NPListener listener) {
        this.dialog = dialog;
        this.listener = listener;
    }

    @Override
    public void onResult(NXToyResult result) {
        if (result.errorCode != 0) {
            listener.onResult(result);
            return;
        }
        // Stays false when no item has order 3, which selects DELETE.
        boolean checked = false;
        for (Object item : NXPPushSettingDialog.getItems(dialog)) {
            // Order 3 is the phone item; if several share it, the last one's state wins.
            if (((NXPAdInformationItem) item).getAdInformationViewOrder() == 3) {
                checked = ((NXPAdInformationItem) item).isChecked();
            }
        }
        dialog.showProgressDialog();
        // Example: switch on gives CODE_VALIDATE_POLICY_DATA_METHOD_PUT, switch off gives
        // CODE_VALIDATE_POLICY_DATA_METHOD_DELETE.
        NXPPushSettingDialog.validateMethod(dialog, checked ? NXPPolicyManager.CODE_VALIDATE_POLICY_DATA_METHOD_PUT : NXPPolicyManager.CODE_VALIDATE_POLICY_DATA_METHOD_DELETE, listener);
    }
}
