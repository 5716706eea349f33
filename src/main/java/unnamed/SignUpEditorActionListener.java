/*
 * Calls signUp when the editor reports IME_ACTION_DONE and consumes that action by returning true.
 * Any other action returns false, which leaves it to the field's default handling.
 */
package unnamed;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import kr.co.callalin.android.sns.email.ui.NPEmailSignUpDialog;

/**
 * The keyboard's Done on the new password signs up.
 */
public class SignUpEditorActionListener implements TextView.OnEditorActionListener {
    final NPEmailSignUpDialog dialog;

    public SignUpEditorActionListener(NPEmailSignUpDialog dialog) {
        this.dialog = dialog;
    }

    public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        if (actionId != EditorInfo.IME_ACTION_DONE) {
            return false;
        }
        NPEmailSignUpDialog.signUp(dialog);
        return true;
    }
}
