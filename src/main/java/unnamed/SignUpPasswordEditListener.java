/*
 * Only afterTextChanged acts; the other two callbacks are empty because TextWatcher requires them.
 * After each edit the view's login button is enabled when the text is not empty, so clearing the
 * field disables it again.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import kr.co.callalin.android.sns.email.ui.NPEmailSignUpDialog;
import kr.co.callalin.android.sns.email.ui.view.NXPEmailLoginSignUpView;

/**
 * Sign-up is enabled while a password is typed.
 */
public class SignUpPasswordEditListener implements TextWatcher {
    final NPEmailSignUpDialog dialog;
    final NXPEmailLoginSignUpView view;

    public SignUpPasswordEditListener(NPEmailSignUpDialog dialog, NXPEmailLoginSignUpView view) {
        this.dialog = dialog;
        this.view = view;
    }

    public void beforeTextChanged(CharSequence text, int start, int count, int after) {
    }

    public void onTextChanged(CharSequence text, int start, int before, int count) {
    }

    public void afterTextChanged(Editable text) {
        view.setLoginButtonEnabled(text.length() > 0);
    }
}
