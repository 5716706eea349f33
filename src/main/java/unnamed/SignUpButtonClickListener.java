/*
 * Calls the dialog's static signUp for this dialog on each click; the keyboard's Done action makes
 * the same call.
 */
package unnamed;

import android.view.View;

import kr.co.callalin.android.sns.email.ui.NPEmailSignUpDialog;

/**
 * The sign-up's button.
 */
public class SignUpButtonClickListener implements View.OnClickListener {
    final NPEmailSignUpDialog dialog;

    public SignUpButtonClickListener(NPEmailSignUpDialog dialog) {
        this.dialog = dialog;
    }

    public void onClick(View view) {
        NPEmailSignUpDialog.signUp(dialog);
    }
}
