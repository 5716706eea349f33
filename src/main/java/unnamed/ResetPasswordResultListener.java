/*
 * Receives the outcome of the password-reset screen opened from the login dialog. Every code
 * except a back click goes straight to the login dialog's result listener; a back click opens a
 * fresh login dialog instead.
 */
package unnamed;

import android.app.Activity;
import android.os.Bundle;

import kr.co.callalin.android.sns.email.NPEmail;
import kr.co.callalin.android.sns.email.NPEmailListener;
import kr.co.callalin.android.sns.email.ui.NPEmailLoginDialog;

/**
 * After the password reset: a step back returns to the password step, in its mode and with the
 * same listener; anything else goes to that listener.
 */
public class ResetPasswordResultListener implements NPEmailListener {
    final NPEmailLoginDialog dialog;
    final String email;
    final String session;

    public ResetPasswordResultListener(NPEmailLoginDialog dialog, String email, String session) {
        this.dialog = dialog;
        this.email = email;
        this.session = session;
    }

    public void onComplete(int code, String message, Bundle data) {
        NPEmailListener listener = NPEmailLoginDialog.accessResultListener(dialog);
        // Only a back click is handled here; any other code ends the flow with the caller's
        // listener.
        if (code != NPEmail.CODE_BACK_CLICK) {
            listener.onComplete(code, message, data);
            return;
        }
        Activity activity = NPEmailLoginDialog.accessParentActivity(dialog);
        // The new dialog reuses the old one's login-mode argument with the same email and session,
        // so the user returns to the password step. The listener is carried over so the final
        // result still reaches the original caller.
        NPEmailLoginDialog loginDialog = NPEmailLoginDialog.newInstance(activity,
                dialog.getArguments().getInt(NPEmailLoginDialog.KEY_LOGIN_MODE), email, session);
        loginDialog.setResultListener(listener);
        loginDialog.showDialog(activity, NPEmailLoginDialog.TAG);
    }
}
