/*
 * Built with the string form of the push policies as they stood before the user flipped the ad
 * switch, plus the flipped item. The progress indicator closes first. On success the item's
 * checked state drives setAdItemsEnabledInstance and picks the agree or disagree message. On
 * failure the saved string is parsed back into the dialog and toggleSwitch flips the item again,
 * so the screen and the stored policies match the server.
 */
package unnamed;

import com.callalin.core.requestpostman.result.NXToyResult;
import com.callalin.npaccount.R;

import kr.co.callalin.npaccount.push.NXPPushPolicies;
import kr.co.callalin.toy.android.ui.baseplate.NXPAdInformationDialog;
import kr.co.callalin.toy.android.ui.baseplate.view.adapter.model.NXPAdInformationItem;
import kr.co.callalin.toy.listener.NPListener;

/**
 * Ad push saved: night push follows its state and the dated notice shows. Refused: the policies
 * before the change come back and the switch goes back.
 */
public class AdPolicySaveCallback implements NPListener {
    final NXPAdInformationDialog dialog;
    final String pushPoliciesBeforeChanged;
    final NXPAdInformationItem item;

    public AdPolicySaveCallback(NXPAdInformationDialog dialog, String pushPoliciesBeforeChanged, NXPAdInformationItem item) {
        this.dialog = dialog;
        this.pushPoliciesBeforeChanged = pushPoliciesBeforeChanged;
        this.item = item;
    }

    @Override
    public void onResult(NXToyResult result) {
        dialog.dismissProgressDialog();
        if (result.errorCode == 0) {
            // isChecked is the new state just saved, so true enables the dependent items and picks
            // the agree text.
            NXPAdInformationDialog.setAdItemsEnabledInstance(dialog, item.isChecked());
            NXPAdInformationDialog.showDialogOnUi(dialog, NXPAdInformationDialog.getFormattedTextInstance(dialog, item.isChecked() ? R.string.npres_ad_agree_msg : R.string.npres_ad_disagree_msg));
        } else {
            NXPAdInformationDialog.setPushPolicies(dialog, NXPPushPolicies.fromString(pushPoliciesBeforeChanged));
            // Flips the switch back to match the restored policies.
            NXPAdInformationDialog.getAdapter(dialog).toggleSwitch(item);
            NXPAdInformationDialog.showToast(dialog, result.errorText);
        }
    }
}
