/*
 * Forwards the close button's click, with the clicked view, to
 * NPEmailLoginCheckDialog.onCloseBtnClick, which owns what closing does.
 */
package unnamed;

import android.view.View;

import kr.co.callalin.android.sns.email.ui.NPEmailLoginCheckDialog;

/**
 * The email check's close button.
 */
public class CheckDialogCloseListener implements View.OnClickListener {
    final NPEmailLoginCheckDialog dialog;

    public CheckDialogCloseListener(NPEmailLoginCheckDialog dialog) {
        this.dialog = dialog;
    }

    public void onClick(View view) {
        dialog.onCloseBtnClick(view);
    }
}
