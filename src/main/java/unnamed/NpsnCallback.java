/*
 * Only renames SignInCallback. The same dialog, email and password reach its constructor, and all
 * handling of the server's answer is inherited.
 */
package unnamed;

import kr.co.callalin.android.sns.email.ui.NPEmailLoginDialog;

/**
 * The server's answer to the npsn query, handled as a sign-in's: the npsn result ends the step.
 */
public class NpsnCallback extends SignInCallback {

    public NpsnCallback(NPEmailLoginDialog dialog, String emailId, String password) {
        super(dialog, emailId, password);
    }
}
