/*
 * Calls onBackPressed rather than dismiss, so any change to the dialog's back handling applies to
 * this close button too.
 */
package unnamed;

import android.view.View;

import kr.co.callalin.toy.android.ui.backup.NPDataBackupDialog;

/**
 * Close on the backup screen acts as back: it reports the backup result and closes.
 */
public class BackupCloseClickListener implements View.OnClickListener {
    final NPDataBackupDialog dialog;

    public BackupCloseClickListener(NPDataBackupDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.onBackPressed();
    }
}
