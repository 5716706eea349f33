package unnamed;

import android.view.View;

import kr.co.callalin.toy.android.ui.NPDialogBase;

/**
 * The close button of a settings list: closes it as the back key does.
 */
public class CloseButtonListener2 implements View.OnClickListener {
    final NPDialogBase dialog;

    public CloseButtonListener2(NPDialogBase dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.onBackPressed();
    }
}
