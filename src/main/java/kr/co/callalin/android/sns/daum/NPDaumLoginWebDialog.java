/*
 * Shows the Daum login page inside a dialog as a stack of WebViews. The first one loads the
 * authorize URL, and later ones can be pushed by the unnamed-package listener classes through the
 * static accessors. Back navigation first walks the top WebView's history, then pops and destroys
 * extra WebViews, and finally reports a user cancel and closes. The URL and client id travel in
 * the fragment arguments from `newInstance` to `onCreateDialog`. Results go to the listener set by
 * `NPDaum.login`, or reach the shared `NPDaum` handler through `sendDaumChannelInfo`.
 */
package kr.co.callalin.android.sns.daum;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.callalin.core.preference.NXToyCommonPreferenceController;
import com.callalin.npaccount.R.id;
import com.callalin.npaccount.R.layout;

import java.util.ArrayList;

import kr.co.callalin.android.sns.NPAuthListener;
import kr.co.callalin.android.sns.NPAuthPlugin;
import kr.co.callalin.toy.android.ui.NPDialogBase;

import unnamed.CloseClickListener;
import unnamed.LoginWebViewClient;
import unnamed.LoginWebChromeClient;

public class NPDaumLoginWebDialog extends NPDialogBase {

    public static final String KEY_URL = "url";
    public static final String KEY_CLIENT_ID = "clientId";

    public static final String TAG = "NPDaumLoginWebDialog";

    public String locale;

    private NPAuthListener resultListener;

    private LinearLayout webViewContainer;
    private ArrayList<WebView> webViews;

    private String clientId;

    private boolean loginFinished;

    // Accessors used by the listener classes in the unnamed package.
    public static String accessClientId(NPDaumLoginWebDialog dialog) {
        return dialog.clientId;
    }

    public static NPAuthListener accessResultListener(NPDaumLoginWebDialog dialog) {
        return dialog.resultListener;
    }

    /**
     * Lets the listener classes push another WebView onto the stack, for example for a new window,
     * since multiple windows are enabled.
     */
    public static WebView accessCreateWebView(NPDaumLoginWebDialog dialog, Context context) {
        return dialog.createWebView(context);
    }

    public static ArrayList<WebView> accessWebViews(NPDaumLoginWebDialog dialog) {
        return dialog.webViews;
    }

    public static LinearLayout accessWebViewContainer(NPDaumLoginWebDialog dialog) {
        return dialog.webViewContainer;
    }

    public NPDaumLoginWebDialog(){}

    /**
     * Puts the theme, URL and client id in the arguments Bundle. `onCreateDialog` reads them back
     * from there, not from fields.
     */
    public static NPDaumLoginWebDialog newInstance(Activity hostActivity, String url, String clientId) {
        NPDaumLoginWebDialog dialog = new NPDaumLoginWebDialog();

        Bundle arguments = new Bundle();
        arguments.putInt("android:theme", NPDialogBase.getToyDefaultTheme(hostActivity));

        arguments.putString(KEY_URL, url);
        arguments.putString(KEY_CLIENT_ID, clientId);

        dialog.setArguments(arguments);

        return dialog;

    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // If the base class gives no dialog, this fragment dismisses itself and returns null.
        if (dialog == null) {
            dismiss();
            return null;
        }

        dialog.setContentView(layout.login);

        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        // Must be created, and the container looked up below, before `createWebView` runs, because
        // that method adds to both.
        webViews = new ArrayList<WebView>();

        String url = getArguments().getString(KEY_URL);
        clientId = getArguments().getString(KEY_CLIENT_ID);


        TextView titleTextView = (TextView) dialog.findViewById(id.title);
        ImageButton closeButton = (ImageButton) dialog.findViewById(id.closeBtn);
        ImageButton backButton = (ImageButton) dialog.findViewById(id.backBtn);

        titleTextView.setText("Daum Login");
        locale = NXToyCommonPreferenceController.getInstance().getLocale();
        webViewContainer = (LinearLayout) dialog.findViewById(id.webViewContainer);

        // Creating this first WebView also clears every cookie in `CookieManager`, so each login
        // starts without an earlier session.
        WebView webview = createWebView(dialog.getContext());
        backButton.setVisibility(View.INVISIBLE);
        closeButton.setOnClickListener(new CloseClickListener(this));

        webview.loadUrl(url);


        return dialog;
    }

    private WebView createWebView(Context context) {
        WebView webView = new WebView(context);

        webView.setWebViewClient(new LoginWebViewClient(this));
        webView.setWebChromeClient(new LoginWebChromeClient(this));
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        // With multiple windows enabled, pages that open a new window go through
        // `LoginWebChromeClient` instead of replacing the current page.
        webSettings.setSupportMultipleWindows(true);

        // Runs on every WebView creation, including later ones, and clears cookies for the whole
        // app. That includes the `.daum.net` cookies that `NPDaum.getUserInfo` reads.
        clearCookies();
        webViewContainer.addView(webView);
        webViews.add(webView);

        return webView;
    }

    private void clearCookies() {
        CookieManager cookieManager = CookieManager.getInstance();
        // API 21 and up use the asynchronous `removeAllCookies` with no callback; older versions
        // use the synchronous call.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT_WATCH) {
            cookieManager.removeAllCookies(null);
        } else {
            cookieManager.removeAllCookie();
        }
    }

    @Override
    public void onBackPressed() {
        // Back is ignored while the progress dialog is showing.
        if (progressDialog != null && progressDialog.isShowing()) {
            return;
        }
        WebView currentWebView = webViews.get(webViews.size() - 1);
        if (currentWebView.canGoBack()) {
            currentWebView.goBack();
        } else {
            if (webViews.size() > 1) {
                // The container is emptied and only the new top is added back, so it holds just
                // one WebView. For example, with the stack [main, popup] and the popup at the
                // start of its history, the popup is destroyed and main is shown again.
                webViewContainer.removeAllViews();
                webViews.remove(currentWebView);
                currentWebView.loadUrl("about:blank");
                currentWebView.clearCache(true);
                currentWebView.destroy();

                View newCurrent = webViews.get(webViews.size() - 1);
                webViewContainer.addView(newCurrent);
            } else {
                // The last WebView has no history left, so this counts as a cancel and the
                // listener, if set, gets `CODE_USER_CANCEL` before the dialog closes.
                if(resultListener!=null){
                    resultListener.onResult(NPAuthPlugin.CODE_USER_CANCEL,"user cancel",null);
                }
                super.onBackPressed();
            }

        }
    }

    @Override
    public void onDestroy() {
        // The WebViews left in the stack are released with the dialog.
        if (webViews != null) {
            for (WebView webView : webViews) {
                webView.destroy();
            }
        }
        super.onDestroy();
    }
    /**
     * Wraps the URI in `obj` and the state in `what`, and sends the message to the shared handler.
     * It does nothing if no `NPDaum` has created that handler yet.
     */
    public void sendDaumChannelInfo(Uri url,int state)
    {
        if(NPDaum.mDaumOAuthLoginHandler!=null) {
            Message message = new Message();
            message.obj = url;
            message.what = state;
            NPDaum.mDaumOAuthLoginHandler.sendMessage(message);
        }
    }

    public void setResultListener(NPAuthListener resultListener) {
        this.resultListener = resultListener;
    }


}
