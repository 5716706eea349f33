/*
 * Hands the clicked banner to the banner manager along with the dialog's activity. bannerKey is
 * used directly as an index into the dialog's banner list, so it must lie within that list's
 * range.
 */
package unnamed;

import kr.co.callalin.toy.android.ui.banner.NPFullBannerDialog;
import kr.co.callalin.toy.android.ui.banner.view.NXPBannerView;

/**
 * A click on the shown banner's image or action button; the key is the banner's index in the
 * dialog's list. Both land the same way.
 */
public class FullBannerClickListener implements NXPBannerView.NXPBannerClickListener {
    final NPFullBannerDialog dialog;

    public FullBannerClickListener(NPFullBannerDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(int bannerKey, int feturedTypeFlag) {
        NPFullBannerDialog.getBannerManager(dialog).clickBanner(dialog.getActivity(),
                NPFullBannerDialog.getBannerList(dialog).get(bannerKey));
    }
}
