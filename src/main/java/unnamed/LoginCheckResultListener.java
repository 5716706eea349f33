/*
 * Receives the email-check dialog's result and routes the login flow. A nonzero code goes straight
 * to the auth listener with no data; otherwise the registered flag picks the password dialog or
 * the sign-up/npsn dialog. Both next dialogs get the login mode, the check's params, the held
 * extra data and the same listener, so the final result reaches that listener from there.
 */
package unnamed;

import android.app.Activity;

import kr.co.callalin.android.sns.NPAuthListener;
import kr.co.callalin.android.sns.email.NPEmail;
import kr.co.callalin.android.sns.email.ui.NPEmailLoginCheckDialog;

/**
 * After the email check: a known address goes on to its password, an unknown one to sign-up; a
 * cancel ends the login.
 */
public class LoginCheckResultListener implements NPEmailLoginCheckDialog.NXPEmailLoginCheckListener {
    final NPEmail email;
    final Activity activity;
    final NPAuthListener listener;
    final String extraData;

    public LoginCheckResultListener(NPEmail email, Activity activity, NPAuthListener listener, String extraData) {
        this.email = email;
        this.activity = activity;
        this.listener = listener;
        this.extraData = extraData;
    }

    public void onComplete(int code, String message, boolean registered, String params) {
        // Any nonzero code ends the flow here, with a null bundle.
        if (code != 0) {
            listener.onResult(code, message, null);
        } else if (registered) {
            NPEmail.accessShowLoginDialog(email, activity, NPEmail.CODE_USING_TYPE_LOGIN, params, extraData, listener);
        } else {
            NPEmail.accessShowSignUpOrNpsnDialog(email, activity, NPEmail.CODE_USING_TYPE_LOGIN, params, extraData, listener);
        }
    }
}
