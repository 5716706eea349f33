/*
 * Starts the password-reset request through the dialog when the button is clicked; the clicked
 * view itself is not passed on.
 */
package unnamed;

import android.view.View;

import kr.co.callalin.android.sns.email.ui.NPEmailResetPasswordDialog;

/**
 * The password reset's button.
 */
public class ResetPasswordClickListener implements View.OnClickListener {
    final NPEmailResetPasswordDialog dialog;

    public ResetPasswordClickListener(NPEmailResetPasswordDialog dialog) {
        this.dialog = dialog;
    }

    public void onClick(View view) {
        NPEmailResetPasswordDialog.requestPasswordReset(dialog);
    }
}
