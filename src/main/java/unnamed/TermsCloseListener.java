/*
 * Dismisses the held terms list dialog on any click, ignoring the view; nothing is reported to
 * other code.
 */
package unnamed;

import android.view.View;

import kr.co.callalin.toy.android.ui.baseplate.NPTermsListDialog;

/**
 * The terms list's close button.
 */
public class TermsCloseListener implements View.OnClickListener {
    final NPTermsListDialog dialog;

    public TermsCloseListener(NPTermsListDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
