/*
 * Shows the message as a short toast for the activity. As a Runnable, it can be handed to the UI
 * thread, where Android requires toasts to be shown.
 */
package unnamed;

import android.app.Activity;
import android.widget.Toast;

import kr.co.callalin.android.sns.email.ui.NPEmailResetPasswordDialog;

/**
 * Shows the reset's error.
 */
public class ResetPasswordErrorRunnable implements Runnable {
    final NPEmailResetPasswordDialog dialog;
    final Activity activity;
    final String message;

    public ResetPasswordErrorRunnable(NPEmailResetPasswordDialog dialog, Activity activity, String message) {
        this.dialog = dialog;
        this.activity = activity;
        this.message = message;
    }

    public void run() {
        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
    }
}
