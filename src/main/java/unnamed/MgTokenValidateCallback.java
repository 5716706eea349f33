/*
 * Answers the migration-code check of the restore dialog. On SUCCESS it starts the restore with
 * the same code and the dialog's restore listener. On any other code it leaves the dialog open and
 * shows the result's error text in the restore view.
 */
package unnamed;

import com.callalin.core.requestpostman.constants.NXToyErrorCode;
import com.callalin.core.requestpostman.interfaces.NXToyRequestListener;
import com.callalin.core.requestpostman.result.NXToyResult;

import kr.co.callalin.toy.android.ui.backup.NPDataRestoreDialog;

/**
 * A valid code goes on to the restore; otherwise the server's error shows under the fields.
 */
public class MgTokenValidateCallback implements NXToyRequestListener {
    final NPDataRestoreDialog dialog;
    final String migrationCode;

    public MgTokenValidateCallback(NPDataRestoreDialog dialog, String migrationCode) {
        this.dialog = dialog;
        this.migrationCode = migrationCode;
    }

    @Override
    public void onComplete(NXToyResult result) {
        if (result.errorCode == NXToyErrorCode.SUCCESS.getCode()) {
            NPDataRestoreDialog.restoreData(dialog, migrationCode, NPDataRestoreDialog.getRestoreListener(dialog));
        } else {
            NPDataRestoreDialog.getRestoreView(dialog).displayErrorText(result.errorText);
        }
    }
}
