/*
 * Forwards each click to the dialog's static accessor. It keeps no state of its own and ignores
 * which view was clicked.
 */
package unnamed;

import android.view.View;

import kr.co.callalin.android.sns.email.ui.NPEmailLoginCheckDialog;

/**
 * The email check's Continue: checks the address and asks the server about it.
 */
public class ContinueClickListener implements View.OnClickListener {
    final NPEmailLoginCheckDialog dialog;

    public ContinueClickListener(NPEmailLoginCheckDialog dialog) {
        this.dialog = dialog;
    }

    public void onClick(View view) {
        NPEmailLoginCheckDialog.accessValidateAndCheckEmail(dialog);
    }
}
