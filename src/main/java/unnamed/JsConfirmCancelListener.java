/*
 * Cancels the JsResult of a page's confirm when no is tapped, so confirm() returns false in the
 * page and its blocked script resumes.
 */
package unnamed;

import android.view.View;
import android.webkit.JsResult;

import kr.co.callalin.toy.android.ui.board.NPWebDialogBase;

/**
 * The no of a page's confirm: the page's confirm() returns false.
 */
public class JsConfirmCancelListener implements View.OnClickListener {
    final NPWebDialogBase.NPChromeClient client;
    final JsResult jsResult;

    public JsConfirmCancelListener(NPWebDialogBase.NPChromeClient client, JsResult jsResult) {
        this.client = client;
        this.jsResult = jsResult;
    }

    @Override
    public void onClick(View view) {
        jsResult.cancel();
    }
}
