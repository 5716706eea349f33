/*
 * Routes the email-check result when the flow only fetches an npsn. A nonzero code reaches the
 * auth listener with no data. Otherwise both next dialogs open in CODE_USING_TYPE_GET_NPSN mode
 * with the check's params and the same listener. The password dialog gets the NPEmail's session
 * data, and the other dialog gets its extra data.
 */
package unnamed;

import android.app.Activity;

import kr.co.callalin.android.sns.NPAuthListener;
import kr.co.callalin.android.sns.email.NPEmail;
import kr.co.callalin.android.sns.email.ui.NPEmailLoginCheckDialog;

/**
 * After the email check of an npsn query: a known address goes on to its password, an unknown one
 * ends in NPSN_NOT_FOUND; a cancel ends the query.
 */
public class NpsnQueryListener implements NPEmailLoginCheckDialog.NXPEmailLoginCheckListener {
    final NPEmail email;
    final Activity activity;
    final NPAuthListener listener;

    public NpsnQueryListener(NPEmail email, Activity activity, NPAuthListener listener) {
        this.email = email;
        this.activity = activity;
        this.listener = listener;
    }

    public void onComplete(int code, String message, boolean registered, String params) {
        if (code != 0) {
            listener.onResult(code, message, null);
        } else if (registered) {
            NPEmail.accessShowLoginDialog(email, activity, NPEmail.CODE_USING_TYPE_GET_NPSN, params,
                    NPEmail.accessSessionData(email), listener);
        } else {
            NPEmail.accessShowSignUpOrNpsnDialog(email, activity, NPEmail.CODE_USING_TYPE_GET_NPSN, params,
                    NPEmail.accessExtraData(email), listener);
        }
    }
}
