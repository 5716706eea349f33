package kr.co.callalin.toy.android.ui.board;

import android.app.Dialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.callalin.core.log.ToyLog;
import com.callalin.core.preference.NXToyCommonPreferenceController;
import com.callalin.core.util.NXStringUtil;
import com.callalin.npaccount.R;

import java.io.File;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kr.co.callalin.mdev.android.activity.NPActivityResultManager;
import kr.co.callalin.mdev.android.util.NXFileUtil;
import kr.co.callalin.mdev.android.web.NXWebChromeClient;
import kr.co.callalin.npaccount.NXToyLocaleManager;
import kr.co.callalin.toy.android.ui.NPDialogBase;
import kr.co.callalin.toy.android.ui.util.NXPUIBackupUtil;
import kr.co.callalin.toy.android.ui.util.NXPUIBackupUtil$ViewData;

import unnamed.BackClickListener;
import unnamed.BoardCloseClickListener;
import unnamed.ImageUploadTask;
import unnamed.FileChooserResultCallback;

public abstract class NPWebDialogBase extends NPDialogBase {

	protected NXToyLocaleManager localeManager;
	public static final String TAG = "NPWebDialogBase";
	protected FrameLayout webViewContainer;
	protected ProgressBar progressBar;
	protected View closeButton;
	public View backButton;

	private String currentUrl;

	protected WebViewClient	webViewClient;
	public NXWebChromeClient	webChromeClient;
	public ArrayList<WebView>	webViewList;

	public String	tagId;

	public WebView	currentWebView;

	public boolean hasFilePermission = true;

	public static final String KEY_URL 		= "url";
	public static final String KEY_TITLE 	= "title";
	boolean hasError;

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		Dialog dialog =  super.onCreateDialog(savedInstanceState);

		if ( dialog == null ) {
			dismiss();
		} else {
			webViewList = new ArrayList<WebView>();
			localeManager = NXToyLocaleManager.getInstance();

			initContent(dialog);
			initWebView(currentWebView);

			currentUrl = getURL();

			loadURL(currentUrl);
			dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);

			setHederButtonClickLisenter();
		}

		return dialog;
	}

	abstract void initContent(Dialog dialog);

	protected void setHederButtonClickLisenter() {
		if(backButton != null) {
			backButton.setOnClickListener(new BackClickListener(this));
		}

		if(closeButton != null) {
			closeButton.setOnClickListener(new BoardCloseClickListener(this));
		}
	}

	@Override
	public void onBackPressed() {
		hideProgressbar();

		if(currentWebView.canGoBack()) {
			currentWebView.goBack();
		} else {
			if(webViewList.size() > 1) {
				closeWindow();
			} else {
				webViewList.clear();
				super.onBackPressed();
			}
		}
	}

	@Override
	public void onDestroy() {
		if(webViewList == null) {
			super.onDestroy();
			return;
		}

		for(int i=0; i < webViewList.size(); ++i) {
			if(webViewContainer != null) {
				webViewContainer.removeAllViews();
			}
			WebView tempWebView = webViewList.get(i);
			tempWebView.stopLoading();
			tempWebView.loadUrl("about:blank");
			tempWebView.clearCache(true);
			tempWebView.destroyDrawingCache();
			tempWebView.removeAllViews();
			tempWebView.destroy();
		}
		webViewList.clear();

		super.onDestroy();
	}

	protected void hideProgressbar() {
		if(progressBar != null) progressBar.setVisibility(View.GONE);
	}
	protected void showProgressbar() {
		if(progressBar != null) progressBar.setVisibility(View.VISIBLE);
	}


	private String postData;

	private Map<String, String> extraHeaders;

	public void setPostData(String postData) {
		this.postData = postData;
	}

	public void setExtraHeader(Map<String, String> extraHeaders) {
		this.extraHeaders = extraHeaders;
	}


	protected void loadURL(String url) {
		if(NXStringUtil.isNotNull(postData)) {
			currentWebView.postUrl(url, postData.getBytes(Charset.forName("UTF-8")));
			// Only the first page is posted; the links followed from it load as usual.
			postData = null;
		} else if(extraHeaders != null) {
			currentWebView.loadUrl(url, extraHeaders);
		}
		else {
			currentWebView.loadUrl(url);
		}
	}

	abstract List<Integer> getManagedViewIdList();


	protected String getURL() {
		return currentUrl;
	}

	public void onClose() {
		ToyLog.d(this.getClass().getSimpleName() + " is dismiss");
		dismiss();
	}

	protected WebViewClient getWebViewClient() {
		return new NPWebDialogBase$NPWebViewClient(this);
	}

	protected Map<String, String> getToyHeader() {

		Map<String, String> header = new HashMap<String, String>();
		header.put("x-toy-locale", NXToyLocaleManager.getInstance().getLocale().getLocaleCode().replace("_", "-"));
		header.put("x-toy-client-id", NXToyCommonPreferenceController.getInstance().getServiceClientId());

		return header;
	}


	void initWebView(WebView view) {
		webChromeClient = new NPWebDialogBase$NPChromeClient(this, activity);

		view.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		view.getSettings().setJavaScriptEnabled(true);
		view.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		view.getSettings().setSupportMultipleWindows(true);
		view.getSettings().setDomStorageEnabled(true);
		view.getSettings().setDatabaseEnabled(true);

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			view.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
		}

		webViewClient = getWebViewClient();

		view.setWebViewClient(webViewClient);
		view.addJavascriptInterface(new NPWebDialogBase$NPWebViewJavaScriptInterface(this), "Android");

		view.setWebChromeClient(webChromeClient);

		WebSettings webViewSet = view.getSettings();
		webViewSet.setUseWideViewPort(true);	// 화면 사이즈 맞추기 허용
		webViewSet.setLoadWithOverviewMode(true);	// 화면 사이즈 맞추기 허용

		webViewList.add(view);
		currentWebView = view;
	}


	void startFileChooser(String id) {
		if(hasFilePermission) {
			tagId = id;

			Intent pickIntent = new Intent();
			pickIntent.setAction(Intent.ACTION_PICK);
			pickIntent.setType("image/*");

			registerResultCallback(10002);
			activity.startActivityForResult(Intent.createChooser(pickIntent, "Select Image"), 10002);
		} else {
			showPermissionDenied();
		}
	}


	void showPermissionDenied() {

		String permissionText = String.format("[%s] %s", localeManager.getString(R.string.npres_runtime_permission_group_storage), localeManager.getString(R.string.npres_runtime_permission_message_after));

		Toast.makeText(activity, permissionText, Toast.LENGTH_SHORT).show();
	}


	protected void closeWindow() {
		try {
			webViewList.remove(webViewList.size()-1);
			currentWebView.stopLoading();
			currentWebView.loadUrl("about:blank");
			currentWebView.clearCache(true);
			currentWebView.destroyDrawingCache();
			currentWebView.removeAllViews();
			webViewContainer.removeView(currentWebView);
			currentWebView.destroy();
			currentWebView = webViewList.get(webViewList.size() -1);
			webViewContainer.addView(currentWebView);
			((NPWebDialogBase$NPWebViewClient) webViewClient).checkCanGoBack(currentWebView, "");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);

		Dialog dialog = getDialog();
		if(dialog == null) {
			return;
		}

		List<Integer> viewIdList = getManagedViewIdList();
		if(viewIdList == null || viewIdList.size() == 0) {
			return;
		}

		if(webViewContainer != null) {
			webViewContainer.removeAllViews();
		}

		/*현재 컨텐츠의 상태를 저장한다*/
		List<NXPUIBackupUtil$ViewData>	backupViewData = NXPUIBackupUtil.backupViewDataFromDialog(dialog, viewIdList);

		initContent(dialog);

		/*백업한 뷰 데이터를 새로운 컨텐츠에 적용한다.*/
		NXPUIBackupUtil.restoreViewDataToDialog(dialog, backupViewData);

		setHederButtonClickLisenter();
	}

	public void uploadImage(Uri data) {

		File fileToUpload = NXFileUtil.uriToFile(activity, data);

		new ImageUploadTask(this, fileToUpload).execute();
	}

	String getErrorMessage(int errorCode) {
		String errorMessage = "";

		switch(errorCode) {

		case WebViewClient.ERROR_CONNECT: //-6
		case WebViewClient.ERROR_HOST_LOOKUP: //-2
		case WebViewClient.ERROR_UNKNOWN: //-1

			errorMessage = localeManager.getString(R.string.npres_check_network);
			break;
		}

		return errorMessage;
	}

	void registerResultCallback(int callbackType) {
		NPActivityResultManager.getInstance().registerActivityResultCallback(callbackType, new FileChooserResultCallback(this));
	}

}
