/*
 * Hands the migration code entered on the restore screen to the dialog's token validation instead
 * of restoring directly; the code is not checked here.
 */
package unnamed;

import kr.co.callalin.toy.android.ui.backup.NPDataRestoreDialog;
import kr.co.callalin.toy.android.ui.backup.view.RestoreButtonClickListener;

/**
 * The restore button: the entered code goes to the server for validation first.
 */
public class RestoreButtonClickHandler implements RestoreButtonClickListener {
    final NPDataRestoreDialog dialog;

    public RestoreButtonClickHandler(NPDataRestoreDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onRestoreButtonClick(String migrationCode) {
        NPDataRestoreDialog.validateMgToken(dialog, migrationCode);
    }
}
