/*
 * Calls onClose directly and skips onBackPressed, unlike BackClickListener, which takes the
 * back-key path.
 */
package unnamed;

import android.view.View;

import kr.co.callalin.toy.android.ui.board.NPWebDialogBase;

/**
 * The web board's close button closes it at once.
 */
public class BoardCloseClickListener implements View.OnClickListener {
    final NPWebDialogBase dialog;

    public BoardCloseClickListener(NPWebDialogBase dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.onClose();
    }
}
