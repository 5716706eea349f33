/*
 * Handles the password dialog's outcome for a login started from the email check. Code 0 stores
 * the address and adds it to the result bundle before the auth listener hears of it.
 * CODE_BACK_CLICK reopens the email check with the same address, params and listener. Every other
 * code is reported to the listener as is.
 */
package unnamed;

import android.app.Activity;
import android.os.Bundle;

import kr.co.callalin.android.sns.NPAuthListener;
import kr.co.callalin.android.sns.NPAuthPlugin;
import kr.co.callalin.android.sns.email.NPEmail;
import kr.co.callalin.android.sns.email.NPEmailListener;

/**
 * After the password step: a success keeps the address, as the last one and as the connected
 * account, and is reported; back returns to the email check; anything else is reported.
 */
public class LoginResultListener implements NPEmailListener {
    final NPEmail email;
    final Activity activity;
    final String emailId;
    final String params;
    final NPAuthListener listener;

    public LoginResultListener(NPEmail email, Activity activity, String emailId, String params, NPAuthListener listener) {
        this.email = email;
        this.activity = activity;
        this.emailId = emailId;
        this.params = params;
        this.listener = listener;
    }

    public void onComplete(int code, String message, Bundle data) {
        if (code == 0) {
            // Runs before onResult because it writes the email into the same bundle the listener
            // then receives.
            keepAccount(email, activity, emailId, data);
            listener.onResult(code, message, data);
        } else if (code == NPEmail.CODE_BACK_CLICK) {
            NPEmail.accessShowLoginCheckDialog(email, activity, emailId, params, listener);
        } else {
            listener.onResult(code, message, data);
        }
    }

    /**
     * The address becomes the one the next login offers, and what isConnect finds; the result
     * carries it to the session.
     */
    static void keepAccount(NPEmail email, Activity activity, String emailId, Bundle data) {
        NPEmail.accessSaveLastLoginedEmail(email, activity, emailId);
        // commit() writes synchronously, so the connected address is stored before the listener is
        // told of success.
        email.getEditor().putString(NPEmail.EMAIL_KEY, emailId).commit();
        data.putString(NPAuthPlugin.KEY_EMAIL, emailId);
    }
}
