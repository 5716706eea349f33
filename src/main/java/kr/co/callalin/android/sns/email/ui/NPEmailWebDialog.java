/*
 * Shows a URL in a WebView inside a dialog, with back and close buttons and a progress indicator.
 * onCreateDialog builds the content and then loads the URL from the arguments with a locale
 * header. NXPWebViewClient sends every later navigation again with the same header. The client
 * hides the buttons while a page loads and restores them when it finishes. On a load error it
 * hides the web view and shows a toast or an alert, and errorOccurred carries that error state
 * from the error callback to the next finish.
 */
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
import android.graphics.Bitmap;
import android.util.Log;
import android.view.View;
import android.widget.Toast;
import com.callalin.core.util.NXStringUtil;
import kr.co.callalin.toy.android.ui.common.NXPAlertDialog;
import unnamed.WebAlertConfirmListener;

public class NPEmailWebDialog extends NPDialogBase {

	/**
	 * Holds the owning dialog and changes its buttons, progress dialog and error flag from the
	 * WebView callbacks.
	 */
	public static class NXPWebViewClient extends WebViewClient {
		public NXPWebViewClient(NPEmailWebDialog dialog) {
			this.dialog = dialog;
		}

		@Override
		public void onPageStarted (WebView view, String url, Bitmap favicon) {

			// Both buttons are hidden while a page loads. Close returns in onPageFinished, and
			// back only if there is history. An earlier page's error no longer hides this one.
			dialog.errorOccurred = false;
			dialog.closeButton.setVisibility(View.INVISIBLE);
			if (dialog.backButton != null) {
				dialog.backButton.setVisibility(View.INVISIBLE);
			}
			// No progress dialog is shown while the activity is finishing.
			if (!dialog.activity.isFinishing()) {
				dialog.progressDialog.show();
			}
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			// The close and back buttons come back only in this branch, so a page that finishes
			// without the progress dialog showing leaves both hidden.
			if (dialog.progressDialog != null && dialog.progressDialog.isShowing()) {
				dialog.progressDialog.dismiss();
				dialog.closeButton.setVisibility(View.VISIBLE);
				checkCanGoBack(view, url);
			}

			// A page that failed to load stays hidden.
			if (!dialog.errorOccurred) {
				view.setVisibility(View.VISIBLE);
			}
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Reissues the navigation with the locale header. Returning true keeps the WebView
			// from loading the URL a second time without it.
			dialog.webView.loadUrl(url, dialog.buildHeaders());
			return true;
		}

		@Override
		public void onReceivedError(WebView view, int errorCode,
									String description, String failingUrl) {
			super.onReceivedError(view, errorCode, description, failingUrl);
			Log.e("WebViewERROR", "errorCode " + errorCode + " description "
					+ description + " url " + failingUrl);

			// The flag keeps onPageFinished from making the hidden view visible again.
			dialog.errorOccurred = true;
			view.setVisibility(View.GONE);

			// Network-type codes get a short toast with the localized check-network text. Any
			// other code falls through to an alert with the WebView's own description and a
			// confirm button.
			String errorText = dialog.getWebViewClientErrorText(errorCode);
			if (NXStringUtil.isNotNull(errorText)) {
				Toast.makeText(dialog.getActivity(), errorText, Toast.LENGTH_SHORT).show();
			} else {
				new NXPAlertDialog.Builder(dialog.getActivity())
						.setMessage(description)
						.setPositiveButton(
								dialog.stringWrapper.getString(R.string.confirm),
								new WebAlertConfirmListener(this)
						)
						.create().show();
			}
		}

		/**
		 * Back is made visible only when the WebView has history to return to.
		 */
		public void checkCanGoBack(WebView webView, String url) {
			if (webView.canGoBack() && dialog.backButton != null) {
				dialog.backButton.setVisibility(View.VISIBLE);
			}
		}

		public final NPEmailWebDialog dialog;
	}

	public static final String TAG = NPEmailWebDialog.class
			.getSimpleName();

	public static final String KEY_URL = "url";

	private FrameLayout webViewContainer;
	/**
	 * Created in setupContent, so it is null until onCreateDialog has run.
	 */
	WebView webView;
	Button backButton;
	Button closeButton;

	/**
	 * Set by the web view client on a load error and cleared when the next page starts. While it
	 * is true, onPageFinished does not make the web view visible.
	 */
	boolean errorOccurred;

	/**
	 * Assigned in onCreateDialog before the first load; the client's error handler reads its
	 * confirm and network texts through it.
	 */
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

		// setupContent must run first, since it creates the webView that the load below uses.
		setupContent(dialog);

		stringWrapper = new NPLocalizedStringWrapper(activity);

		String url = getArguments().getString(KEY_URL);

		// Shown before loading. onPageStarted shows it again and onPageFinished dismisses it.
		progressDialog.show();
		webView.loadUrl(url, buildHeaders());

		return dialog;
	}

	private void setupContent(Dialog dialog) {
		dialog.setContentView(R.layout.nxp_common_web);

		webView = new WebView(getActivity());
		webView.setBackgroundResource(R.color.nxp_color_common_webview_background);
		// JavaScript is enabled and may open windows; the wide viewport with overview mode zooms
		// the page out to fit the dialog width.
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		webView.setWebViewClient(new NXPWebViewClient(this));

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
		// Presses while a page is loading are ignored. Otherwise a press steps back through the
		// WebView history and closes the dialog only when there is no history left.
		if (progressDialog == null || !progressDialog.isShowing()) {
			if (webView.canGoBack()) {
				webView.goBack();
			} else {
				super.onBackPressed();
			}
		}
	}

	protected String getWebViewClientErrorText(int nErrorCode) {

		String stringError = "";

		// Example: ERROR_HOST_LOOKUP returns the localized check-network text, while ERROR_TIMEOUT
		// hits the default case and returns an empty string, not null.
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

	final Map<String, String> buildHeaders() {
		Map<String, String> headers = new HashMap<>();

		// Example: a stored locale of ko_KR is sent as x-toy-locale ko-KR, because every
		// underscore becomes a hyphen.
		headers.put("x-toy-locale", NXToyCommonPreferenceController.getInstance()
				.getLocale().replace("_", "-"));

		return headers;
	}
}
