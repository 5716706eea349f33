/*
 * Shows a short toast from the dialog's activity, and a code of zero means no code: "Saved" with 0
 * shows "Saved", and with 401 shows "Saved (401)".
 */
package unnamed;

import android.widget.Toast;

import kr.co.callalin.toy.android.ui.NPDialogBase;

/**
 * Shows a settings screen's short message, with the error code when there is one.
 */
public class ShowMessageRunnable implements Runnable {
    final NPDialogBase dialog;
    final String message;
    final int resultCode;

    public ShowMessageRunnable(NPDialogBase dialog, String message) {
        this(dialog, message, 0);
    }

    public ShowMessageRunnable(NPDialogBase dialog, String message, int resultCode) {
        this.dialog = dialog;
        this.message = message;
        this.resultCode = resultCode;
    }

    @Override
    public void run() {
        // No toast appears when the dialog holds no activity, because the toast needs it as its
        // context.
        if (dialog.activity != null) {
            Toast.makeText(dialog.activity, resultCode == 0 ? message : message + " (" + resultCode + ")", Toast.LENGTH_SHORT).show();
        }
    }
}
