/*
 * Forwards the close button's click, with the clicked view, to the dialog's onCloseBtnClick.
 */
package unnamed;

import android.view.View;

import kr.co.callalin.android.sns.email.ui.NPEmailSignUpDialog;

/**
 * The sign-up's close button.
 */
public class SignUpCloseClickListener implements View.OnClickListener {
    final NPEmailSignUpDialog dialog;

    public SignUpCloseClickListener(NPEmailSignUpDialog dialog) {
        this.dialog = dialog;
    }

    public void onClick(View view) {
        dialog.onCloseBtnClick(view);
    }
}
