/*
 * The confirmation after a reset mail: a main message in a text view only this layout has, the sub
 * message in the base id label, and the main button used as go back.
 */
package kr.co.callalin.android.sns.email.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.callalin.npaccount.R;

/**
 * Says the reset mail went out, with "go back" to the login.
 */
public class NXPEmailLoginResetPasswordSuccessView extends NXPEmailBaseView {

    public NXPEmailLoginResetPasswordSuccessView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMainMessage(String message) {
        ((TextView) findViewById(R.id.messageText)).setText(message);
    }

    public void setSubMessage(String message) {
        idText.setText(message);
    }

    public void setGoBackButton(String label, View.OnClickListener listener) {
        setButton(mainButton, label, listener);
    }
}
