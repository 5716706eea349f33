/*
 * A full-screen web dialog that opens a web shop page for one shop id. newInstance stores the
 * theme, shop id, locale and country code as arguments, and onCreateDialog reads them back into
 * fields before the base dialog is built. getURL puts only the shop id and a fixed market in the
 * query string. Country, locale and the session's npsn and service id go to setExtraHeader
 * instead. Static helpers give outside code access to the private listener and alert. onDestroy
 * tears down every tracked WebView before the base cleanup runs.
 */
package kr.co.callalin.toy.android.ui.board;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.callalin.core.requestpostman.constants.NXToyServerURL;
import com.callalin.core.session.NXToySessionManager;

import java.util.HashMap;
import java.util.Map;

import kr.co.callalin.toy.android.ui.common.NXPAlertDialog;
import kr.co.callalin.toy.listener.NPListener;

import unnamed.ShopWebViewClient;

public class NPShopDialog extends NPWebDialogFullScreen {
	public static final String TAG = "NPShopDialog";

	public static final String KEY_LOCALE_CODE = "nxpLocaleCode";
	public static final String KEY_COUNTRY_CODE = "nxpCountryCode";
	public static final String KEY_SHOP_ID = "shopid";

	public static final String META_KEY = "META";
	public static final String URL_SCHEME_KEY = "URL_SCHEME";
	public static final String LINK_TYPE_KEY = "linktype";
	public static final String LINK_KEY = "link";

	public static final String WEBSHOP_URL_PREFIX = "webshop://shop.mp.callalin.com?";

	private NPListener resultListener = null;

	private int shopId;
	private String locale, countryCode;

	/**
	 * These static helpers let code outside the class read the private listener and show an alert.
	 */
	public static NPListener getResultListener(NPShopDialog npShopDialog) {
		return npShopDialog.resultListener;
	}

	public static void showAlertFor(NPShopDialog npShopDialog, String message) {
		npShopDialog.showAlert(message);
	}

	public static NPShopDialog newInstance(Activity activity, int shopId, String locale, String countryCode) {
		NPShopDialog npShopDialog = new NPShopDialog();
		Bundle bundle = new Bundle();
		bundle.putInt("android:theme", getToyDefaultTheme(activity));
		bundle.putInt(KEY_SHOP_ID, shopId);
		bundle.putString(KEY_LOCALE_CODE, locale);
		bundle.putString(KEY_COUNTRY_CODE, countryCode);
		npShopDialog.setArguments(bundle);
		return npShopDialog;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		Bundle bundle = getArguments();
		// The dialog must be made with newInstance, because getArguments is read without a null
		// check. Missing values fall back to shop id 0 and empty strings.
		shopId = bundle.getInt(KEY_SHOP_ID, 0);
		locale = bundle.getString(KEY_LOCALE_CODE, "");
		countryCode = bundle.getString(KEY_COUNTRY_CODE, "");
		return super.onCreateDialog(savedInstanceState);
	}


	@Override
	public String getURL() {
		String url = "";

		// Beyond building the string, this turns off the wide viewport on the current WebView, so
		// currentWebView must already be set when getURL is called.
		currentWebView.getSettings().setUseWideViewPort(false);

		String pageUrl = NXToyServerURL.getWebshopServerURL();


		Map<String, String> params = new HashMap<String, String>();
		params.put("country", countryCode);
		params.put("locale", locale);
		// A session must exist here. The numeric npsn is converted to text to fit the string map.
		params.put("npsn", String.valueOf(NXToySessionManager.getInstance().getSession().getNpsn()));
		params.put("svcId", NXToySessionManager.getInstance().getSession().getServiceId());
		setExtraHeader(params);

		// For example, shop id 7 gives the webshop server URL followed by
		// "?shopId=7&market=GOOGLE".
		url = pageUrl + "?shopId=" + shopId + "&market=GOOGLE";

		return url;

	}

	private void showAlert(String message) {
		NXPAlertDialog.Builder builder = new NXPAlertDialog.Builder(getActivity());
		builder.setMessage(message).show();
	}

	@Override
	public void onDestroy() {

		// With no list there is nothing to destroy, so the base cleanup runs directly.
		if (webViewList == null) {
			super.onDestroy();
			return;
		}
		for (int i = 0; i < webViewList.size(); i++) {
			if (webViewContainer != null) {
				// The container is emptied before each view is torn down, so no destroyed WebView
				// stays attached to it.
				webViewContainer.removeAllViews();
			}

			WebView wv = webViewList.get(i);
			wv.stopLoading();
			// Each view stops loading, swaps to a blank page and drops its cache before destroy
			// releases it.
			wv.loadUrl("about:blank");
			wv.clearCache(true);
			wv.destroyDrawingCache();
			wv.removeAllViews();
			wv.destroy();
		}
		// Clearing the list keeps later code from reaching the destroyed views.
		webViewList.clear();

		if (resultListener != null) {
			resultListener = null;
		}

		super.onDestroy();
	}

	@Override
	public WebViewClient getWebViewClient() {
		// A new client is made on each call and given this dialog.
		return new ShopWebViewClient(this);
	}

	public void setResultListener(NPListener listener) {
		this.resultListener = listener;
	}

}
