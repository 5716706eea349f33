/*
 * Handles the server's answer to an ad-push agreement change made in the ad information dialog.
 * The progress is dismissed first. On success, the switch state is stored and the matching notice
 * is shown; on failure, the switch is flipped back and the server's error text is shown.
 */
package unnamed;

import com.callalin.core.preference.NXToyCommonPreferenceController;
import com.callalin.core.requestpostman.result.NXToyResult;
import com.callalin.npaccount.R;

import kr.co.callalin.toy.android.ui.baseplate.NPAdInformationDialog;
import kr.co.callalin.toy.android.ui.baseplate.view.adapter.model.NXPAdInformationItem;
import kr.co.callalin.toy.listener.NPListener;

/**
 * The ad-push agreement saved: the device keeps it (1 agreed, 0 not) and the dated notice shows;
 * refused, the switch goes back.
 */
public class PushAgreePolicyCallback implements NPListener {
    final NPAdInformationDialog dialog;
    final NXPAdInformationItem item;

    public PushAgreePolicyCallback(NPAdInformationDialog dialog, NXPAdInformationItem item) {
        this.dialog = dialog;
        this.item = item;
    }

    @Override
    public void onResult(NXToyResult result) {
        dialog.dismissProgressDialog();
        if (result.errorCode == 0) {
            // The item's checked state at answer time is the user's new choice, so it decides both
            // the stored value and which notice appears.
            NXToyCommonPreferenceController.getInstance().setPushAgree(item.isChecked() ? 1 : 0);
            NPAdInformationDialog.showMessageDialog(dialog, NPAdInformationDialog.formatDatedString(dialog, item.isChecked() ? R.string.npres_ad_agree_msg : R.string.npres_ad_disagree_msg));
        } else {
            // Toggling the switch again undoes the user's change, so the screen matches what the
            // server kept.
            NPAdInformationDialog.getAdapter(dialog).toggleSwitch(item);
            NPAdInformationDialog.showMessage(dialog, result.errorText);
        }
    }
}
