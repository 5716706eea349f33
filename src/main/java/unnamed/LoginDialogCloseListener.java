/*
 * Forwards a click on the password step's close button to the dialog's onCloseBtnClick, passing
 * the clicked view along.
 */
package unnamed;

import android.view.View;

import kr.co.callalin.android.sns.email.ui.NPEmailLoginDialog;

/**
 * The password step's close button.
 */
public class LoginDialogCloseListener implements View.OnClickListener {
    final NPEmailLoginDialog dialog;

    public LoginDialogCloseListener(NPEmailLoginDialog dialog) {
        this.dialog = dialog;
    }

    public void onClick(View view) {
        dialog.onCloseBtnClick(view);
    }
}
