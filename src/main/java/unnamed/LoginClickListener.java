/*
 * Click handler for the password dialog's login button. It reads the typed password and the
 * dialog's email id, then picks the request by the login mode stored in the dialog's arguments.
 */
package unnamed;

import android.view.View;

import kr.co.callalin.android.sns.email.NPEmail;
import kr.co.callalin.android.sns.email.ui.NPEmailLoginDialog;
import kr.co.callalin.android.sns.email.ui.view.NXPEmailLoginView;

/**
 * Sends the typed password: a sign-in, or in the npsn mode the npsn query.
 */
public class LoginClickListener implements View.OnClickListener {
    final NPEmailLoginDialog dialog;
    final NXPEmailLoginView view;

    public LoginClickListener(NPEmailLoginDialog dialog, NXPEmailLoginView view) {
        this.dialog = dialog;
        this.view = view;
    }

    public void onClick(View clicked) {
        String password = view.getPasswordText();
        String emailId = NPEmailLoginDialog.accessEmailId(dialog);
        // Only CODE_USING_TYPE_GET_NPSN takes the npsn path; any other stored mode sends a sign-in
        // with the same id and password.
        if (dialog.getArguments().getInt(NPEmailLoginDialog.KEY_LOGIN_MODE) == NPEmail.CODE_USING_TYPE_GET_NPSN) {
            NPEmailLoginDialog.accessRequestNpsn(dialog, emailId, password);
        } else {
            NPEmailLoginDialog.accessRequestSignIn(dialog, emailId, password);
        }
    }
}
