/*
 * A web dialog that loads the notice page from the page server, using the stored service client
 * id. onCreateDialog builds the WebView first, and initContent then places it in the common web
 * layout and assigns the inherited button, container and progress bar fields. A back press steps
 * back through web history first, then closes extra windows, and only on the last page reports a
 * close result to the listener. The close button path reports the same result through onClose.
 */
package kr.co.callalin.toy.android.ui.board;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.callalin.core.preference.NXToyCommonPreferenceController;
import com.callalin.core.requestpostman.constants.NXToyRequestTag;
import com.callalin.core.requestpostman.constants.NXToyServerURL;
import com.callalin.npaccount.R;

import java.util.Arrays;
import java.util.List;

import kr.co.callalin.npaccount.auth.result.NXToyCloseResult;
import kr.co.callalin.npaccount.listener.NPCloseListener;

public class NPNoticeDialog extends NPWebDialogBase {
	public static final String TAG = "NPNoticeDialog";

	private TextView titleTextView;
	private NPCloseListener closeListener;

	public static NPNoticeDialog newInstance(Activity activity) {
		NPNoticeDialog noticeDialog = new NPNoticeDialog();
		Bundle bundle = new Bundle();
		bundle.putInt("android:theme", getToyDefaultTheme(activity));
		noticeDialog.setArguments(bundle);
		return noticeDialog;
	}

	@Override
	public void onBackPressed() {

		hideProgressbar();
		// The order matters: history comes before windows. With two windows open and no history,
		// the press only closes a window and the listener is not called.
		if (currentWebView.canGoBack()) {
			currentWebView.goBack();
		} else if (webViewList.size() > 1) {
			closeWindow();
		} else {
			// This builds the same result as onClose instead of calling it, then leaves through
			// super.onBackPressed.
			if (closeListener != null) {
				NXToyCloseResult result = new NXToyCloseResult();
				result.screenName = "notice";
				result.requestTag = NXToyRequestTag.ShowNotice.getValue();
				closeListener.onClose(result);
			}
			super.onBackPressed();
		}
	}



	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {

		// currentWebView must exist before initContent runs, because initContent adds it to the
		// container without a null check.
		currentWebView = new WebView(getActivity());
		currentWebView.setBackgroundResource(R.color.nxp_color_common_webview_background);

		return super.onCreateDialog(savedInstanceState);
	}

	@Override
	public void initContent(Dialog dialog) {
		dialog.setContentView(R.layout.nxp_common_web);
		webViewContainer = (FrameLayout) dialog.findViewById(R.id.webViewContainer);
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
		webViewContainer.addView(currentWebView, params);
		closeButton = dialog.findViewById(R.id.btnClose);
		backButton = dialog.findViewById(R.id.btnBack);
		progressBar = (ProgressBar) dialog.findViewById(R.id.npcommon_progress_bar);
	}

	@Override
	List<Integer> getManagedViewIdList() {
		// These are the four views that initContent looks up in nxp_common_web.
		return Arrays.asList(R.id.btnClose, R.id.btnBack, R.id.npcommon_progress_bar, R.id.webViewContainer);
	}

	@Override
	public String getURL() {
		// String concatenation turns a null client id into the text "null" in the query, so the
		// page is still requested.
		return NXToyServerURL.getPageServerURL() + "/notice" + "?client_id=" + NXToyCommonPreferenceController.getInstance().getServiceClientId();
	}

	@Override
	public void loadURL(String url) {
		// Loads the page with the header map from getToyHeader.
		currentWebView.loadUrl(url, getToyHeader());
	}

	@Override
	public void onClose() {
		if (closeListener != null) {
			NXToyCloseResult result = new NXToyCloseResult();
			result.screenName = "notice";
			result.requestTag = NXToyRequestTag.ShowNotice.getValue();
			closeListener.onClose(result);
		}
		super.onClose();
	}

	public void setCloseListener(NPCloseListener listener) {
		this.closeListener = listener;
	}

}
