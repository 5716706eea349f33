/*
 * Handles the result the same way as ItemAgreeCallback, but for NXPPushSettingDialog. The progress
 * dialog closes first; success shows the dated agree or disagree text in a confirm dialog, and
 * failure flips the switch back and shows the error text with its code.
 */
package unnamed;

import com.callalin.core.requestpostman.result.NXToyResult;
import com.callalin.npaccount.R;

import kr.co.callalin.toy.android.ui.baseplate.NXPPushSettingDialog;
import kr.co.callalin.toy.android.ui.baseplate.view.adapter.model.NXPAdInformationItem;
import kr.co.callalin.toy.listener.NPListener;

/**
 * The phone number kept or withdrawn: the dated notice shows; refused or cancelled, the switch
 * goes back.
 */
public class ItemResultListener implements NPListener {
    final NXPPushSettingDialog dialog;
    final NXPAdInformationItem item;

    public ItemResultListener(NXPPushSettingDialog dialog, NXPAdInformationItem item) {
        this.dialog = dialog;
        this.item = item;
    }

    @Override
    public void onResult(NXToyResult result) {
        NXPPushSettingDialog.dismissProgress(dialog);
        if (result.errorCode == 0) {
            // The message follows the item's new checked state and is looked up by id before the
            // date is formatted into it; both trailing arguments are null.
            NXPPushSettingDialog.showConfirmDialog(dialog, NXPPushSettingDialog.formatDate(dialog, NXPPushSettingDialog.getStringById(dialog, item.isChecked() ? R.string.npres_ad_agree_msg : R.string.npres_ad_disagree_msg)), null, null);
        } else {
            NXPPushSettingDialog.getAdapter(dialog).toggleSwitch(item);
            NXPPushSettingDialog.showMessage(dialog, result.errorText, result.errorCode);
        }
    }
}
