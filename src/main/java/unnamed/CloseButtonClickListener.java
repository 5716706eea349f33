/*
 * Dismisses the NPShareDialog directly, reporting nothing to any listener, so closing leaves no
 * share result.
 */
package unnamed;

import android.view.View;

import kr.co.callalin.toy.android.ui.etc.NPShareDialog;

/**
 * Closes the share screen without sharing.
 */
public class CloseButtonClickListener implements View.OnClickListener {
    final NPShareDialog dialog;

    public CloseButtonClickListener(NPShareDialog dialog) {
        this.dialog = dialog;
    }

    public void onClick(View view) {
        dialog.dismiss();
    }
}
