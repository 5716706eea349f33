/*
 * Lets the password field's IME action trigger the login.
 */
package unnamed;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import kr.co.callalin.android.sns.email.ui.NPEmailLoginDialog;
import kr.co.callalin.android.sns.email.ui.view.NXPEmailLoginView;

/**
 * The keyboard's Done on the password does what Login does.
 */
public class EditorActionListener implements TextView.OnEditorActionListener {
    final NPEmailLoginDialog dialog;
    final NXPEmailLoginView view;

    public EditorActionListener(NPEmailLoginDialog dialog, NXPEmailLoginView view) {
        this.dialog = dialog;
        this.view = view;
    }

    public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        // Returning false for other actions leaves them to the default handling.
        if (actionId != EditorInfo.IME_ACTION_DONE) {
            return false;
        }
        // A fresh LoginClickListener is built each time, with the TextView passed as the clicked
        // view. Returning true consumes the action.
        new LoginClickListener(dialog, view).onClick(textView);
        return true;
    }
}
