/*
 * Handles the answer to the email sign-in request. The progress indicator is dismissed first in
 * every case; then a success is handed on as the result's JSON with its errorText, while any
 * nonzero code shows only the errorText.
 */
package unnamed;

import com.callalin.core.requestpostman.interfaces.NXToyRequestListener;
import com.callalin.core.requestpostman.result.NXToyResult;
import com.callalin.core.util.NXJsonUtil;

import kr.co.callalin.android.sns.email.ui.NPEmailLoginDialog;

/**
 * The server's answer to the password: a success ends the step with the result, an error such as
 * a wrong password is shown on the screen, which stays for another try.
 */
public class SignInCallback implements NXToyRequestListener {
    final NPEmailLoginDialog dialog;
    final String emailId;
    final String password;

    public SignInCallback(NPEmailLoginDialog dialog, String emailId, String password) {
        this.dialog = dialog;
        this.emailId = emailId;
        this.password = password;
    }

    public void onComplete(NXToyResult result) {
        NPEmailLoginDialog.accessDismissProgressDialog(dialog);
        // Zero means success, and the whole result, not just its text, is serialized for the
        // dialog.
        if (result.errorCode == 0) {
            NPEmailLoginDialog.accessShowLoginResult(dialog, NXJsonUtil.toJsonString(result), result.errorText);
        } else {
            NPEmailLoginDialog.accessShowErrorMessage(dialog, result.errorText);
        }
    }
}
