/*
 * The result listener is fetched at click time. When one is set, it receives the user-cancel code
 * with the message "user cancel" and no data. The dialog is dismissed whether or not a listener
 * was set.
 */
package unnamed;

import android.view.View;

import kr.co.callalin.android.sns.NPAuthListener;
import kr.co.callalin.android.sns.NPAuthPlugin;
import kr.co.callalin.android.sns.daum.NPDaumLoginWebDialog;

/**
 * Closes the Daum login page as a user cancel.
 */
public class CloseClickListener implements View.OnClickListener {
    final NPDaumLoginWebDialog dialog;

    public CloseClickListener(NPDaumLoginWebDialog dialog) {
        this.dialog = dialog;
    }

    public void onClick(View view) {
        NPAuthListener listener = NPDaumLoginWebDialog.accessResultListener(dialog);
        if (listener != null) {
            listener.onResult(NPAuthPlugin.CODE_USER_CANCEL, "user cancel", null);
        }
        dialog.dismiss();
    }
}
