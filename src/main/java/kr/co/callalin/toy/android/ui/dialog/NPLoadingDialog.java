/*
 * Builds a full-window dialog whose only content is an indeterminate spinner. Nothing inside it
 * ever dismisses it, so the caller that shows it must also call dismiss when the wait ends.
 */
package kr.co.callalin.toy.android.ui.dialog;

import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * A spinner over the whole window while a screen waits for the server. The back key cannot
 * cancel it.
 */
public class NPLoadingDialog extends android.app.Dialog {

    public NPLoadingDialog(Context context) {
        // The translucent, title-less theme leaves the screen beneath visible around the spinner.
        super(context, android.R.style.Theme_Translucent_NoTitleBar);

        FrameLayout content = new FrameLayout(context);
        ProgressBar spinner = new ProgressBar(context);
        spinner.setIndeterminate(true);
        // WRAP_CONTENT with CENTER gravity keeps the spinner at its natural size in the middle of
        // the full-window frame.
        content.addView(spinner, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        setContentView(content);
        setCancelable(false);
    }
}
