/*
 * Sits between the guest logout and the restore. A logout with the SUCCESS code runs the given
 * restore action and does not call the listener; any other code goes straight to the listener, and
 * the restore never runs.
 */
package unnamed;

import com.callalin.core.requestpostman.constants.NXToyErrorCode;
import com.callalin.core.requestpostman.result.NXToyResult;

import kr.co.callalin.toy.android.ui.backup.NPDataRestoreDialog;
import kr.co.callalin.toy.listener.NPListener;

/**
 * Runs the restore once the guest account has logged out; a failed logout is the restore's
 * result.
 */
public class RestoreLogoutCallback implements NPListener {
    final NPDataRestoreDialog dialog;
    final NPListener listener;
    final Runnable targetRunnable;

    public RestoreLogoutCallback(NPDataRestoreDialog dialog, NPListener listener, Runnable targetRunnable) {
        this.dialog = dialog;
        this.listener = listener;
        this.targetRunnable = targetRunnable;
    }

    @Override
    public void onResult(NXToyResult result) {
        if (result.errorCode == NXToyErrorCode.SUCCESS.getCode()) {
            targetRunnable.run();
        } else {
            listener.onResult(result);
        }
    }
}
