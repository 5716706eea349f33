/*
 * Shows a URL in a full-screen web dialog with the nxp_common_web layout. newInstance stores the
 * default theme and the URL in the arguments, and getURL reads the URL back. onCreateDialog
 * creates the first WebView before the base class runs, because the base attaches and configures
 * currentWebView. initContent attaches it to the container and binds the back, close and progress
 * views.
 */
package kr.co.callalin.toy.android.ui.board;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.callalin.npaccount.R;

import java.util.Arrays;
import java.util.List;

public class NPWebDialogFullScreen extends NPWebDialogBase {

	public static final String TAG = "NPWebDialogFullScreen";

	public static NPWebDialogFullScreen newInstance(Activity activity, String url) {
		NPWebDialogFullScreen webDialog = new NPWebDialogFullScreen();

		Bundle bundle = new Bundle();
		bundle.putInt("android:theme", getToyDefaultTheme(activity) );
		bundle.putString(NPWebDialogBase.KEY_URL, url);

		webDialog.setArguments(bundle);

		return webDialog;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		currentWebView = new WebView(getActivity());
		currentWebView.setBackgroundResource(R.color.nxp_color_common_webview_background);

		return super.onCreateDialog(savedInstanceState);
	}

	@Override
	public void initContent(Dialog dialog) {
		dialog.setContentView(R.layout.nxp_common_web);

		webViewContainer = (FrameLayout) dialog.findViewById(R.id.webViewContainer);
		webViewContainer.addView(currentWebView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

		backButton = dialog.findViewById(R.id.btnBack);
		closeButton = dialog.findViewById(R.id.btnClose);
		progressBar = (ProgressBar) dialog.findViewById(R.id.npcommon_progress_bar);
	}

	@Override
	protected List<Integer> getManagedViewIdList() {
		// These views are backed up and restored by the base class when the configuration changes.
		return Arrays.asList(R.id.btnClose, R.id.btnBack, R.id.npcommon_progress_bar, R.id.webViewContainer);
	}

	@Override
	protected String getURL() {
		return getArguments().getString(NPWebDialogBase.KEY_URL, "");
	}

}
