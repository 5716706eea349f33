/*
 * One listener is shared by four views. It picks the target by the clicked view's id and reads it
 * from the banner view at click time, so listeners set later still apply. An id outside the four,
 * or a target that was never set, makes the click do nothing.
 */
package unnamed;

import android.view.View;

import com.callalin.npaccount.R;

import kr.co.callalin.mdev.android.view.listener.NXClickListener;
import kr.co.callalin.toy.android.ui.banner.view.NXPClosingBannerView;

/**
 * Sends a click on one of the ending banner view's four views to the listener set for it.
 */
public class ClosingBannerViewClickListener extends NXClickListener {
    final NXPClosingBannerView view;

    public ClosingBannerViewClickListener(NXPClosingBannerView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        View.OnClickListener target = null;
        int viewId = v.getId();
        if (viewId == R.id.closingBannerImageView) {
            target = NXPClosingBannerView.getBannerClickListener(view);
        } else if (viewId == R.id.closingBannerExitButton) {
            target = NXPClosingBannerView.getExitListener(view);
        } else if (viewId == R.id.closingBannerCustomButton) {
            target = NXPClosingBannerView.getCustomListener(view);
        } else if (viewId == R.id.closeBtn) {
            target = NXPClosingBannerView.getCloseListener(view);
        }
        if (target != null) {
            target.onClick(v);
        }
    }
}
