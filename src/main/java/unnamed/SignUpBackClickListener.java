/*
 * Forwards the back button's click, with the clicked view, to the dialog's onBackBtnClick, which
 * decides what going back does.
 */
package unnamed;

import android.view.View;

import kr.co.callalin.android.sns.email.ui.NPEmailSignUpDialog;

/**
 * The sign-up's back button.
 */
public class SignUpBackClickListener implements View.OnClickListener {
    final NPEmailSignUpDialog dialog;

    public SignUpBackClickListener(NPEmailSignUpDialog dialog) {
        this.dialog = dialog;
    }

    public void onClick(View view) {
        dialog.onBackBtnClick(view);
    }
}
