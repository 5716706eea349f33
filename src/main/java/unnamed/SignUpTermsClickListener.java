/*
 * Click handler that calls the sign-up dialog's static showTerms with the held dialog on every
 * click, whatever view was tapped.
 */
package unnamed;

import android.view.View;

import kr.co.callalin.android.sns.email.ui.NPEmailSignUpDialog;

/**
 * Opens the terms page from the sign-up.
 */
public class SignUpTermsClickListener implements View.OnClickListener {
    final NPEmailSignUpDialog dialog;

    public SignUpTermsClickListener(NPEmailSignUpDialog dialog) {
        this.dialog = dialog;
    }

    public void onClick(View view) {
        NPEmailSignUpDialog.showTerms(dialog);
    }
}
