/*
 * Fills NPAdInformationDialog's switch list from the policy list the server returns. It stores the
 * phone and email policies that later switch callbacks read.
 */
package unnamed;

import com.callalin.core.requestpostman.result.NXToyResult;

import kr.co.callalin.npaccount.auth.result.NXToyPolicyListResult;
import kr.co.callalin.npaccount.auth.result.model.NXPPolicy;
import kr.co.callalin.npaccount.policy.NXPPolicyManager;
import kr.co.callalin.toy.android.ui.baseplate.NPAdInformationDialog;
import kr.co.callalin.toy.android.ui.baseplate.view.adapter.model.NXPAdInformationItem;
import kr.co.callalin.toy.listener.NPListener;

/**
 * Adds the phone-number (3) and email (4) switches that the policy list holds, on when agreed.
 */
public class PolicyListCallback implements NPListener {
    final NPAdInformationDialog dialog;

    public PolicyListCallback(NPAdInformationDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onResult(NXToyResult result) {
        // The progress dialog is hidden before the error check, so it closes on failure as well as
        // on success.
        dialog.dismissProgressDialog();
        if (result.errorCode != 0) {
            NPAdInformationDialog.showMessage(dialog, result.errorText);
            return;
        }
        // After a success, the result is read as an NXToyPolicyListResult.
        for (NXPPolicy policy : ((NXToyPolicyListResult) result).result.policyList) {
            // Whether a status counts as agreed is decided by the dialog's own rule and sets each
            // switch's starting position.
            boolean agreed = NPAdInformationDialog.isPushAgreed(dialog, policy.getStatus());
            // Policies of any other type are skipped, and they add no switch.
            if (policy.getType() == NXPPolicyManager.CODE_POLICY_TYPE_PHONE_NUMBER) {
                NPAdInformationDialog.setPhonePolicy(dialog, policy);
                NPAdInformationDialog.getItems(dialog).add(new NXPAdInformationItem(3, NPAdInformationDialog.getSmsLabelName(dialog), agreed));
            } else if (policy.getType() == NXPPolicyManager.CODE_POLICY_TYPE_EMAIL) {
                NPAdInformationDialog.setEmailPolicy(dialog, policy);
                NPAdInformationDialog.getItems(dialog).add(new NXPAdInformationItem(4, NPAdInformationDialog.getEmailLabelName(dialog), agreed));
            }
        }
        // Sorts once, after all the items are added, so the list does not follow the server's
        // order.
        NPAdInformationDialog.sortItems(dialog);
    }
}
