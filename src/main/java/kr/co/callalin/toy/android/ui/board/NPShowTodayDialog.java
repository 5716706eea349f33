/*
 * A full-screen web dialog that shows the "today" page for a group code, with an optional "don't
 * show today" checkbox row. newInstance stores the theme, group code and the flag for the row.
 * initContent inflates nxp_showtoday_web, attaches the WebView, and binds the row and its click
 * listener only when the flag is set. Each back step refreshes the row so it shows only on the
 * first page of a single window. Closing reports a result tagged ShowToday through onResult.
 * Static getters and a static refresh let outside helpers reach the private row fields.
 */
package kr.co.callalin.toy.android.ui.board;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebViewClient;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.callalin.core.log.ToyLog;
import com.callalin.core.preference.NXToyCommonPreferenceController;
import com.callalin.core.requestpostman.constants.NXToyRequestTag;
import com.callalin.core.requestpostman.constants.NXToyServerURL;
import com.callalin.core.util.NXStringUtil;
import com.callalin.npaccount.R;

import kr.co.callalin.npaccount.auth.result.NXToyCloseResult;
import kr.co.callalin.toy.listener.NPListener;

import unnamed.TodayCheckClickListener;
import unnamed.TodayWebViewClient;

public class NPShowTodayDialog extends NPWebDialogFullScreen {
    public static final String TAG = "NPShowTodayDialog";

    public static final String KEY_DATE_FORMAT = "yyyyMMdd";

    public static final String GROUP_CODE_KEY = "groupCode";
    /**
     * The client id fills %s and the integer group code fills %d in the query.
     */
    private static final String TODAY_PATH_FORMAT = "/today?client_id=%s&gruopCode=%d";
    private static final String USE_DONT_SHOW_TODAY_KEY = "useDontShowToday";

    private CheckBox dontShowTodayCheckBox;
    private LinearLayout dontShowTodayLayout;

    private NPListener resultListener = null;

    /**
     * The group code and flag go into the arguments, so getURL and initContent read them from
     * there.
     */
    public static NPShowTodayDialog newInstance(Activity activity, int groupCode, boolean useDontShowToday) {
        NPShowTodayDialog npShowTodayDialog = new NPShowTodayDialog();
        Bundle bundle = new Bundle();
        bundle.putInt("android:theme", getToyDefaultTheme(activity));
        bundle.putInt(GROUP_CODE_KEY, groupCode);
        bundle.putBoolean(USE_DONT_SHOW_TODAY_KEY, useDontShowToday);
        npShowTodayDialog.setArguments(bundle);
        return npShowTodayDialog;
    }

    @Override
    public void initContent(Dialog dialog) {
        dialog.setContentView(R.layout.nxp_showtoday_web);

        webViewContainer = (FrameLayout) dialog.findViewById(R.id.webViewContainer);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        webViewContainer.addView(currentWebView, params);

        backButton = dialog.findViewById(R.id.btnBack);
        closeButton = dialog.findViewById(R.id.btnClose);
        progressBar = (ProgressBar) dialog.findViewById(R.id.npcommon_progress_bar);

        // "Do not show today" CheckBox show If(true)
        boolean isUseDontShowToday = getArguments().getBoolean(USE_DONT_SHOW_TODAY_KEY);
        // When the flag is false, the checkbox and layout fields stay null. refreshDontShowToday
        // and both static getters then see null.
        if (!isUseDontShowToday) {
            ToyLog.d("\"Don't Show Today\" is not Displayed. useDontShowToday : " + isUseDontShowToday);
        } else {
            dontShowTodayCheckBox = (CheckBox) dialog.findViewById(R.id.dontShowTodayCheckBox);
            TextView noticeTodayTextView = (TextView) dialog.findViewById(R.id.dontShowTodayText);
            // The label text comes from localeManager rather than straight from resources, so it
            // follows that manager's language.
            noticeTodayTextView.setText(localeManager.getString(R.string.dont_show_today));
            dontShowTodayLayout = (LinearLayout) dialog.findViewById(R.id.dontShowTodayLayout);
            // The row is made visible at setup because the dialog starts on its first page.
            dontShowTodayLayout.setVisibility(View.VISIBLE);
            dontShowTodayLayout.setOnClickListener(new TodayCheckClickListener(this));
        }
    }

    @Override
    public String getURL() {
        String url = "";

        // If the argument is missing, the group code is 0.
        int groupCode = getArguments().getInt(GROUP_CODE_KEY, 0);

        // A null client id becomes "" so the check below fails. getURL then returns the empty
        // string, and no URL is built.
        String clientId = (NXToyCommonPreferenceController.getInstance().getServiceClientId() == null) ? "" : NXToyCommonPreferenceController.getInstance().getServiceClientId();
        if (NXStringUtil.isNotNull(clientId)) {
            // For example, client id "abc" and group 3 give the page server URL plus
            // "/today?client_id=abc" with the group value 3.
            url = String.format(NXToyServerURL.getPageServerURL() + TODAY_PATH_FORMAT, clientId, groupCode);
        }
        return url;
    }

    @Override
    public void loadURL(String url) {
        // Loads the page with the header map from getToyHeader.
        currentWebView.loadUrl(url, getToyHeader());
    }

    @Override
    public WebViewClient getWebViewClient() {
        return new TodayWebViewClient(this);
    }

    /**
     * Both getters return null when the dialog was made with useDontShowToday false.
     */
    public static CheckBox getDontShowTodayCheckBox(NPShowTodayDialog npShowTodayDialog) {
        return npShowTodayDialog.dontShowTodayCheckBox;
    }

    public static LinearLayout getDontShowTodayLayout(NPShowTodayDialog npShowTodayDialog) {
        return npShowTodayDialog.dontShowTodayLayout;
    }

    public void setResultListener(NPListener listener) {
        this.resultListener = listener;
    }

    @Override
    public void onBackPressed() {
        hideProgressbar();

        // The refresh runs after each navigation step, so the row follows the new position. On the
        // last page the window list is emptied before onClose reports the result. For example, one
        // window with no history leads straight to onClose.
        if (currentWebView.canGoBack()) {
            currentWebView.goBack();
            refreshDontShowToday();
        } else if (webViewList.size() > 1) {
            closeWindow();
            refreshDontShowToday();
        } else {
            webViewList.clear();
            onClose();
        }
    }

    /**
     * Lets code outside the class trigger the private refresh.
     */
    public static void refreshDontShowTodayVisibility(NPShowTodayDialog npShowTodayDialog) {
        npShowTodayDialog.refreshDontShowToday();
    }

    // Shows the "don't show today" layout only on the first page
    private void refreshDontShowToday() {
        if (dontShowTodayLayout != null) {
            // One window with no history makes the row VISIBLE, and any other case makes it
            // INVISIBLE. INVISIBLE hides the row but keeps its space in the layout.
            if (webViewList.size() == 1 && !currentWebView.canGoBack()) {
                dontShowTodayLayout.setVisibility(View.VISIBLE);
            } else {
                dontShowTodayLayout.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    public void onClose() {
        // Only requestTag is set, and the result goes through onResult rather than a close
        // callback.
        if (resultListener != null) {
            NXToyCloseResult result = new NXToyCloseResult();
            result.requestTag = NXToyRequestTag.ShowToday.getValue();
            resultListener.onResult(result);
        }
        super.onClose();
    }
}
