/*
 * Hosts web pages inside a dialog fragment and keeps a stack of WebViews in webViewList. The last
 * entry is always currentWebView, and it is the only one attached to webViewContainer. A subclass
 * creates the first WebView; onCreateDialog then calls the subclass's initContent to lay it out,
 * configures it with initWebView and loads getURL(). Pages that open a new window get a child
 * WebView pushed on the stack by NPChromeClient, and back presses or window.close pop it through
 * closeWindow. NPWebViewClient keeps the back button and progress bar in step with loading, while
 * file and image picking is gated by hasFilePermission and routed through NPActivityResultManager
 * callbacks.
 */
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

import unnamed.BackClickListener;
import unnamed.BoardCloseClickListener;
import unnamed.ImageUploadTask;
import unnamed.FileChooserResultCallback;
import android.graphics.Bitmap;
import android.util.Log;
import kr.co.callalin.toy.android.ui.common.NXPAlertDialog;
import unnamed.ErrorDialogOkListener;
import android.webkit.JavascriptInterface;
import android.app.Activity;
import android.os.Message;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.widget.LinearLayout;
import unnamed.JsAlertConfirmListener;
import unnamed.JsConfirmCancelListener;
import unnamed.JsConfirmOkListener;

public abstract class NPWebDialogBase extends NPDialogBase {

	/**
	 * Chrome client bound to one dialog; it reaches into that dialog's fields to open child
	 * windows, pick files and show JavaScript dialogs.
	 */
	public static class NPChromeClient extends NXWebChromeClient {

		final NPWebDialogBase webDialog;

		public NPChromeClient(NPWebDialogBase webDialog, Activity activity) {
			super(activity);

			this.webDialog = webDialog;
		}

		/**
		 * Swaps the visible WebView for a new child. The old one is detached from the container
		 * but stays in webViewList, so closeWindow can attach it again. initWebView pushes the
		 * child and makes it current; the transport then hands it back, and sendToTarget lets the
		 * popup load into it. Any exception returns false, which tells WebView that no window was
		 * created.
		 */
		@Override
		public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture,
				Message resultMsg) {
			try {
				this.webDialog.webViewContainer.removeAllViews();
				this.webDialog.webViewContainer.setVisibility(View.VISIBLE);

				WebView childView = new WebView(this.webDialog.activity);
				this.webDialog.initWebView(childView);

				childView.setLayoutParams(
						new FrameLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
								LinearLayout.LayoutParams.MATCH_PARENT));
				this.webDialog.webViewContainer.addView(childView);
				WebView.WebViewTransport transport = (WebView.WebViewTransport) resultMsg.obj;
				transport.setWebView(childView);
				resultMsg.sendToTarget();
			} catch (Exception e) {
				e.printStackTrace();
				return false;
			}

			return true;
		}

		@Override
		public void onCloseWindow(WebView view) {
			ToyLog.d("============onCloseWindow================");
			// Like back, it closes only a window opened on top; the main one stays.
			if (this.webDialog.webViewList.size() > 1)
				this.webDialog.closeWindow();
		}

		@Override
		public void showFileSelector() {
			// Both chooser entry points register the result callback under
			// FILE_CHOOSER_REQUEST_CODE before the superclass opens the picker, so the result has
			// a handler; without permission only a toast is shown.
			if (this.webDialog.hasFilePermission) {
				this.webDialog.registerResultCallback(FILE_CHOOSER_REQUEST_CODE);
				super.showFileSelector();
			} else {
				this.webDialog.showPermissionDenied();
			}
		}


		@Override
		public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
				WebChromeClient.FileChooserParams fileChooserParams) {
			if (this.webDialog.hasFilePermission) {
				this.webDialog.registerResultCallback(FILE_CHOOSER_REQUEST_CODE);
				return super.onShowFileChooser(webView, filePathCallback, fileChooserParams);
			} else {
				this.webDialog.showPermissionDenied();
				// Returning false tells WebView the chooser was not shown; filePathCallback is not
				// invoked here.
				return false;
			}
		}

		@Override
		public boolean onJsAlert(WebView view, String url, String message, JsResult jsResult) {
			// On Android releases whose version string starts with "4.", the alert is drawn with
			// the app's own dialog. Returning true makes WebView wait on jsResult, which is passed
			// to the button listener, and setCancelable(false) leaves that button as the only way
			// out.
			if (android.os.Build.VERSION.RELEASE.startsWith("4.")) {
				NXPAlertDialog.Builder builder = new NXPAlertDialog.Builder(this.webDialog.getActivity());
				builder.setMessage(message).setPositiveButton(
						this.webDialog.localeManager.getString(R.string.yes),
						new JsAlertConfirmListener(this, jsResult)).setCancelable(false).create().show();
				return true;
			} else {
				return super.onJsAlert(view, url, message, jsResult);
			}
		}

		@Override
		public boolean onJsConfirm(WebView view, String url, String message, JsResult jsResult) {
			// Same release check as onJsAlert; the yes and no listeners each receive jsResult, so
			// either button answers the pending confirm().
			if (android.os.Build.VERSION.RELEASE.startsWith("4.")) {

				NXPAlertDialog.Builder builder = new NXPAlertDialog.Builder(this.webDialog.getActivity());
				builder.setMessage(message).setPositiveButton(
						this.webDialog.localeManager.getString(R.string.yes),
						new JsConfirmOkListener(this, jsResult)).setNegativeButton(
						this.webDialog.localeManager.getString(R.string.no),
						new JsConfirmCancelListener(this, jsResult)).setCancelable(false).create().show();
				return true;
			} else {
				return super.onJsConfirm(view, url, message, jsResult);
			}
		}
	}

	public static class NPWebViewJavaScriptInterface {

		final NPWebDialogBase webDialog;

		public NPWebViewJavaScriptInterface(NPWebDialogBase webDialog) {
			this.webDialog = webDialog;
		}

		/**
		 * The page calls Android.open(id) to start the image picker; the id ends up in tagId.
		 */
		@JavascriptInterface
		public void open(String id) {
			webDialog.startFileChooser(id);
		}
	}

	/**
	 * Page-load hooks for the WebViews of one dialog; every WebView gets its own instance from
	 * getWebViewClient.
	 */
	public static class NPWebViewClient extends WebViewClient {

		public final NPWebDialogBase dialog;

		public NPWebViewClient(NPWebDialogBase dialog) {
			super();
			this.dialog = dialog;
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			// The back button is hidden while a page loads, and onPageFinished decides again
			// through checkCanGoBack.
			if(dialog.backButton != null) {
				dialog.backButton.setVisibility(View.INVISIBLE);
			}

			// No progress bar is shown once the hosting activity is gone or finishing.
			if(dialog.activity == null || dialog.activity.isFinishing()) {
				return;
			}
			dialog.showProgressbar();
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			checkCanGoBack(view, url);

			dialog.hideProgressbar();

			// A page that reported an error keeps its current visibility; hasError is set in
			// onReceivedError.
			if(!dialog.hasError) {
				view.setVisibility(View.VISIBLE);
			}
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// "http" also matches "https", so both web schemes load in the current WebView through
			// loadURL, which applies any post data or extra headers. Returning true stops WebView
			// from loading the URL itself as well.
			if(url.startsWith("http")) {
				dialog.loadURL(url);
				return true;
			}
			// Any other scheme goes to the system as an ACTION_VIEW intent. If that throws, the
			// error is only logged, and true is still returned, so the WebView never loads such a
			// scheme.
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

			// Flags the dialog so that onPageFinished does not force the WebView visible.
			dialog.hasError = true;
			String errorMessage = dialog.getErrorMessage(errorCode);

			// A message from getErrorMessage is shown as a short toast; otherwise an alert shows
			// WebView's own description.
			if(NXStringUtil.isNotNull(errorMessage)) {
				Toast.makeText(dialog.activity, errorMessage, Toast.LENGTH_SHORT).show();
			} else {
				NXPAlertDialog.Builder builder = new NXPAlertDialog.Builder(dialog.getActivity());
				builder.setMessage(description)
				.setPositiveButton(dialog.localeManager.getString(R.string.confirm), new ErrorDialogOkListener(this))
				.create().show();
			}
		}

		/**
		 * Back is offered when a child window is stacked, because closing it counts as a back
		 * step, or when the page has history; url is not used.
		 */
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

	protected NXToyLocaleManager localeManager;
	public static final String TAG = "NPWebDialogBase";
	protected FrameLayout webViewContainer;
	protected ProgressBar progressBar;
	protected View closeButton;
	public View backButton;

	/**
	 * The initial URL, read through getURL() in onCreateDialog. The base getURL returns this same
	 * field, so subclasses override getURL to supply the real one.
	 */
	private String currentUrl;

	/**
	 * These hold the clients of the most recently initialised WebView; initWebView replaces both
	 * on every call.
	 */
	protected WebViewClient	webViewClient;
	public NXWebChromeClient	webChromeClient;
	/**
	 * Stack of open WebViews with the main page first; closeWindow and onBackPressed only pop
	 * while more than one remains.
	 */
	public ArrayList<WebView>	webViewList;

	/**
	 * Id most recently passed to startFileChooser from page JavaScript.
	 */
	public String	tagId;

	public WebView	currentWebView;

	/**
	 * Gates all three file-picking paths; when false, each shows the storage permission toast
	 * instead.
	 */
	public boolean hasFilePermission = true;

	/**
	 * Argument bundle keys written by the subclasses' newInstance.
	 */
	public static final String KEY_URL 		= "url";
	public static final String KEY_TITLE 	= "title";
	/**
	 * Set by onReceivedError and read in onPageFinished.
	 */
	boolean hasError;

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		// Subclasses must assign currentWebView before calling this, because initContent attaches
		// it and initWebView configures it. A null dialog is dismissed instead.
		Dialog dialog =  super.onCreateDialog(savedInstanceState);

		if ( dialog == null ) {
			dismiss();
		} else {
			// The list and the locale manager must exist before initContent and initWebView, which
			// both use them.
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

	/**
	 * Must set the content view and assign webViewContainer with currentWebView attached to it,
	 * plus backButton, closeButton and progressBar where the layout has them. It runs again on
	 * every configuration change.
	 */
	abstract void initContent(Dialog dialog);

	/**
	 * Called again after every initContent, since that call looks up new button views.
	 */
	protected void setHederButtonClickLisenter() {
		if(backButton != null) {
			backButton.setOnClickListener(new BackClickListener(this));
		}

		if(closeButton != null) {
			closeButton.setOnClickListener(new BoardCloseClickListener(this));
		}
	}

	/**
	 * Back first steps through page history, then closes a stacked child window, and closes the
	 * dialog only from the main window with no history.
	 */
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

	/**
	 * A null list means onCreateDialog stopped at a null dialog, so only the superclass runs.
	 * Otherwise each WebView is detached, stopped, blanked, cleared and destroyed.
	 */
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

	/**
	 * Post data is consumed by the next loadURL, while extra headers stay in force for every later
	 * load until replaced.
	 */
	public void setPostData(String postData) {
		this.postData = postData;
	}

	public void setExtraHeader(Map<String, String> extraHeaders) {
		this.extraHeaders = extraHeaders;
	}


	protected void loadURL(String url) {
		// Post data takes precedence over headers. For example, with both set, the first load is a
		// UTF-8 POST without the headers, and the next link is a GET that carries them.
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

	/**
	 * IDs of the views whose state onConfigurationChanged saves and restores across the
	 * re-inflated layout; null or empty skips the rebuild.
	 */
	abstract List<Integer> getManagedViewIdList();


	protected String getURL() {
		return currentUrl;
	}

	public void onClose() {
		ToyLog.d(this.getClass().getSimpleName() + " is dismiss");
		dismiss();
	}

	protected WebViewClient getWebViewClient() {
		return new NPWebViewClient(this);
	}

	/**
	 * The locale code has underscores turned into hyphens, so "ko_KR" is sent as "ko-KR".
	 */
	protected Map<String, String> getToyHeader() {

		Map<String, String> header = new HashMap<String, String>();
		header.put("x-toy-locale", NXToyLocaleManager.getInstance().getLocale().getLocaleCode().replace("_", "-"));
		header.put("x-toy-client-id", NXToyCommonPreferenceController.getInstance().getServiceClientId());

		return header;
	}


	/**
	 * Every WebView, main or child, gets the same settings, a fresh NPChromeClient and web view
	 * client, and the "Android" JavaScript object. Multiple-window support must be on for
	 * onCreateWindow to be called. The view is then pushed and made current, so callers never add
	 * it to the list themselves.
	 */
	void initWebView(WebView view) {
		webChromeClient = new NPChromeClient(this, activity);

		view.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		view.getSettings().setJavaScriptEnabled(true);
		view.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		view.getSettings().setSupportMultipleWindows(true);
		view.getSettings().setDomStorageEnabled(true);
		view.getSettings().setDatabaseEnabled(true);

		// setMixedContentMode exists only from API 21.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			view.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
		}

		webViewClient = getWebViewClient();

		view.setWebViewClient(webViewClient);
		view.addJavascriptInterface(new NPWebViewJavaScriptInterface(this), "Android");

		view.setWebChromeClient(webChromeClient);

		WebSettings webViewSet = view.getSettings();
		webViewSet.setUseWideViewPort(true);	// 화면 사이즈 맞추기 허용
		webViewSet.setLoadWithOverviewMode(true);	// 화면 사이즈 맞추기 허용

		webViewList.add(view);
		currentWebView = view;
	}


	/**
	 * tagId is stored, and request code 10002 is registered before the picker is launched with
	 * that same code, so the result finds its callback.
	 */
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

		// Builds the toast text as "[storage group name] message".
		String permissionText = String.format("[%s] %s", localeManager.getString(R.string.npres_runtime_permission_group_storage), localeManager.getString(R.string.npres_runtime_permission_message_after));

		Toast.makeText(activity, permissionText, Toast.LENGTH_SHORT).show();
	}


	/**
	 * Relies on currentWebView being the last element of the list. It pops that element, tears it
	 * down and detaches it, then makes the new last element current and attaches it again, since
	 * onCreateWindow had detached it. Callers check size > 1 first, and any exception is only
	 * printed.
	 */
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
			((NPWebViewClient) webViewClient).checkCanGoBack(currentWebView, "");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Rebuilds the layout for the new configuration without recreating the dialog.
	 */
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

		// The WebView is detached first because initContent adds currentWebView to the new
		// container, and a view that still has a parent cannot be added again.
		if(webViewContainer != null) {
			webViewContainer.removeAllViews();
		}

		/*현재 컨텐츠의 상태를 저장한다*/
		List<NXPUIBackupUtil.ViewData>	backupViewData = NXPUIBackupUtil.backupViewDataFromDialog(dialog, viewIdList);

		initContent(dialog);

		/*백업한 뷰 데이터를 새로운 컨텐츠에 적용한다.*/
		NXPUIBackupUtil.restoreViewDataToDialog(dialog, backupViewData);

		setHederButtonClickLisenter();
	}

	/**
	 * Converts the picked Uri to a File and hands it to ImageUploadTask along with this dialog.
	 */
	public void uploadImage(Uri data) {

		File fileToUpload = NXFileUtil.uriToFile(activity, data);

		new ImageUploadTask(this, fileToUpload).execute();
	}

	/**
	 * Only the three connection codes map to a localized network-check message; every other code
	 * returns the initial value unchanged.
	 */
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

	/**
	 * Registers a FileChooserResultCallback for this dialog under the given request code; all
	 * three picking paths use it.
	 */
	void registerResultCallback(int callbackType) {
		NPActivityResultManager.getInstance().registerActivityResultCallback(callbackType, new FileChooserResultCallback(this));
	}

}
