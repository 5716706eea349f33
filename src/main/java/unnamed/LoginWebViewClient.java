/*
 * Drives the login dialog from WebView events: each page start shows the progress dialog and each
 * finish hides it. A navigation to the client's authorization callback scheme, or any load error,
 * hides the progress and passes the URI and a state to sendDaumChannelInfo. The dialog is then
 * dismissed.
 */
package unnamed;

import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import kr.co.callalin.android.sns.daum.NPDaumLoginWebDialog;
import kr.co.callalin.android.sns.daum.NPDaumOAuthLoginHandler;

import net.daum.mf.oauth.impl.OAuthUtils;

/**
 * Watches the Daum login page: the spinner while a page loads, and the end of the login when the
 * page goes to the client's callback URL or fails to load.
 */
public class LoginWebViewClient extends WebViewClient {
    final NPDaumLoginWebDialog dialog;

    public LoginWebViewClient(NPDaumLoginWebDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        Uri uri = Uri.parse(url);
        // Only the scheme and the client id are checked. Any other URL returns false, so WebView
        // loads it normally.
        if (!OAuthUtils.isAuthrizationCallbackUrl(uri.getScheme(), NPDaumLoginWebDialog.accessClientId(dialog), null)) {
            return false;
        }
        dialog.dismissProgressDialog();
        dialog.sendDaumChannelInfo(uri, NPDaumOAuthLoginHandler.STATE_CALLBACK);
        dialog.dismiss();
        // Returning true stops WebView from trying to load the callback URL itself.
        return true;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        dialog.showProgressDialog();
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        dialog.dismissProgressDialog();
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        dialog.dismissProgressDialog();
        // The failing URL, not a callback URI, goes out here, so the receiver tells the two cases
        // apart by STATE_NETWORK_FAIL versus STATE_CALLBACK.
        dialog.sendDaumChannelInfo(Uri.parse(failingUrl), NPDaumOAuthLoginHandler.STATE_NETWORK_FAIL);
        dialog.dismiss();
    }
}
