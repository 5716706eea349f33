/*
 * Routes the button through onBackPressed, so the button and the hardware back key take one shared
 * path in NPWebDialogBase.
 */
package unnamed;

import android.view.View;

import kr.co.callalin.toy.android.ui.board.NPWebDialogBase;

/**
 * The web board's back button does what the back key does.
 */
public class BackClickListener implements View.OnClickListener {
    final NPWebDialogBase dialog;

    public BackClickListener(NPWebDialogBase dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.onBackPressed();
    }
}
