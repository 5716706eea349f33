/*
 * Shows a URL in a web dialog with a title bar, using the nxp_web layout. newInstance stores the
 * default theme, the title and the URL in the arguments; initContent sets the title text from
 * them, and getURL returns the URL. The first WebView is created before the base onCreateDialog
 * because the base attaches and configures currentWebView. The back button starts hidden, and the
 * base class shows it once a page has history or a child window is open.
 */
package kr.co.callalin.toy.android.ui.board;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.callalin.npaccount.R;

import java.util.Arrays;
import java.util.List;

public class NPWebDialogTitleBar extends NPWebDialogBase {

	public static final String TAG = "NPWebDialogTitleBar";

	public static NPWebDialogTitleBar newInstance(Activity activity, String title, String url) {
		NPWebDialogTitleBar webDialog = new NPWebDialogTitleBar();

		Bundle bundle = new Bundle();
		bundle.putInt("android:theme", getToyDefaultTheme(activity) );
		bundle.putString(NPWebDialogBase.KEY_TITLE, title);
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
		dialog.setContentView(R.layout.nxp_web);

		backButton = dialog.findViewById(R.id.backBtn);
		// Stays hidden until checkCanGoBack finds history or a stacked child window.
		backButton.setVisibility(View.INVISIBLE);

		((TextView) dialog.findViewById(R.id.title)).setText(getArguments().getString(NPWebDialogBase.KEY_TITLE , ""));

		webViewContainer = (FrameLayout) dialog.findViewById(R.id.webViewContainer);
		webViewContainer.addView(currentWebView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

		closeButton = dialog.findViewById(R.id.closeBtn);
		progressBar = (ProgressBar) dialog.findViewById(R.id.npcommon_progress_bar);
	}


	@Override
	 List<Integer> getManagedViewIdList() {
		// The title view is included, so its text survives the layout being rebuilt on a
		// configuration change.
		return Arrays.asList(R.id.backBtn, R.id.title, R.id.webViewContainer, R.id.closeBtn, R.id.npcommon_progress_bar);
	}

	@Override
	protected String getURL() {
		return getArguments().getString(NPWebDialogBase.KEY_URL, "");
	}
}
