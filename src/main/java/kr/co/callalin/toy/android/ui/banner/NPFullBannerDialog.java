/*
 * Shows a sequence of full-screen banners one at a time in a dialog fragment, each rendered by an
 * NXPBannerView that wraps a WebView. The caller supplies the list with setBannerInfoList.
 * onCreateDialog resets the index to 0, onCreateView builds the view and WebView, and
 * onActivityCreated shows the banner at the current index. Each back press moves to the next
 * banner until the list runs out, and then the banner manager dismisses the dialog. On a
 * configuration change the same WebView is moved into a freshly inflated banner view, while the
 * listed child views' state is backed up and restored.
 */
package kr.co.callalin.toy.android.ui.banner;

import android.app.Activity;
import android.app.Dialog;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.callalin.core.util.NXStringUtil;
import com.callalin.npaccount.R;

import java.util.List;

import kr.co.callalin.npaccount.NXToyLocaleManager;
import kr.co.callalin.npaccount.auth.result.model.NXToyBanner;
import kr.co.callalin.npaccount.promotion.NXBannerManager;
import kr.co.callalin.toy.android.ui.NPDialogBase;
import kr.co.callalin.toy.android.ui.banner.view.NXPBannerView;
import kr.co.callalin.toy.android.ui.util.NXPUIBackupUtil;
import kr.co.callalin.toy.listener.NXPWebViewClientInterface;

import unnamed.FullBannerCloseListener;
import unnamed.FullBannerClickListener;
import unnamed.FullBannerCheckBoxListener;
import unnamed.FullBannerWebViewClient;

public class NPFullBannerDialog extends NPDialogBase {
    public static final String TAG = "NPFullBannerDialog";

    private static final int LAND_TYPE_EXTERNAL = 2;
    private List<NXToyBanner> bannerList;

    private NXPBannerView bannerView;

    private int currentIndex;

    private NXBannerManager bannerManager;

    // Accessors used by the banner listeners.
    public static List<NXToyBanner> getBannerList(NPFullBannerDialog dialog) {
        return dialog.bannerList;
    }

    public static NXBannerManager getBannerManager(NPFullBannerDialog dialog) {
        return dialog.bannerManager;
    }

    public static int getCurrentIndex(NPFullBannerDialog dialog) {
        return dialog.currentIndex;
    }

    /**
     * The theme from getToyDefaultTheme goes into the arguments under "android:theme". The banner
     * list is not part of the arguments, so callers pass it separately through setBannerInfoList.
     */
    public static NPFullBannerDialog newInstance(Activity activity) {
        NPFullBannerDialog npFullBannerDialog = new NPFullBannerDialog();
        Bundle args = new Bundle();
        args.putInt("android:theme", getToyDefaultTheme(activity));
        npFullBannerDialog.setArguments(args);
        return npFullBannerDialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);

        // When the base class returns no dialog, the fragment dismisses itself. Otherwise it
        // starts from the first banner and fetches the banner manager used later for dismissal.
        if (dialog == null) {
            dismiss();
        } else {
            currentIndex = 0;
            bannerManager = NXBannerManager.getInstance(getActivity());
        }

        return dialog;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateView in the fragment lifecycle, so bannerView already exists here.
        // bannerList must be set and non-empty by now, or get(0) fails.
        showCurrentBanner();
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The banner view is built first because it is also handed to the WebView client as its
        // NXPWebViewClientInterface.
        bannerView = createBannerView();
        WebView webView = createWebView(bannerView);
        bannerView.addBannerWebView(webView);

        return bannerView;
    }

    private WebView createWebView(NXPWebViewClientInterface webViewClientInterface) {
        WebView webView = new WebView(getActivity());
        webView.setVerticalScrollbarOverlay(true);
        webView.setWebViewClient(new FullBannerWebViewClient(this, webViewClientInterface));
        webView.setBackgroundColor(Color.TRANSPARENT);
        WebSettings webSetting = webView.getSettings();
        webSetting.setJavaScriptEnabled(true);
        webSetting.setUseWideViewPort(true);
        webSetting.setLoadWithOverviewMode(true);

        return webView;
    }

    private NXPBannerView createBannerView() {
        NXToyLocaleManager localeManager = NXToyLocaleManager.getInstance(getActivity());
        String dontShowToday = localeManager.getString(R.string.dont_show_today);

        // Inflated without a parent; the dialog attaches it as its content. Each listener is given
        // this dialog.
        NXPBannerView bannerView = (NXPBannerView) View.inflate(getActivity(), R.layout.nxp_banner_view, null);

        bannerView.setOnCloseButtonClickListener(new FullBannerCloseListener(this));
        bannerView.setOnBannerClickListener(new FullBannerClickListener(this));
        bannerView.setOnCheckBoxChangeListener(new FullBannerCheckBoxListener(this));
        bannerView.setCheckBoxButtonText(dontShowToday);

        return bannerView;
    }

    @Override
    public synchronized void onBackPressed() {
        // Back moves forward rather than closing. With three banners, presses take the index
        // 0→1→2. The third press makes it 3, which is not below the size, so the dialog is
        // dismissed through the banner manager.
        currentIndex++;
        if (currentIndex < bannerList.size()) {
            showCurrentBanner();
        } else {
            bannerManager.dismissBannerDialog(getDialog());
        }
    }

    public void setBannerInfoList(List<NXToyBanner> bannerList) {
        this.bannerList = bannerList;
    }

    private void showCurrentBanner() {
        // currentIndex must lie within bannerList here. It doubles as the banner key passed to
        // loadUrl, so clicks report which banner was tapped.
        NXToyBanner bannerInfo = bannerList.get(currentIndex);

        // The work-on button is hidden when the banner has no button text or its land type is
        // LAND_TYPE_EXTERNAL (2), and shown with that text otherwise.
        if (NXStringUtil.isNull(bannerInfo.buttonText) || bannerInfo.landType == LAND_TYPE_EXTERNAL) {
            bannerView.setWorkOnButtonVisibility(View.GONE);
        } else {
            bannerView.setWorkOnButtonText(bannerInfo.buttonText);
            bannerView.setWorkOnButtonVisibility(View.VISIBLE);
        }

        // The "don't show today" box is cleared for each banner; setChecked does not call the
        // checkbox listener.
        bannerView.setChecked(false);
        bannerView.loadUrl(bannerInfo.imgURL, currentIndex);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        Dialog dialog = getDialog();
        if (dialog != null) {
            // The WebView is detached first so it can be re-parented into the new view. View state
            // is backed up before setContentView replaces the old views, and the ids from
            // getBackupResouceIdList select which children are saved.
            WebView webView = bannerView.removeBannerWebView();
            List<NXPUIBackupUtil.ViewData> viewDataList = NXPUIBackupUtil.backupViewDataFromDialog(dialog,
                    bannerView.getBackupResouceIdList());

            // The new view starts with its default key, so the current index is set again, and
            // the moved WebView's page events go to the new view.
            bannerView = createBannerView();
            webView.setWebViewClient(new FullBannerWebViewClient(this, bannerView));
            bannerView.addBannerWebView(webView);
            bannerView.setBannerKey(currentIndex);

            dialog.setContentView(bannerView);
            NXPUIBackupUtil.restoreViewDataToDialog(dialog, viewDataList);
        }
    }
}
