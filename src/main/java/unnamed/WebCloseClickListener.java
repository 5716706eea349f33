/*
 * Dismisses the held web dialog on any click of the close button, without stepping back through
 * its pages.
 */
package unnamed;

import android.view.View;

import kr.co.callalin.android.sns.email.ui.NPEmailWebDialog;

/**
 * The web page's close button.
 */
public class WebCloseClickListener implements View.OnClickListener {
    final NPEmailWebDialog dialog;

    public WebCloseClickListener(NPEmailWebDialog dialog) {
        this.dialog = dialog;
    }

    public void onClick(View view) {
        dialog.dismiss();
    }
}
