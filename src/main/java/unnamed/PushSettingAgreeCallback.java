/*
 * Handles the server's answer to a push-agreement change made in the push setting dialog. The
 * progress is dismissed first. On success, 1 or 0 is written to preferences from the switch and
 * the dated notice is shown; on failure, the switch is toggled back and the server's error text is
 * shown.
 */
package unnamed;

import com.callalin.core.preference.NXToyCommonPreferenceController;
import com.callalin.core.requestpostman.result.NXToyResult;
import com.callalin.npaccount.R;

import kr.co.callalin.toy.android.ui.baseplate.NPPushSettingDialog;
import kr.co.callalin.toy.android.ui.baseplate.view.adapter.model.NXPAdInformationItem;
import kr.co.callalin.toy.listener.NPListener;

/**
 * The push agreement saved: the device keeps it (1 agreed, 0 not) and the dated notice shows;
 * refused, the switch goes back.
 */
public class PushSettingAgreeCallback implements NPListener {
    final NPPushSettingDialog dialog;
    final NXPAdInformationItem item;

    public PushSettingAgreeCallback(NPPushSettingDialog dialog, NXPAdInformationItem item) {
        this.dialog = dialog;
        this.item = item;
    }

    @Override
    public void onResult(NXToyResult result) {
        dialog.dismissProgressDialog();
        if (result.errorCode == 0) {
            // The checked state at answer time is the user's new choice, so it picks both the
            // stored value and the notice.
            NXToyCommonPreferenceController.getInstance().setPushAgree(item.isChecked() ? 1 : 0);
            NPPushSettingDialog.showAlertDialog(dialog, NPPushSettingDialog.getDatedString(dialog, item.isChecked() ? R.string.npres_ad_agree_msg : R.string.npres_ad_disagree_msg));
        } else {
            NPPushSettingDialog.getListAdapter(dialog).toggleSwitch(item);
            NPPushSettingDialog.showAlertDialog(dialog, result.errorText);
        }
    }
}
