/*
 * Passes the back button's click, with its view, to the reset-password dialog's own back handler,
 * so the behavior lives in the dialog.
 */
package unnamed;

import android.view.View;

import kr.co.callalin.android.sns.email.ui.NPEmailResetPasswordDialog;

/**
 * The password reset's back button.
 */
public class ResetPasswordBackListener implements View.OnClickListener {
    final NPEmailResetPasswordDialog dialog;

    public ResetPasswordBackListener(NPEmailResetPasswordDialog dialog) {
        this.dialog = dialog;
    }

    public void onClick(View view) {
        dialog.onBackBtnClick(view);
    }
}
