/*
 * Handles the restore's final result. It is always sent on through the dialog first. Only SUCCESS
 * then dismisses the dialog; any other code writes the error text into the restore view, and the
 * screen stays open.
 */
package unnamed;

import com.callalin.core.requestpostman.constants.NXToyErrorCode;
import com.callalin.core.requestpostman.result.NXToyResult;

import kr.co.callalin.toy.android.ui.backup.NPDataRestoreDialog;
import kr.co.callalin.toy.listener.NPListener;

/**
 * The restore's outcome: it is reported; a restored account closes the screen, a failure shows
 * its error and leaves the screen open.
 */
public class RestoreResultListener implements NPListener {
    final NPDataRestoreDialog dialog;

    public RestoreResultListener(NPDataRestoreDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onResult(NXToyResult result) {
        // Sent before the dialog is dismissed, so the result is delivered even though the dialog
        // then closes.
        NPDataRestoreDialog.sendResult(dialog, result);
        if (result.errorCode == NXToyErrorCode.SUCCESS.getCode()) {
            dialog.dismiss();
        } else {
            NPDataRestoreDialog.getRestoreView(dialog).displayErrorText(result.errorText);
        }
    }
}
