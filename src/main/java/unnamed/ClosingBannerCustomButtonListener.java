/*
 * Maps the custom button's click to CLOSING_BANNER_CUSTOM. What that button does is decided
 * entirely by performClickClosingBanner in the dialog.
 */
package unnamed;

import android.view.View;

import kr.co.callalin.npaccount.promotion.NXBannerManager;
import kr.co.callalin.toy.android.ui.banner.NXPClosingBannerDialog;

/**
 * The ending banner's custom button.
 */
public class ClosingBannerCustomButtonListener implements View.OnClickListener {
    final NXPClosingBannerDialog dialog;

    public ClosingBannerCustomButtonListener(NXPClosingBannerDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        NXPClosingBannerDialog.performClickClosingBanner(dialog, NXBannerManager.CLOSING_BANNER_CUSTOM);
    }
}
