/*
 * Stores the checkbox state for the banner the dialog currently shows. The current index is looked
 * up when the box changes, so after paging the flag lands on the new banner.
 */
package unnamed;

import kr.co.callalin.toy.android.ui.banner.NPFullBannerDialog;
import kr.co.callalin.toy.android.ui.banner.view.NXPBannerView;

/**
 * The "don't show today" box of the shown banner.
 */
public class FullBannerCheckBoxListener implements NXPBannerView.NXPBannerCheckBoxChangeListener {
    final NPFullBannerDialog dialog;

    public FullBannerCheckBoxListener(NPFullBannerDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onChangeCheckBox(boolean isChecked) {
        NPFullBannerDialog.getBannerManager(dialog).setDontShowToday(
                NPFullBannerDialog.getBannerList(dialog).get(NPFullBannerDialog.getCurrentIndex(dialog)), isChecked);
    }
}
