/*
 * Handles the server's answer to a switch change on the ad information dialog.
 */
package unnamed;

import com.callalin.core.requestpostman.result.NXToyResult;
import com.callalin.npaccount.R;

import kr.co.callalin.npaccount.auth.result.model.NXPPolicy;
import kr.co.callalin.npaccount.policy.NXPPolicyManager;
import kr.co.callalin.toy.android.ui.baseplate.NPAdInformationDialog;
import kr.co.callalin.toy.android.ui.baseplate.view.adapter.model.NXPAdInformationItem;
import kr.co.callalin.toy.listener.NPListener;

/**
 * The email address put or withdrawn: the policy takes the new status and the dated notice shows;
 * refused, the switch goes back. PhonePolicyCallback answers the phone number's switch the same way.
 */
public class EmailPolicyCallback implements NPListener {
    final NPAdInformationDialog dialog;
    final NXPAdInformationItem item;

    public EmailPolicyCallback(NPAdInformationDialog dialog, NXPAdInformationItem item) {
        this.dialog = dialog;
        this.item = item;
    }

    @Override
    public void onResult(NXToyResult result) {
        // Progress is dismissed before branching, so neither outcome leaves it showing.
        dialog.dismissProgressDialog();
        if (result.errorCode == 0) {
            // The item's checked state is what the user just set. On success it becomes
            // POLICY_AGREE or POLICY_DISAGREE on the policy, and the agree or disagree message is
            // chosen to match.
            policy().setStatus(item.isChecked() ? NXPPolicyManager.POLICY_AGREE : NXPPolicyManager.POLICY_DISAGREE);
            NPAdInformationDialog.showMessageDialog(dialog, NPAdInformationDialog.formatDatedString(dialog, item.isChecked() ? R.string.npres_ad_agree_msg : R.string.npres_ad_disagree_msg));
        } else {
            // On failure the switch is toggled back to its earlier position before the error text
            // shows, so the screen matches the stored policy.
            NPAdInformationDialog.getAdapter(dialog).toggleSwitch(item);
            NPAdInformationDialog.showMessage(dialog, result.errorText);
        }
    }

    /**
     * The policy whose switch this answers.
     */
    NXPPolicy policy() {
        // Package-private and not final, so a subclass in this package may return a different
        // policy.
        return NPAdInformationDialog.getEmailPolicy(dialog);
    }
}
