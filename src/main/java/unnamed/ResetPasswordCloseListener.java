/*
 * Passes the close button's click, with its view, to the reset-password dialog's close handler,
 * which decides what closing does.
 */
package unnamed;

import android.view.View;

import kr.co.callalin.android.sns.email.ui.NPEmailResetPasswordDialog;

/**
 * The password reset's close button.
 */
public class ResetPasswordCloseListener implements View.OnClickListener {
    final NPEmailResetPasswordDialog dialog;

    public ResetPasswordCloseListener(NPEmailResetPasswordDialog dialog) {
        this.dialog = dialog;
    }

    public void onClick(View view) {
        dialog.onCloseBtnClick(view);
    }
}
