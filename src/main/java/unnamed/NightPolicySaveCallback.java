/*
 * Answers a night-push change made from the ad-information dialog. The policy and the switch
 * already show the new state when this runs, and the old enabled value is passed in. On code 0 a
 * date-formatted notice matching the switch's state shows. On failure the policy is set back to
 * that old value, the switch is flipped back and the error is toasted.
 */
package unnamed;

import com.callalin.core.requestpostman.result.NXToyResult;
import com.callalin.npaccount.R;

import kr.co.callalin.npaccount.push.NXPPushPolicy;
import kr.co.callalin.toy.android.ui.baseplate.NXPAdInformationDialog;
import kr.co.callalin.toy.android.ui.baseplate.view.adapter.model.NXPAdInformationItem;
import kr.co.callalin.toy.listener.NPListener;

/**
 * Night push saved: the dated notice shows. Refused: the policy and the switch go back.
 */
public class NightPolicySaveCallback implements NPListener {
    final NXPAdInformationDialog dialog;
    final boolean nightEnabledBefore;
    final NXPAdInformationItem item;
    final NXPPushPolicy nightPolicy;

    public NightPolicySaveCallback(NXPAdInformationDialog dialog, boolean nightEnabledBefore, NXPAdInformationItem item, NXPPushPolicy nightPolicy) {
        this.dialog = dialog;
        this.nightEnabledBefore = nightEnabledBefore;
        this.item = item;
        this.nightPolicy = nightPolicy;
    }

    @Override
    public void onResult(NXToyResult result) {
        dialog.dismissProgressDialog();
        if (result.errorCode == 0) {
            NXPAdInformationDialog.showDialogOnUi(dialog, NXPAdInformationDialog.getFormattedTextInstance(dialog, item.isChecked() ? R.string.npres_night_agree_msg : R.string.npres_night_disagree_msg));
        } else {
            // Set from the saved value, so this restores correctly whichever way the switch was
            // turned.
            nightPolicy.setEnabled(nightEnabledBefore);
            NXPAdInformationDialog.getAdapter(dialog).toggleSwitch(item);
            NXPAdInformationDialog.showToast(dialog, result.errorText);
        }
    }
}
