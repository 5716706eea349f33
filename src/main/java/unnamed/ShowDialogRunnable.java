/*
 * Built with everything it needs and run later to show one alert: the message, a single localized
 * confirm button wired to the positive listener, and the cancel listener. The shorter constructor
 * reads the activity from the dialog when the object is built, so the dialog's activity must
 * already be set by then.
 */
package unnamed;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;

import com.callalin.npaccount.R;

import kr.co.callalin.npaccount.NXToyLocaleManager;
import kr.co.callalin.toy.android.ui.NPDialogBase;
import kr.co.callalin.toy.android.ui.common.NXPAlertDialog;

/**
 * Shows a settings screen's message in an alert with an OK button; the listeners may be null.
 */
public class ShowDialogRunnable implements Runnable {
    final NPDialogBase dialog;
    final Activity activity;
    final String message;
    final View.OnClickListener positiveListener;
    final DialogInterface.OnCancelListener cancelListener;

    public ShowDialogRunnable(NPDialogBase dialog, Activity activity, String message, View.OnClickListener positiveListener, DialogInterface.OnCancelListener cancelListener) {
        this.dialog = dialog;
        this.activity = activity;
        this.message = message;
        this.positiveListener = positiveListener;
        this.cancelListener = cancelListener;
    }

    public ShowDialogRunnable(NPDialogBase dialog, String message, View.OnClickListener positiveListener, DialogInterface.OnCancelListener cancelListener) {
        this(dialog, dialog.getActivity(), message, positiveListener, cancelListener);
    }

    @Override
    public void run() {
        // The same activity builds the alert and looks up the button text through the locale
        // manager.
        NXPAlertDialog alert = new NXPAlertDialog.Builder(activity)
                .setMessage(message)
                .setPositiveButton(NXToyLocaleManager.getInstance(activity).getString(R.string.npres_policy_confirm), positiveListener)
                .create();
        // Set on the created alert before show, so a cancel while the alert is visible reaches
        // this listener.
        alert.setOnCancelListener(cancelListener);
        alert.show();
    }
}
