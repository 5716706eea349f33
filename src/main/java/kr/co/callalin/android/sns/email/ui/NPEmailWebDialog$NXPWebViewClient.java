package kr.co.callalin.android.sns.email.ui;

import android.graphics.Bitmap;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.callalin.core.util.NXStringUtil;
import com.callalin.npaccount.R;

import kr.co.callalin.toy.android.ui.common.NXPAlertDialog$Builder;

import unnamed.WebAlertConfirmListener;

	/**
	 * Controls button visibility and the progress dialog around each page load of the owning
	 * NPEmailWebDialog.
	 */
	public class NPEmailWebDialog$NXPWebViewClient extends WebViewClient {
		public NPEmailWebDialog$NXPWebViewClient(NPEmailWebDialog dialog) {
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
			// The progress dialog is not shown when the activity is finishing.
			if (!dialog.activity.isFinishing()) {
				dialog.progressDialog.show();
			}
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			// The buttons are restored only if the progress dialog was still showing when the page
			// finished.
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

			// Hides the page. Network-type errors show a short toast; any other error opens an
			// alert with the WebView's description.
			dialog.errorOccurred = true;
			view.setVisibility(View.GONE);

			String errorText = dialog.getWebViewClientErrorText(errorCode);
			if (NXStringUtil.isNotNull(errorText)) {
				Toast.makeText(dialog.getActivity(), errorText, Toast.LENGTH_SHORT).show();
			} else {
				new NXPAlertDialog$Builder(dialog.getActivity())
						.setMessage(description)
						.setPositiveButton(
								dialog.stringWrapper.getString(R.string.confirm),
								new WebAlertConfirmListener(this)
						)
						.create().show();
			}
		}

		public void checkCanGoBack(WebView webView, String url) {
			// The back button appears only when there is history and the layout provided the
			// button.
			if (webView.canGoBack() && dialog.backButton != null) {
				dialog.backButton.setVisibility(View.VISIBLE);
			}
		}

		public final NPEmailWebDialog dialog;
	}
