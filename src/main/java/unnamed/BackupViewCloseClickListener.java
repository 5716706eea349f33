/*
 * Reads the listener from the view on each click rather than at construction, so a listener set or
 * replaced later still gets clicks. With none set, the click does nothing.
 */
package unnamed;

import android.view.View;

import kr.co.callalin.toy.android.ui.backup.view.NXPDataBackupView;

/**
 * Hands the backup view's close click to the listener set on the view at that moment.
 */
public class BackupViewCloseClickListener implements View.OnClickListener {
    final NXPDataBackupView view;

    public BackupViewCloseClickListener(NXPDataBackupView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        View.OnClickListener listener = NXPDataBackupView.getCloseClickListener(view);
        if (listener != null) {
            listener.onClick(v);
        }
    }
}
