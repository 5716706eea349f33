package kr.co.callalin.toy.android.ui.common;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;

/**
 * Builds an NXPAlertDialog; each setter returns the builder. A button without text is left out.
 */
public class NXPAlertDialog$Builder {
    private final Activity activity;
    private String message;
    private String positiveText;
    private View.OnClickListener positiveListener;
    private String negativeText;
    private View.OnClickListener negativeListener;
    private boolean cancelable = true;

    public NXPAlertDialog$Builder(Activity activity) {
        this.activity = activity;
    }

    public NXPAlertDialog$Builder setMessage(String message) {
        this.message = message;
        return this;
    }

    public NXPAlertDialog$Builder setPositiveButton(String text, View.OnClickListener listener) {
        this.positiveText = text;
        this.positiveListener = listener;
        return this;
    }

    public NXPAlertDialog$Builder setNegativeButton(String text, View.OnClickListener listener) {
        this.negativeText = text;
        this.negativeListener = listener;
        return this;
    }

    public NXPAlertDialog$Builder setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }

    public NXPAlertDialog create() {
        NXPAlertDialog dialog = new NXPAlertDialog(activity);
        dialog.setMessage(message);
        if (positiveText != null) {
            dialog.setButton(DialogInterface.BUTTON_POSITIVE, positiveText, positiveListener);
        }
        if (negativeText != null) {
            dialog.setButton(DialogInterface.BUTTON_NEGATIVE, negativeText, negativeListener);
        }
        dialog.setCancelable(cancelable);
        return dialog;
    }

    public NXPAlertDialog show() {
        NXPAlertDialog dialog = create();
        dialog.show();
        return dialog;
    }
}
