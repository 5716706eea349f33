/*
 * Ends the reset request. The progress dialog is dismissed on any answer; then code 0 shows the
 * success dialog for the email, and any other code shows the server's error text.
 */
package unnamed;

import com.callalin.core.requestpostman.interfaces.NXToyRequestListener;
import com.callalin.core.requestpostman.result.NXToyResult;

import kr.co.callalin.android.sns.email.ui.NPEmailResetPasswordDialog;

/**
 * The server's answer to the reset: the confirmation follows, or the error is shown.
 */
public class ResetPasswordResponseListener implements NXToyRequestListener {
    final NPEmailResetPasswordDialog dialog;
    final String email;

    public ResetPasswordResponseListener(NPEmailResetPasswordDialog dialog, String email) {
        this.dialog = dialog;
        this.email = email;
    }

    public void onComplete(NXToyResult result) {
        // Dismissed before branching, so neither path leaves the spinner up.
        NPEmailResetPasswordDialog.getProgressDialog(dialog).dismiss();
        if (result.errorCode == 0) {
            NPEmailResetPasswordDialog.showSuccessDialog(dialog, email);
        } else {
            NPEmailResetPasswordDialog.showOnUiThread(dialog, result.errorText);
        }
    }
}
