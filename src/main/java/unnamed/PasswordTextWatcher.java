/*
 * Keeps the login button in step with the password field. After every edit the button is enabled
 * when the field holds at least one character, so clearing the field disables it again.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import kr.co.callalin.android.sns.email.ui.NPEmailLoginDialog;
import kr.co.callalin.android.sns.email.ui.view.NXPEmailLoginView;

/**
 * Login is enabled while a password is typed.
 */
public class PasswordTextWatcher implements TextWatcher {
    final NPEmailLoginDialog dialog;
    final NXPEmailLoginView view;

    public PasswordTextWatcher(NPEmailLoginDialog dialog, NXPEmailLoginView view) {
        this.dialog = dialog;
        this.view = view;
    }

    /**
     * Only afterTextChanged does work; the other two callbacks are left empty to satisfy
     * TextWatcher.
     */
    public void beforeTextChanged(CharSequence text, int start, int count, int after) {
    }

    public void onTextChanged(CharSequence text, int start, int before, int count) {
    }

    public void afterTextChanged(Editable text) {
        view.setLoginButtonEnabled(text.length() > 0);
    }
}
