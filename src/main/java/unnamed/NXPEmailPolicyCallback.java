/*
 * Server answer to toggling the email switch in the ad-information dialog. The progress dialog
 * always closes first. On code 0 the stored policy's status follows the item's checked state and a
 * date-formatted agree or disagree notice is shown. On failure the adapter flips the switch back
 * and the error text shows as a toast.
 */
package unnamed;

import com.callalin.core.requestpostman.result.NXToyResult;
import com.callalin.npaccount.R;

import kr.co.callalin.npaccount.auth.result.model.NXPPolicy;
import kr.co.callalin.npaccount.policy.NXPPolicyManager;
import kr.co.callalin.toy.android.ui.baseplate.NXPAdInformationDialog;
import kr.co.callalin.toy.android.ui.baseplate.view.adapter.model.NXPAdInformationItem;
import kr.co.callalin.toy.listener.NPListener;

/**
 * The email address put or withdrawn: the policy takes the new status and the dated notice shows;
 * refused, the switch goes back. PhoneNumberCallback answers the phone number's switch the same way.
 */
public class NXPEmailPolicyCallback implements NPListener {
    final NXPAdInformationDialog dialog;
    final NXPAdInformationItem item;

    public NXPEmailPolicyCallback(NXPAdInformationDialog dialog, NXPAdInformationItem item) {
        this.dialog = dialog;
        this.item = item;
    }

    @Override
    public void onResult(NXToyResult result) {
        dialog.dismissProgressDialog();
        if (result.errorCode == 0) {
            // The item already holds the new state when this runs, since the failure path flips it
            // back, so checked means the user just agreed.
            policy().setStatus(item.isChecked() ? NXPPolicyManager.POLICY_AGREE : NXPPolicyManager.POLICY_DISAGREE);
            NXPAdInformationDialog.showDialogOnUi(dialog, NXPAdInformationDialog.getFormattedTextInstance(dialog, item.isChecked() ? R.string.npres_ad_agree_msg : R.string.npres_ad_disagree_msg));
        } else {
            NXPAdInformationDialog.getAdapter(dialog).toggleSwitch(item);
            NXPAdInformationDialog.showToast(dialog, result.errorText);
        }
    }

    /**
     * The policy whose switch this answers.
     */
    NXPPolicy policy() {
        // Read on each call, so the status lands on whichever email policy the dialog holds when
        // the answer arrives.
        return NXPAdInformationDialog.getEmailPolicy(dialog);
    }
}
