/*
 * Shows the Google Play services error dialog for a given error code on a given activity, packaged
 * as a Runnable so the caller can post it to the thread that must show the dialog.
 */
package unnamed;

import android.app.Activity;

import com.google.android.gms.common.GooglePlayServicesUtil;

public final class ErrorDialogRunnable implements Runnable {
    final int errorCode;
    final Activity activity;

    public ErrorDialogRunnable(int errorCode, Activity activity) {
        this.errorCode = errorCode;
        this.activity = activity;
    }

    @Override
    public void run() {
        // The dialog is tied to request code 9001, the value the activity sees when the dialog's
        // result comes back.
        GooglePlayServicesUtil.getErrorDialog(this.errorCode, this.activity, 9001).show();
    }
}
