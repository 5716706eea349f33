/*
 * Routes the close button through the dialog's onBackPressed, so closing and the back key share
 * one path and any change there applies to both.
 */
package unnamed;

import android.view.View;

import kr.co.callalin.toy.android.ui.banner.NPFullBannerDialog;

/**
 * The full banner's close button does what back does: the next banner, or the end.
 */
public class FullBannerCloseListener implements View.OnClickListener {
    final NPFullBannerDialog dialog;

    public FullBannerCloseListener(NPFullBannerDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.onBackPressed();
    }
}
