/*
 * Hands the back button click to the held web dialog's onBackPressed, so the on-screen button and
 * the device back key behave the same.
 */
package unnamed;

import android.view.View;

import kr.co.callalin.android.sns.email.ui.NPEmailWebDialog;

/**
 * The web page's back button: a page back, or closes at the first page.
 */
public class WebBackClickListener implements View.OnClickListener {
    final NPEmailWebDialog dialog;

    public WebBackClickListener(NPEmailWebDialog dialog) {
        this.dialog = dialog;
    }

    public void onClick(View view) {
        dialog.onBackPressed();
    }
}
