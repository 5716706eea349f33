/*
 * Forwards the back button's click, with the clicked view, to NPEmailLoginDialog.onBackBtnClick;
 * it holds nothing but the dialog.
 */
package unnamed;

import android.view.View;

import kr.co.callalin.android.sns.email.ui.NPEmailLoginDialog;

/**
 * The password step's back button.
 */
public class BackButtonListener implements View.OnClickListener {
    final NPEmailLoginDialog dialog;

    public BackButtonListener(NPEmailLoginDialog dialog) {
        this.dialog = dialog;
    }

    public void onClick(View view) {
        dialog.onBackBtnClick(view);
    }
}
