/*
 * The password step: the base input holds the password that getPasswordText reads, the main button
 * is Login, and a sub button serves as the forgot-password link.
 */
package kr.co.callalin.android.sns.email.ui.view;

import android.content.Context;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

import com.callalin.npaccount.R;

/**
 * The password step: the address as a label, the password input, Login and "forgot password".
 */
public class NXPEmailLoginView extends NXPEmailBaseView {

    public NXPEmailLoginView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPasswordTextChangeListener(TextWatcher watcher) {
        // Goes through the base class, so each call attaches one more watcher rather than
        // replacing the last.
        setEditListener(watcher);
    }

    public void setLoginButtonEnabled(boolean enabled) {
        mainButton.setEnabled(enabled);
    }

    public void setLoginButton(String label, View.OnClickListener listener) {
        setButton(mainButton, label, listener);
    }

    public void setForgotButton(String label, View.OnClickListener listener) {
        // Cast to Button here, while the sign-up view treats the same id as a TextView; setButton
        // accepts either.
        setButton((Button) findViewById(R.id.subButton), label, listener);
    }
}
