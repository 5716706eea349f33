/*
 * Relays a result from the restore screen to whatever listener the plate dialog holds.
 */
package unnamed;

import com.callalin.core.requestpostman.result.NXToyResult;

import kr.co.callalin.npaccount.listener.NPPlateListener;
import kr.co.callalin.toy.android.ui.baseplate.NXPBasePlateDialog;
import kr.co.callalin.toy.listener.NPListener;

/**
 * Hands the data restore screen's result, opened from the plate, to the plate's listener.
 */
public class DataRestoreListener implements NPListener {
    final NXPBasePlateDialog dialog;

    public DataRestoreListener(NXPBasePlateDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onResult(NXToyResult result) {
        // The plate listener is looked up at result time. A null listener means the restore result
        // is silently discarded.
        NPPlateListener listener = NXPBasePlateDialog.getPlateListener(dialog);
        if (listener != null) {
            listener.onActionPerformedResult(result);
        }
    }
}
