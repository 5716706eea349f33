/*
 * Sends the close click through the dialog's back handling, so closing and pressing back end the
 * restore screen in the same way.
 */
package unnamed;

import android.view.View;

import kr.co.callalin.toy.android.ui.backup.NPDataRestoreDialog;

/**
 * Close on the restore screen acts as back: it reports RESTORE_CANCEL and closes.
 */
public class RestoreCloseClickListener implements View.OnClickListener {
    final NPDataRestoreDialog dialog;

    public RestoreCloseClickListener(NPDataRestoreDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.onBackPressed();
    }
}
