/*
 * Wraps setting the login view's error text as a Runnable. The view is looked up only when run
 * executes.
 */
package unnamed;

import kr.co.callalin.android.sns.email.ui.NPEmailLoginDialog;

/**
 * Shows an error on the password step.
 */
public class ErrorMessageRunnable implements Runnable {
    final NPEmailLoginDialog dialog;
    final String message;

    public ErrorMessageRunnable(NPEmailLoginDialog dialog, String message) {
        this.dialog = dialog;
        this.message = message;
    }

    public void run() {
        NPEmailLoginDialog.accessLoginView(dialog).setErrorMessage(message);
    }
}
