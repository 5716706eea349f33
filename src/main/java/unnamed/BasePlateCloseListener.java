/*
 * The plate's close button goes through onBackPressed, so it follows NXPBasePlateDialog's back
 * handling instead of dismissing directly.
 */
package unnamed;

import android.view.View;

import kr.co.callalin.toy.android.ui.baseplate.NXPBasePlateDialog;

/**
 * Close on the plate acts as back: it reports PlateClosed and closes.
 */
public class BasePlateCloseListener implements View.OnClickListener {
    final NXPBasePlateDialog dialog;

    public BasePlateCloseListener(NXPBasePlateDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.onBackPressed();
    }
}
