/*
 * Dismisses the dialog owned by the held web view client on any click; the client's dialog field
 * is read when the click happens.
 */
package unnamed;

import android.view.View;

import kr.co.callalin.android.sns.email.ui.NPEmailWebDialog;

/**
 * Confirming a page's load error closes the web page, which stays hidden after an error.
 */
public class WebAlertConfirmListener implements View.OnClickListener {
    final NPEmailWebDialog.NXPWebViewClient client;

    public WebAlertConfirmListener(NPEmailWebDialog.NXPWebViewClient client) {
        this.client = client;
    }

    public void onClick(View view) {
        client.dialog.dismiss();
    }
}
