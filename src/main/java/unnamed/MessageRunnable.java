/*
 * Posted to show the given message as a short toast, using the email-check dialog's activity as
 * the context.
 */
package unnamed;

import android.widget.Toast;

import kr.co.callalin.android.sns.email.ui.NPEmailLoginCheckDialog;

/**
 * Shows a message over the email check.
 */
public class MessageRunnable implements Runnable {
    final NPEmailLoginCheckDialog dialog;
    final String message;

    public MessageRunnable(NPEmailLoginCheckDialog dialog, String message) {
        this.dialog = dialog;
        this.message = message;
    }

    public void run() {
        Toast.makeText(dialog.getActivity(), message, Toast.LENGTH_SHORT).show();
    }
}
