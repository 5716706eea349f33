/*
 * Forwards the banner WebView's page start, page finish, URL loading and error events to the given
 * client interface. All other WebViewClient callbacks keep their defaults.
 */
package unnamed;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import kr.co.callalin.toy.android.ui.banner.NPFullBannerDialog;
import kr.co.callalin.toy.listener.NXPWebViewClientInterface;

/**
 * Hands the banner WebView's page events to the banner view.
 */
public class FullBannerWebViewClient extends WebViewClient {
    final NPFullBannerDialog dialog;
    final NXPWebViewClientInterface clientInterface;

    public FullBannerWebViewClient(NPFullBannerDialog dialog, NXPWebViewClientInterface clientInterface) {
        this.dialog = dialog;
        this.clientInterface = clientInterface;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        clientInterface.onPageStarted(view, url, favicon);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        clientInterface.onPageFinished(view, url);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Returns the interface's answer as is: true stops the WebView from loading the URL
        // itself, and false lets it load.
        return clientInterface.shouldOverrideUrlLoading(view, url);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        // Uses the older error callback, which reports a code, a description and the failing URL.
        clientInterface.onReceivedError(view, errorCode, description, failingUrl);
    }
}
