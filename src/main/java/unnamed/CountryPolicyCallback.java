/*
 * Fills the push-settings dialog from a policy list result. The progress indicator is dismissed
 * first. An error is shown as a message; otherwise matching policies add a switch item and the
 * item list is re-sorted.
 */
package unnamed;

import com.callalin.core.requestpostman.result.NXToyResult;

import kr.co.callalin.npaccount.auth.result.NXToyPolicyResult;
import kr.co.callalin.npaccount.auth.result.model.NXToyPolicy;
import kr.co.callalin.npaccount.policy.NXPPolicyManager;
import kr.co.callalin.toy.android.ui.baseplate.NXPPushSettingDialog;
import kr.co.callalin.toy.android.ui.baseplate.view.adapter.model.NXPAdInformationItem;
import kr.co.callalin.toy.listener.NPListener;

/**
 * From the Korean phone-number collection policy among the "terms" policies: the consignment
 * state, type and code, and the phone-number switch (3), on when the number is collected.
 */
public class CountryPolicyCallback implements NPListener {
    final NXPPushSettingDialog dialog;

    public CountryPolicyCallback(NXPPushSettingDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onResult(NXToyResult result) {
        // The progress indicator is dismissed before branching, so the error path does not leave
        // it showing.
        NXPPushSettingDialog.dismissProgress(dialog);
        if (result.errorCode != 0) {
            // On error no item is added and the list is not re-sorted.
            NXPPushSettingDialog.showMessage(dialog, result.errorText, result.errorCode);
            return;
        }
        // A successful result is cast to NXToyPolicyResult, so success must carry that type. Every
        // policy with the matching code adds its own item; with no match none is added.
        for (NXToyPolicy policy : ((NXToyPolicyResult) result).result.policy) {
            if (policy.code == NXPPolicyManager.CODE_POLICY_KOREA_COLLECTION_PHONE_NUMBER) {
                NXPPushSettingDialog.setTermsAgreeState(dialog, policy.isTermsAgree);
                NXPPushSettingDialog.setConsignmentType(dialog, policy.consignmentType);
                NXPPushSettingDialog.setConsignmentTerms(dialog, policy.consignmentCode);
                // The switch starts on only when isAgree equals POLICY_AGREE. Any other value
                // leaves it off.
                NXPPushSettingDialog.getItems(dialog).add(new NXPAdInformationItem(3, NXPPushSettingDialog.getSmsLabel(dialog), policy.isAgree == NXPPolicyManager.POLICY_AGREE));
            }
        }
        // Sorting runs after all additions, so the new item takes its sorted place.
        NXPPushSettingDialog.sortItems(dialog);
    }
}
