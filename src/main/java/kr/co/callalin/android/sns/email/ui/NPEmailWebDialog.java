package kr.co.callalin.android.sns.email.ui;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.FrameLayout;

import com.callalin.core.preference.NXToyCommonPreferenceController;
import com.callalin.npaccount.R;

import java.util.HashMap;
import java.util.Map;

import kr.co.callalin.android.sns.email.util.NPLocalizedStringWrapper;
import kr.co.callalin.toy.android.ui.NPDialogBase;

import unnamed.WebBackClickListener;
import unnamed.WebCloseClickListener;

/**
 * Web page dialog with back and close buttons, used here for the terms page. Every load it issues
 * carries the locale header from buildHeaders.
 */
public class NPEmailWebDialog extends NPDialogBase {

	public static final String TAG = NPEmailWebDialog.class
			.getSimpleName();

	public static final String KEY_URL = "url";

	private FrameLayout webViewContainer;
	WebView webView;
	Button backButton;
	Button closeButton;

	/**
	 * Set by the web view client on a load error and cleared when the next page starts. While it
	 * is true, onPageFinished does not make the web view visible.
	 */
	boolean errorOccurred;

	NPLocalizedStringWrapper stringWrapper;

	public static NPEmailWebDialog newInstance(Activity activity, String url) {
		Bundle args;
		NPEmailWebDialog fragment = new NPEmailWebDialog();

		args = new Bundle();
		args.putInt("android:theme", getToyDefaultTheme(activity));
		args.putString(KEY_URL, url);

		fragment.setArguments(args);

		return fragment;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		Dialog dialog = super.onCreateDialog(savedInstanceState);

		if (dialog == null) {
			dismiss();
			return null;
		}

		// Must run before loadUrl below, because setupContent creates webView and the buttons the
		// client uses.
		setupContent(dialog);

		stringWrapper = new NPLocalizedStringWrapper(activity);

		String url = getArguments().getString(KEY_URL);

		// Shown before the first load. The web view client dismisses it in onPageFinished.
		progressDialog.show();
		webView.loadUrl(url, buildHeaders());

		return dialog;
	}

	private void setupContent(Dialog dialog) {
		dialog.setContentView(R.layout.nxp_common_web);

		webView = new WebView(getActivity());
		webView.setBackgroundResource(R.color.nxp_color_common_webview_background);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		webView.setWebViewClient(new NPEmailWebDialog$NXPWebViewClient(this));

		WebSettings webSettings = webView.getSettings();
		webSettings.setUseWideViewPort(true);
		webSettings.setLoadWithOverviewMode(true);

		webViewContainer = (FrameLayout) dialog
				.findViewById(R.id.webViewContainer);
		webViewContainer.addView(webView, new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.MATCH_PARENT));

		backButton = (Button) dialog.findViewById(R.id.btnBack);
		backButton.setOnClickListener(new WebBackClickListener(this));

		closeButton = (Button) dialog.findViewById(R.id.btnClose);
		closeButton.setOnClickListener(new WebCloseClickListener(this));
	}

	@Override
	public void onBackPressed() {
		// Back does nothing while a page is loading. Otherwise it steps back through the web
		// history before closing the dialog.
		if (progressDialog == null || !progressDialog.isShowing()) {
			if (webView.canGoBack()) {
				webView.goBack();
			} else {
				super.onBackPressed();
			}
		}
	}

	/**
	 * Only connect, host lookup and unknown errors map to the network message. Any other code
	 * returns "", and the caller then shows the WebView's own description.
	 */
	protected String getWebViewClientErrorText(int nErrorCode) {

		String stringError = "";

		switch (nErrorCode) {
			case WebViewClient.ERROR_CONNECT:
			case WebViewClient.ERROR_HOST_LOOKUP:
			case WebViewClient.ERROR_UNKNOWN:
				stringError = stringWrapper.getString(R.string.npres_check_network);
				break;
			default:
				break;
		}

		return stringError;
	}

	/**
	 * The stored locale with underscores turned into hyphens, for example "ja_JP" becomes "ja-JP".
	 */
	final Map<String, String> buildHeaders() {
		Map<String, String> headers = new HashMap<>();

		headers.put("x-toy-locale", NXToyCommonPreferenceController.getInstance()
				.getLocale().replace("_", "-"));

		return headers;
	}
}
