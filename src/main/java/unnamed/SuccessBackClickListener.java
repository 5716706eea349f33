/*
 * Forwards each click to the held reset-confirmation dialog's onBackBtnClick with the clicked
 * view, so that dialog alone decides what back does.
 */
package unnamed;

import android.view.View;

import kr.co.callalin.android.sns.email.ui.NPEmailResetPasswordSuccessDialog;

/**
 * The reset confirmation's back button.
 */
public class SuccessBackClickListener implements View.OnClickListener {
    final NPEmailResetPasswordSuccessDialog dialog;

    public SuccessBackClickListener(NPEmailResetPasswordSuccessDialog dialog) {
        this.dialog = dialog;
    }

    public void onClick(View view) {
        dialog.onBackBtnClick(view);
    }
}
