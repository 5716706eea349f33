/*
 * The reset step: the address sits in the id label rather than the input, so getEmail reads it
 * back from there, and the main button is the reset button.
 */
package kr.co.callalin.android.sns.email.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * The password reset: the address as a label and the reset button.
 */
public class NXPEmailLoginResetPasswordView extends NXPEmailBaseView {

    public NXPEmailLoginResetPasswordView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setEmail(String email) {
        idText.setText(email);
    }

    public CharSequence getEmail() {
        // Returns the label's CharSequence as it stands; callers needing a String convert it with
        // toString.
        return idText.getText();
    }

    public void setResetPasswordButtonEnabled(boolean enabled) {
        mainButton.setEnabled(enabled);
    }

    public void setResetPasswordButton(String label, View.OnClickListener listener) {
        setButton(mainButton, label, listener);
    }
}
