/*
 * Routes clicks by view id. The close button reaches the view's close listener with the clicked
 * view, and the restore button passes the view's current code to its restore listener. If either
 * listener is unset, the click does nothing, and clicks on other views are ignored.
 */
package unnamed;

import android.view.View;

import com.callalin.npaccount.R;

import kr.co.callalin.mdev.android.view.listener.NXClickListener;
import kr.co.callalin.toy.android.ui.backup.view.NXPDataRestoreView;
import kr.co.callalin.toy.android.ui.backup.view.RestoreButtonClickListener;

/**
 * The restore view's buttons: close goes to its close listener, restore hands the entered code to
 * its restore listener.
 */
public class RestoreViewClickListener extends NXClickListener {
    final NXPDataRestoreView view;

    public RestoreViewClickListener(NXPDataRestoreView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        // When the base class's isClickEventAllowed refuses the click, neither button acts.
        if (!isClickEventAllowed()) {
            return;
        }
        if (v.getId() == R.id.closeBtn) {
            View.OnClickListener listener = NXPDataRestoreView.getCloseClickListener(view);
            if (listener != null) {
                listener.onClick(v);
            }
        } else if (v.getId() == R.id.dataRestoreCodeLoginBtn) {
            RestoreButtonClickListener listener = NXPDataRestoreView.getRestoreButtonClickListener(view);
            if (listener != null) {
                // The code is read at click time, so it is whatever the user has typed when the
                // button is pressed.
                listener.onRestoreButtonClick(view.getMigrationCode());
            }
        }
    }
}
