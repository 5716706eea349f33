package unnamed;

import android.view.View;

import kr.co.callalin.toy.android.ui.board.NPWebDialogBase;

/**
 * The web board's close button closes it at once.
 */
public class CloseClickListener3 implements View.OnClickListener {
    final NPWebDialogBase dialog;

    public CloseClickListener3(NPWebDialogBase dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.onClose();
    }
}
