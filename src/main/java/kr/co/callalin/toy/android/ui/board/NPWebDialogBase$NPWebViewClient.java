package kr.co.callalin.toy.android.ui.board;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.callalin.core.log.ToyLog;
import com.callalin.core.util.NXStringUtil;
import com.callalin.npaccount.R;

import kr.co.callalin.toy.android.ui.common.NXPAlertDialog$Builder;

import unnamed.ErrorDialogOkListener;

public class NPWebDialogBase$NPWebViewClient extends WebViewClient {

	public final NPWebDialogBase dialog;

	public NPWebDialogBase$NPWebViewClient(NPWebDialogBase dialog) {
		super();
		this.dialog = dialog;
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		if(dialog.backButton != null) {
			dialog.backButton.setVisibility(View.INVISIBLE);
		}

		if(dialog.activity == null || dialog.activity.isFinishing()) {
			return;
		}
		dialog.showProgressbar();
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		checkCanGoBack(view, url);

		dialog.hideProgressbar();

		if(!dialog.hasError) {
			view.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		if(url.startsWith("http")) {
			dialog.loadURL(url);
			return true;
		}
		try {
			Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
			i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_SINGLE_TOP);
			dialog.startActivity(i);
		} catch (Exception e) {
			ToyLog.d(""+e.getMessage());
		}
		return true;
	}

	@Override
	public void onReceivedError(WebView view, int errorCode,
			String description, String failingUrl) {

		super.onReceivedError(view, errorCode, description, failingUrl);

		Log.e("WebViewERROR", "errorCode " + errorCode + " description " + description + " url " + failingUrl);

		dialog.hasError = true;
		String errorMessage = dialog.getErrorMessage(errorCode);

		if(NXStringUtil.isNotNull(errorMessage)) {
			Toast.makeText(dialog.activity, errorMessage, Toast.LENGTH_SHORT).show();
		} else {
			NXPAlertDialog$Builder builder = new NXPAlertDialog$Builder(dialog.getActivity());
			builder.setMessage(description)
			.setPositiveButton(dialog.localeManager.getString(R.string.confirm), new ErrorDialogOkListener(this))
			.create().show();
		}
	}

	public void checkCanGoBack(WebView view, String url) {
		if(dialog.backButton != null) {
			if(dialog.webViewList.size() > 1) {
				dialog.backButton.setVisibility(View.VISIBLE);
			} else {
				if(view.canGoBack())
					dialog.backButton.setVisibility(View.VISIBLE);
				else
					dialog.backButton.setVisibility(View.INVISIBLE);
			}
		}
	}
}
