/*
 * Confirms the JsResult of a page's alert when OK is tapped; the page's script stays blocked until
 * the WebView's JsResult is confirmed or cancelled.
 */
package unnamed;

import android.view.View;
import android.webkit.JsResult;

import kr.co.callalin.toy.android.ui.board.NPWebDialogBase;

/**
 * The OK of a page's alert: the page goes on.
 */
public class JsAlertConfirmListener implements View.OnClickListener {
    final NPWebDialogBase.NPChromeClient client;
    final JsResult jsResult;

    public JsAlertConfirmListener(NPWebDialogBase.NPChromeClient client, JsResult jsResult) {
        this.client = client;
        this.jsResult = jsResult;
    }

    @Override
    public void onClick(View view) {
        jsResult.confirm();
    }
}
