/*
 * Hands the close click, with its view, to NPGameInfoDialog.onCloseBtnClick; the listener holds no
 * other state.
 */
package unnamed;

import android.view.View;

import kr.co.callalin.toy.android.ui.baseplate.NPGameInfoDialog;

/**
 * The game info screen's close button.
 */
public class CloseButtonListener implements View.OnClickListener {
    final NPGameInfoDialog dialog;

    public CloseButtonListener(NPGameInfoDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.onCloseBtnClick(v);
    }
}
