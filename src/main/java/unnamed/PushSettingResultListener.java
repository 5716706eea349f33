/*
 * Passes the push settings' result to the plate dialog's listener, which is looked up when the
 * result arrives; if no listener is set, the result is dropped.
 */
package unnamed;

import com.callalin.core.requestpostman.result.NXToyResult;

import kr.co.callalin.npaccount.listener.NPPlateListener;
import kr.co.callalin.toy.android.ui.baseplate.NXPBasePlateDialog;
import kr.co.callalin.toy.listener.NPListener;

/**
 * Hands the push settings' result, opened from the plate, to the plate's listener.
 */
public class PushSettingResultListener implements NPListener {
    final NXPBasePlateDialog dialog;

    public PushSettingResultListener(NXPBasePlateDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onResult(NXToyResult result) {
        // The listener is fetched on each result rather than stored, so one set or cleared after
        // this object was made is the one used.
        NPPlateListener listener = NXPBasePlateDialog.getPlateListener(dialog);
        if (listener != null) {
            listener.onActionPerformedResult(result);
        }
    }
}
