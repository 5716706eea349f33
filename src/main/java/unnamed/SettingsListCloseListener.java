/*
 * Holds the dialog and calls its onBackPressed on a click, so whatever the dialog does on the back
 * key decides what this button does.
 */
package unnamed;

import android.view.View;

import kr.co.callalin.toy.android.ui.NPDialogBase;

/**
 * The close button of a settings list: closes it as the back key does.
 */
public class SettingsListCloseListener implements View.OnClickListener {
    final NPDialogBase dialog;

    public SettingsListCloseListener(NPDialogBase dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.onBackPressed();
    }
}
