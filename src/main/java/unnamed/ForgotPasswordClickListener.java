/*
 * Opens the reset-password dialog for the address already entered, reading the email id from the
 * login dialog at click time so the current value is used.
 */
package unnamed;

import android.view.View;

import kr.co.callalin.android.sns.email.ui.NPEmailLoginDialog;

/**
 * Goes from the password step to the password reset of the same address.
 */
public class ForgotPasswordClickListener implements View.OnClickListener {
    final NPEmailLoginDialog dialog;

    public ForgotPasswordClickListener(NPEmailLoginDialog dialog) {
        this.dialog = dialog;
    }

    public void onClick(View view) {
        NPEmailLoginDialog.accessShowResetPasswordDialog(dialog, NPEmailLoginDialog.accessEmailId(dialog));
    }
}
