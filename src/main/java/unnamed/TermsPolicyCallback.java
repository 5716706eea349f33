/*
 * Receives the policy list for the push-setting dialog. The progress always ends first; on failure
 * the error text is shown in an alert. Otherwise the phone-number collection policy's agreement
 * state, consignment type and code go into the dialog, item 3 is added to its list, and the list
 * is sorted and refreshed.
 */
package unnamed;

import com.callalin.core.requestpostman.result.NXToyResult;

import kr.co.callalin.npaccount.auth.result.NXToyPolicyResult;
import kr.co.callalin.npaccount.auth.result.model.NXToyPolicy;
import kr.co.callalin.npaccount.policy.NXPPolicyManager;
import kr.co.callalin.toy.android.ui.baseplate.NPPushSettingDialog;
import kr.co.callalin.toy.android.ui.baseplate.view.adapter.model.NXPAdInformationItem;
import kr.co.callalin.toy.listener.NPListener;

/**
 * From the Korean phone-number collection policy among the "terms" policies: the consignment
 * state, type and code, and the phone-number switch (3), on when the number is collected.
 */
public class TermsPolicyCallback implements NPListener {
    final NPPushSettingDialog dialog;

    public TermsPolicyCallback(NPPushSettingDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onResult(NXToyResult result) {
        // Hidden before branching, so neither the error path nor the success path leaves progress
        // showing.
        dialog.dismissProgressDialog();
        if (result.errorCode != 0) {
            NPPushSettingDialog.showAlertDialog(dialog, result.errorText);
            // On failure no item is added and the list is not refreshed.
            return;
        }
        // A successful result must be an NXToyPolicyResult for this cast to hold.
        for (NXToyPolicy policy : ((NXToyPolicyResult) result).result.policy) {
            if (policy.code == NXPPolicyManager.CODE_POLICY_KOREA_COLLECTION_PHONE_NUMBER) {
                NPPushSettingDialog.setTermsAgreeState(dialog, policy.isTermsAgree);
                NPPushSettingDialog.setConsignmentType(dialog, policy.consignmentType);
                NPPushSettingDialog.setConsignmentCode(dialog, policy.consignmentCode);
                // Order 3 is the value TermsResultListener later looks for; the switch is on only
                // when isAgree equals POLICY_AGREE.
                NPPushSettingDialog.getItems(dialog).add(new NXPAdInformationItem(3, NPPushSettingDialog.getSmsTitleText(dialog), policy.isAgree == NXPPolicyManager.POLICY_AGREE));
            }
        }
        // Runs even when no policy matched, and then the list is refreshed without item 3.
        NPPushSettingDialog.sortAndRefreshItems(dialog);
    }
}
