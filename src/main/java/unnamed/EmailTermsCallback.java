/*
 * Continues after the terms prompt on the NXP ad information dialog.
 */
package unnamed;

import com.callalin.core.requestpostman.result.NXToyResult;

import kr.co.callalin.npaccount.policy.NXPPolicyManager;
import kr.co.callalin.toy.android.ui.baseplate.NXPAdInformationDialog;
import kr.co.callalin.toy.android.ui.baseplate.view.adapter.model.NXPAdInformationItem;
import kr.co.callalin.toy.listener.NPListener;

/**
 * The email policy's terms agreed: puts the address; declined, the switch goes back.
 */
public class EmailTermsCallback implements NPListener {
    final NXPAdInformationDialog dialog;
    final NXPAdInformationItem item;
    final String email;
    final NXPEmailPolicyCallback emailPolicyCallback;

    public EmailTermsCallback(NXPAdInformationDialog dialog, NXPAdInformationItem item, String email, NXPEmailPolicyCallback emailPolicyCallback) {
        this.dialog = dialog;
        this.item = item;
        this.email = email;
        this.emailPolicyCallback = emailPolicyCallback;
    }

    @Override
    public void onResult(NXToyResult result) {
        if (result.errorCode == 0) {
            // On agreement the put's answer goes to emailPolicyCallback, which handles progress
            // and the switch from there.
            NXPPolicyManager.getInstance().putEmailPolicy(email, emailPolicyCallback);
        } else {
            // No further request follows a decline, so progress is dismissed here. The switch then
            // flips back, because the email was never put.
            dialog.dismissProgressDialog();
            NXPAdInformationDialog.getAdapter(dialog).toggleSwitch(item);
        }
    }
}
