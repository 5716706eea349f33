/*
 * The email check step. Here the base input holds the address, so setIdText is redirected to the
 * input, and the main button is the Continue button that the caller enables and wires.
 */
package kr.co.callalin.android.sns.email.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * The email check: one input for the address and Continue. It is the first step, so it has no
 * back button to show.
 */
public class NXPEmailLoginCheckView extends NXPEmailBaseView {

    public NXPEmailLoginCheckView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setBackButtonInvisible() {
        // INVISIBLE keeps the back button's space, so the title bar keeps its layout.
        backButton.setVisibility(View.INVISIBLE);
    }

    /**
     * Prefills the address input.
     */
    @Override
    public void setIdText(String id) {
        inputEdit.setText(id);
    }

    public void setContinueButtonEnabled(boolean enabled) {
        mainButton.setEnabled(enabled);
    }

    public void setContinueButton(String label, View.OnClickListener listener) {
        setButton(mainButton, label, listener);
    }
}
