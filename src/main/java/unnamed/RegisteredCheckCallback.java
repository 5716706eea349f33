/*
 * Completes the email-registered check in the login-check dialog. The progress dialog always
 * closes first. An error keeps the dialog open and shows the server's message; success closes it
 * and passes code 0, the text, the registered flag and the email to the dialog's result listener.
 */
package unnamed;

import com.callalin.core.requestpostman.interfaces.NXToyRequestListener;
import com.callalin.core.requestpostman.result.NXToyResult;

import kr.co.callalin.android.sns.email.ui.NPEmailLoginCheckDialog;
import kr.co.callalin.npaccount.auth.result.NXToyIsRegisteredNPAAResult;

/**
 * The server's answer to the email check: the check ends with the address and whether an account
 * of it exists, or the screen shows the server's error and stays.
 */
public class RegisteredCheckCallback implements NXToyRequestListener {
    final NPEmailLoginCheckDialog dialog;
    final String email;

    public RegisteredCheckCallback(NPEmailLoginCheckDialog dialog, String email) {
        this.dialog = dialog;
        this.email = email;
    }

    public void onComplete(NXToyResult result) {
        NPEmailLoginCheckDialog.accessProgressDialog(dialog).dismiss();
        if (result.errorCode != 0) {
            NPEmailLoginCheckDialog.accessShowMessage(dialog, result.errorText);
            return;
        }
        dialog.dismiss();
        // The cast holds only for the answer of an is-registered request, which this listener must
        // be given.
        boolean registered = ((NXToyIsRegisteredNPAAResult) result).result.registered;
        NPEmailLoginCheckDialog.accessResultListener(dialog).onComplete(0, result.errorText, registered, email);
    }
}
