/*
 * Dismisses the dialog's progress indicator and then shows the message as a short toast on the
 * dialog's activity. Both steps touch the UI, so this must run on the UI thread.
 */
package unnamed;

import android.widget.Toast;

import kr.co.callalin.android.sns.email.ui.NPEmailSignUpDialog;

/**
 * Ends the sign-up's wait and shows its error.
 */
public class SignUpErrorRunnable implements Runnable {
    final NPEmailSignUpDialog dialog;
    final String message;

    public SignUpErrorRunnable(NPEmailSignUpDialog dialog, String message) {
        this.dialog = dialog;
        this.message = message;
    }

    public void run() {
        NPEmailSignUpDialog.getProgressDialog(dialog).dismiss();
        Toast.makeText(dialog.getActivity(), message, Toast.LENGTH_SHORT).show();
    }
}
