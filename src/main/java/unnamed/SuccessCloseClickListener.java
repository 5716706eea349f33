/*
 * Forwards each click to the held reset-confirmation dialog's onCloseBtnClick with the clicked
 * view; the closing behaviour lives entirely in that dialog method.
 */
package unnamed;

import android.view.View;

import kr.co.callalin.android.sns.email.ui.NPEmailResetPasswordSuccessDialog;

/**
 * The reset confirmation's close button.
 */
public class SuccessCloseClickListener implements View.OnClickListener {
    final NPEmailResetPasswordSuccessDialog dialog;

    public SuccessCloseClickListener(NPEmailResetPasswordSuccessDialog dialog) {
        this.dialog = dialog;
    }

    public void onClick(View view) {
        dialog.onCloseBtnClick(view);
    }
}
