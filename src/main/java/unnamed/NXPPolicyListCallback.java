/*
 * Fills the ad-information dialog from the policy-list response. After the progress dialog closes,
 * an error shows as a toast and stops here. Otherwise each policy is stored in the dialog slot for
 * its type, and phone-number and email policies also add a switch item whose state comes from
 * isStatusAgreed. The dialog then sorts and redraws the items.
 */
package unnamed;

import com.callalin.core.requestpostman.result.NXToyResult;

import java.util.List;

import kr.co.callalin.npaccount.auth.result.NXToyPolicyListResult;
import kr.co.callalin.npaccount.auth.result.model.NXPPolicy;
import kr.co.callalin.npaccount.policy.NXPPolicyManager;
import kr.co.callalin.toy.android.ui.baseplate.NXPAdInformationDialog;
import kr.co.callalin.toy.android.ui.baseplate.view.adapter.model.NXPAdInformationItem;
import kr.co.callalin.toy.listener.NPListener;

/**
 * Keeps each listed policy by its type and adds the phone-number (3) and email (4) switches, on
 * when agreed.
 */
public class NXPPolicyListCallback implements NPListener {
    final NXPAdInformationDialog dialog;

    public NXPPolicyListCallback(NXPAdInformationDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onResult(NXToyResult result) {
        dialog.dismissProgressDialog();
        if (result.errorCode != 0) {
            NXPAdInformationDialog.showToast(dialog, result.errorText);
            return;
        }
        List<NXPAdInformationItem> items = NXPAdInformationDialog.getItems(dialog);
        // The cast requires a successful result to be an NXToyPolicyListResult.
        for (NXPPolicy policy : ((NXToyPolicyListResult) result).result.policyList) {
            boolean agreed = NXPAdInformationDialog.isStatusAgreed(dialog, policy.getStatus());
            // Ad and night push policies are only stored here, and types not listed are skipped.
            switch (policy.getType()) {
                case NXPPolicyManager.CODE_POLICY_TYPE_AD_PUSH:
                    NXPAdInformationDialog.setAdPolicy(dialog, policy);
                    break;
                case NXPPolicyManager.CODE_POLICY_TYPE_NIGHT_PUSH:
                    NXPAdInformationDialog.setNightPolicy(dialog, policy);
                    break;
                case NXPPolicyManager.CODE_POLICY_TYPE_PHONE_NUMBER:
                    NXPAdInformationDialog.setPhonePolicy(dialog, policy);
                    // Items are appended to the dialog's existing list and nothing here clears it
                    // first, so each successful call adds its switches again.
                    items.add(new NXPAdInformationItem(3, NXPAdInformationDialog.getSmsLabelName(dialog), agreed));
                    break;
                case NXPPolicyManager.CODE_POLICY_TYPE_EMAIL:
                    NXPAdInformationDialog.setEmailPolicy(dialog, policy);
                    items.add(new NXPAdInformationItem(4, NXPAdInformationDialog.getEmailLabelName(dialog), agreed));
                    break;
            }
        }
        // Sorting runs once after the loop, so the order of policies in the response does not
        // matter.
        NXPAdInformationDialog.sortAndRefresh(dialog);
    }
}
