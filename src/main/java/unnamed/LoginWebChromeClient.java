/*
 * Lets the login page open child windows inside the dialog's container instead of refusing them.
 * onCreateWindow clears the container and hands a new WebView from the dialog to the WebView
 * transport. onCloseWindow drops a closed window from the dialog's list and shows the last one
 * remaining.
 */
package unnamed;

import android.os.Message;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.LinearLayout;

import java.util.ArrayList;

import kr.co.callalin.android.sns.daum.NPDaumLoginWebDialog;

/**
 * Shows a window the login page opens in place of the page, and the page again when the window
 * closes.
 */
public class LoginWebChromeClient extends WebChromeClient {
    final NPDaumLoginWebDialog dialog;

    public LoginWebChromeClient(NPDaumLoginWebDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
        NPDaumLoginWebDialog.accessWebViewContainer(dialog).removeAllViews();
        WebView window = NPDaumLoginWebDialog.accessCreateWebView(dialog, view.getContext());
        ((WebView.WebViewTransport) resultMsg.obj).setWebView(window);
        resultMsg.sendToTarget();
        return true;
    }

    @Override
    public void onCloseWindow(WebView window) {
        ArrayList<WebView> webViews = NPDaumLoginWebDialog.accessWebViews(dialog);
        // The first page is never closed this way. With a list of [page, popup], closing popup
        // leaves [page] and shows it; a list of size 1 is left untouched.
        if (webViews.size() > 1 && webViews.remove(window)) {
            LinearLayout container = NPDaumLoginWebDialog.accessWebViewContainer(dialog);
            container.removeAllViews();
            window.destroy();
            container.addView(webViews.get(webViews.size() - 1));
        }
    }
}
