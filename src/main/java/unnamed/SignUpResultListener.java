/*
 * Keeps the email, activity, address, extra data and final listener so that a back click can
 * rebuild the login check exactly as it was opened; the same final listener receives every other
 * outcome, so exactly one path ends up reporting.
 */
package unnamed;

import android.app.Activity;
import android.os.Bundle;

import kr.co.callalin.android.sns.NPAuthListener;
import kr.co.callalin.android.sns.email.NPEmail;
import kr.co.callalin.android.sns.email.NPEmailListener;

/**
 * After sign-up: a success keeps the new address and is reported; back returns to the email
 * check; anything else is reported.
 */
public class SignUpResultListener implements NPEmailListener {
    final NPEmail email;
    final Activity activity;
    final String emailId;
    final String extraData;
    final NPAuthListener listener;

    public SignUpResultListener(NPEmail email, Activity activity, String emailId, String extraData, NPAuthListener listener) {
        this.email = email;
        this.activity = activity;
        this.emailId = emailId;
        this.extraData = extraData;
        this.listener = listener;
    }

    public void onComplete(int code, String message, Bundle data) {
        if (code == 0) {
            // The account is stored from the sign-up's result bundle before the listener runs, so
            // the listener already finds it kept.
            LoginResultListener.keepAccount(email, activity, emailId, data);
            listener.onResult(code, message, data);
        } else if (code == NPEmail.CODE_BACK_CLICK) {
            // The listener is not called here but handed on to the login check, which reports
            // later.
            NPEmail.accessShowLoginCheckDialog(email, activity, emailId, extraData, listener);
        } else {
            listener.onResult(code, message, data);
        }
    }
}
