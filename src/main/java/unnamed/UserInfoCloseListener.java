/*
 * Forwards each click to the held my-account dialog's onCloseBtnClick with the clicked view; that
 * method decides how the screen closes.
 */
package unnamed;

import android.view.View;

import kr.co.callalin.toy.android.ui.baseplate.NPUserInfoDialog;

/**
 * The my-account screen's close button.
 */
public class UserInfoCloseListener implements View.OnClickListener {
    final NPUserInfoDialog dialog;

    public UserInfoCloseListener(NPUserInfoDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.onCloseBtnClick(v);
    }
}
