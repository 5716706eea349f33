/*
 * The same answer as NightPolicySaveCallback, but for the push-setting dialog, reached through
 * that dialog's static accessors. On code 0 the agree or disagree text is date-formatted and shown
 * in a confirm dialog with no callbacks. On failure the night policy's enabled flag and the switch
 * are both flipped, and the error is shown with its code.
 */
package unnamed;

import com.callalin.core.requestpostman.result.NXToyResult;
import com.callalin.npaccount.R;

import kr.co.callalin.npaccount.push.NXPPushPolicy;
import kr.co.callalin.toy.android.ui.baseplate.NXPPushSettingDialog;
import kr.co.callalin.toy.android.ui.baseplate.view.adapter.model.NXPAdInformationItem;
import kr.co.callalin.toy.listener.NPListener;

/**
 * Night push saved: the dated notice shows. Refused: the policy and the switch go back.
 */
public class NightPolicyUpdateListener implements NPListener {
    final NXPPushSettingDialog dialog;
    final NXPAdInformationItem item;

    public NightPolicyUpdateListener(NXPPushSettingDialog dialog, NXPAdInformationItem item) {
        this.dialog = dialog;
        this.item = item;
    }

    @Override
    public void onResult(NXToyResult result) {
        NXPPushSettingDialog.dismissProgress(dialog);
        if (result.errorCode == 0) {
            NXPPushSettingDialog.showConfirmDialog(dialog, NXPPushSettingDialog.formatDate(dialog, NXPPushSettingDialog.getStringById(dialog, item.isChecked() ? R.string.npres_night_agree_msg : R.string.npres_night_disagree_msg)), null, null);
        } else {
            NXPPushPolicy nightPolicy = NXPPushSettingDialog.getPushPolicies(dialog).getNightPolicy();
            // This negates the current flag rather than restoring a saved one, so it requires the
            // policy to have been flipped exactly once before the request.
            nightPolicy.setEnabled(!nightPolicy.isEnabled());
            NXPPushSettingDialog.getAdapter(dialog).toggleSwitch(item);
            NXPPushSettingDialog.showMessage(dialog, result.errorText, result.errorCode);
        }
    }
}
