/*
 * Maps the image click to CLOSING_BANNER_IMAGE. performClickClosingBanner decides what each code
 * does, so this listener and its three siblings differ only in the code they pass.
 */
package unnamed;

import android.view.View;

import kr.co.callalin.npaccount.promotion.NXBannerManager;
import kr.co.callalin.toy.android.ui.banner.NXPClosingBannerDialog;

/**
 * A click on the ending banner's image.
 */
public class ClosingBannerClickListener implements View.OnClickListener {
    final NXPClosingBannerDialog dialog;

    public ClosingBannerClickListener(NXPClosingBannerDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        NXPClosingBannerDialog.performClickClosingBanner(dialog, NXBannerManager.CLOSING_BANNER_IMAGE);
    }
}
