package kr.co.callalin.toy.android.ui.common;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

/**
 * The SDK's alert: a message with up to two buttons. A button closes the alert and then tells its
 * listener, which gets the button's view.
 */
public class NXPAlertDialog extends AlertDialog {

    NXPAlertDialog(Context context) {
        super(context);
    }

    void setButton(int whichButton, String text, View.OnClickListener listener) {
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
                listener.onClick(((AlertDialog) dialog).getButton(which));
            }
        }
    }
}
