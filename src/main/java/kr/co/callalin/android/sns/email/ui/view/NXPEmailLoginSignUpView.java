/*
 * The sign-up step. The description and the terms link come from ids only this layout has and are
 * looked up on each call. The address label, the password input and the main button come from the
 * base class.
 */
package kr.co.callalin.android.sns.email.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.callalin.npaccount.R;

/**
 * The sign-up: a description, the address as a label, the new password, the terms link and the
 * sign-up button.
 */
public class NXPEmailLoginSignUpView extends NXPEmailBaseView {

    public NXPEmailLoginSignUpView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDescriptionText(String description) {
        ((TextView) findViewById(R.id.messageText)).setText(description);
    }

    /**
     * Enables the sign-up button.
     */
    public void setLoginButtonEnabled(boolean enabled) {
        mainButton.setEnabled(enabled);
    }

    public void setSignUpButton(String label, View.OnClickListener listener) {
        setButton(mainButton, label, listener);
    }

    public void setTermsPolicyTextView(String label, View.OnClickListener listener) {
        // The terms link is a TextView given a click listener, so it acts as a button without
        // being one.
        setButton((TextView) findViewById(R.id.subButton), label, listener);
    }
}
