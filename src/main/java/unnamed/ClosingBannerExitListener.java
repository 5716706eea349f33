/*
 * Maps the exit button's click to CLOSING_BANNER_EXIT. Whatever quitting involves happens in the
 * dialog's performClickClosingBanner, not here.
 */
package unnamed;

import android.view.View;

import kr.co.callalin.npaccount.promotion.NXBannerManager;
import kr.co.callalin.toy.android.ui.banner.NXPClosingBannerDialog;

/**
 * The ending banner's "quit game" button.
 */
public class ClosingBannerExitListener implements View.OnClickListener {
    final NXPClosingBannerDialog dialog;

    public ClosingBannerExitListener(NXPClosingBannerDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        NXPClosingBannerDialog.performClickClosingBanner(dialog, NXBannerManager.CLOSING_BANNER_EXIT);
    }
}
