/*
 * Reads the result listener from the dialog and calls it before dismissing, so the listener runs
 * while the dialog is still showing.
 */
package unnamed;

import android.view.View;

import kr.co.callalin.android.sns.email.NPEmail;
import kr.co.callalin.android.sns.email.NPEmailListener;
import kr.co.callalin.android.sns.email.ui.NPEmailResetPasswordSuccessDialog;

/**
 * "Go back" after the reset mail: reported as a step back, which returns to the password step.
 */
public class SuccessGoBackClickListener implements View.OnClickListener {
    final NPEmailResetPasswordSuccessDialog dialog;

    public SuccessGoBackClickListener(NPEmailResetPasswordSuccessDialog dialog) {
        this.dialog = dialog;
    }

    public void onClick(View view) {
        NPEmailListener listener = NPEmailResetPasswordSuccessDialog.getResultListener(dialog);
        // The dialog may have no result listener, and then the click only dismisses.
        if (listener != null) {
            listener.onComplete(NPEmail.CODE_BACK_CLICK, "go back", null);
        }
        // Dismissal happens whether or not a listener was found.
        dialog.dismiss();
    }
}
