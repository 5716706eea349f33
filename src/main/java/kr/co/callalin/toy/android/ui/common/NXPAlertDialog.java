/*
 * Wraps AlertDialog so SDK code can give its buttons View.OnClickListener callbacks. The Builder
 * collects the message, button texts, listeners and cancelability, and create copies them onto a
 * new NXPAlertDialog, adapting each listener through ButtonClickAdapter. show builds and shows a
 * fresh dialog on every call.
 */
package kr.co.callalin.toy.android.ui.common;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.app.Activity;

/**
 * The SDK's alert: a message with up to two buttons. A button closes the alert and then tells its
 * listener, which gets the button's view.
 */
public class NXPAlertDialog extends AlertDialog {

    /**
     * Builds an NXPAlertDialog; each setter returns the builder. A button without text is left out.
     */
    public static class Builder {
        private final Activity activity;
        private String message;
        private String positiveText;
        private View.OnClickListener positiveListener;
        private String negativeText;
        private View.OnClickListener negativeListener;
        /**
         * Cancelable unless told otherwise, so the back key and outside touches close the alert by
         * default.
         */
        private boolean cancelable = true;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setPositiveButton(String text, View.OnClickListener listener) {
            this.positiveText = text;
            this.positiveListener = listener;
            return this;
        }

        public Builder setNegativeButton(String text, View.OnClickListener listener) {
            this.negativeText = text;
            this.negativeListener = listener;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public NXPAlertDialog create() {
            NXPAlertDialog dialog = new NXPAlertDialog(activity);
            dialog.setMessage(message);
            // A button is added only when its text is set; text with a null listener still gives a
            // button that just closes the alert.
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

    NXPAlertDialog(Context context) {
        super(context);
    }

    void setButton(int whichButton, String text, View.OnClickListener listener) {
        // ButtonClickAdapter is a DialogInterface.OnClickListener, so this call goes to
        // AlertDialog's own setButton overload and not back to this method.
        setButton(whichButton, text, new ButtonClickAdapter(listener));
    }

    private static class ButtonClickAdapter implements DialogInterface.OnClickListener {
        private final View.OnClickListener listener;

        ButtonClickAdapter(View.OnClickListener listener) {
            this.listener = listener;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            if (listener != null) {
                // getButton(which) hands the listener the Button view that was pressed; with no
                // listener the press only closes the alert.
                listener.onClick(((AlertDialog) dialog).getButton(which));
            }
        }
    }
}
