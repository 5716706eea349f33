/*
 * Posted to finish the password step once the server answers. It dismisses the dialog, wraps the
 * raw result string in a new bundle and reports code 0 with the message to the dialog's result
 * listener.
 */
package unnamed;

import android.os.Bundle;

import kr.co.callalin.android.sns.email.NPEmail;
import kr.co.callalin.android.sns.email.ui.NPEmailLoginDialog;

/**
 * Ends the password step with the server's result as JSON under "toyresult".
 */
public class LoginResultRunnable implements Runnable {
    final NPEmailLoginDialog dialog;
    final String result;
    final String message;

    public LoginResultRunnable(NPEmailLoginDialog dialog, String result, String message) {
        this.dialog = dialog;
        this.result = result;
        this.message = message;
    }

    public void run() {
        dialog.dismiss();
        Bundle data = new Bundle();
        data.putString(NPEmail.KEY_TOY_RESULT, result);
        NPEmailLoginDialog.accessResultListener(dialog).onComplete(0, message, data);
    }
}
