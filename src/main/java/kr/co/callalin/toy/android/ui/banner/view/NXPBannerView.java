package kr.co.callalin.toy.android.ui.banner.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.callalin.core.log.ToyLog;
import com.callalin.npaccount.R;

import java.util.Arrays;
import java.util.List;

import kr.co.callalin.mdev.android.view.NXPRelativeLayout;
import kr.co.callalin.mdev.android.view.listener.NXClickListener;
import kr.co.callalin.toy.listener.NXPWebViewClientInterface;

public class NXPBannerView extends NXPRelativeLayout
        implements NXPWebViewClientInterface {
    /**
     * Passed as the second argument of NXPBannerClickListener.onClick to tell a work-on button tap
     * from an image tap.
     */
    public static final int CLICK_BUTTON = 0;
    public static final int CLICK_IMAGE = 1;

    private static final String MIME_TYPE_HTML = "text/html";
    private static final String ENCODING_UTF8 = "UTF8";
    // Page that shows the banner image and reports taps on it through the npbanner:// scheme.
    private static final String HTML_TEMPLATE = "<html><head>"
            + "<meta name=\"viewport\" content=\"initial-scale=1.0,minimum-scale=1.0,maximum-scale=1.0\"></head>"
            + "<body style='margin:0;padding:0; background-color:#454545;'>" + "<script>function c(){"
            + "document.location.href='npbanner://clickimg';" + "}</script>"
            + "<style type='text/css'>img { width: 100%% ; height: auto; }</style>"
            + "<img onclick='c()' src=\"%s\"/></body></html>";

    private RelativeLayout webViewContainer;
    private WebView bannerWebView;
    private ProgressBar progressBar;
    private CheckBox dontShowTodayCheckBox;
    private TextView dontShowTodayText;

    private TextView workOnButtonText;
    private View workOnButtonLayout;

    /**
     * The key reported with clicks; it keeps this initial value until loadUrl or setBannerKey
     * replaces it.
     */
    private int bannerKey = -1017;

    private OnClickListener closeButtonListener;
    private NXPBannerClickListener bannerClickListener;
    private NXPBannerCheckBoxChangeListener checkBoxChangeListener;

    /**
     * In the calls this view makes, feturedTypeFlag is CLICK_BUTTON or CLICK_IMAGE.
     */
    public interface NXPBannerClickListener {
        public void onClick(int bannerKey, int feturedTypeFlag);
    }

    public interface NXPBannerCheckBoxChangeListener {
        public void onChangeCheckBox(boolean isChecked);
    }

    /**
     * One shared listener handles the work-on button, the close button and the checkbox row,
     * choosing by view id. Clicks are dropped whenever isClickEventAllowed returns false.
     */
    private NXClickListener clickListener = new NXClickListener() {
        @Override
        public void onClick(View view) {
            if (!isClickEventAllowed()) {
                return;
            }
            int viewId = view.getId();
            if (viewId == R.id.bannerWorkOnButtonLayout) {
                if (bannerClickListener != null) {
                    bannerClickListener.onClick(bannerKey, CLICK_BUTTON);
                }
            } else if (viewId == R.id.closeBtn) {
                if (closeButtonListener != null) {
                    closeButtonListener.onClick(view);
                }
            } else if (viewId == R.id.dontShowTodayLayout) {
                // Tapping the row, not just the box, flips the checkbox.
                toggleDontShowToday();
            }
        }
    };

    public NXPBannerView(Context context) {
        super(context);
    }

    public NXPBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NXPBannerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    private void toggleDontShowToday() {
        if (dontShowTodayCheckBox != null) {
            // Flips the box and reports the new state. setChecked below changes the box silently,
            // without calling the listener.
            boolean isChecked = !dontShowTodayCheckBox.isChecked();
            dontShowTodayCheckBox.setChecked(isChecked);
            if (checkBoxChangeListener != null) {
                checkBoxChangeListener.onChangeCheckBox(isChecked);
            }
        }
    }

    public void setChecked(boolean isChecked) {
        if (dontShowTodayCheckBox != null) {
            dontShowTodayCheckBox.setChecked(isChecked);
        }
    }

    /**
     * Ids whose view state NPFullBannerDialog backs up and restores around a configuration change.
     */
    public List<Integer> getBackupResouceIdList() {
        return Arrays.asList(new Integer[] { R.id.bannerProgressBar, R.id.dontShowTodayCheckBox,
                R.id.dontShowTodayText, R.id.bannerWorkOnButtonTextView, R.id.bannerWorkOnButtonLayout });
    }

    @Override
    public void initView() {
        // Any of these lookups returns null if the layout lacks the id, which is why the setters
        // check for null.
        webViewContainer = (RelativeLayout) findViewById(R.id.bannerWebviewContainer);
        progressBar = (ProgressBar) findViewById(R.id.bannerProgressBar);
        dontShowTodayCheckBox = (CheckBox) findViewById(R.id.dontShowTodayCheckBox);
        dontShowTodayText = (TextView) findViewById(R.id.dontShowTodayText);

        workOnButtonText = (TextView) findViewById(R.id.bannerWorkOnButtonTextView);
        workOnButtonLayout = findViewById(R.id.bannerWorkOnButtonLayout);
        if (workOnButtonLayout != null) {
            workOnButtonLayout.setOnClickListener(clickListener);
        }

        View closeBtn = findViewById(R.id.closeBtn);
        if (closeBtn != null) {
            closeBtn.setOnClickListener(clickListener);
        }

        View dontShowTodayLayout = findViewById(R.id.dontShowTodayLayout);
        if (dontShowTodayLayout != null) {
            dontShowTodayLayout.setOnClickListener(clickListener);
        }

        // The shared click listener is given a delay time of 300.
        clickListener.setClickEventDelayTime(300);
    }

    public void addBannerWebView(WebView targetWebView) {
        // A null WebView, or a layout without the container, is ignored and leaves any previous
        // WebView in place.
        if (targetWebView == null || webViewContainer == null) {
            return;
        }

        bannerWebView = targetWebView;
        webViewContainer.addView(bannerWebView, new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
    }

    @Nullable
    public WebView removeBannerWebView() {
        // Returns null when there is no container. Otherwise the WebView leaves this view and the
        // field is cleared, so loadUrl does nothing until another WebView is added.
        WebView removedWebView = null;
        if (webViewContainer != null) {
            webViewContainer.removeView(bannerWebView);
            removedWebView = bannerWebView;
            bannerWebView = null;
        }

        return removedWebView;
    }

    public void setBannerKey(int bannerKey) {
        this.bannerKey = bannerKey;
    }

    public void loadUrl(String bannerUrl, int bannerKey) {
        // Without a WebView the call is only logged, and the key is not updated.
        if (bannerWebView == null) {
            ToyLog.d("In loadBanner, bannerWebView is null");
            return;
        }

        this.bannerKey = bannerKey;

        // The URL goes into an HTML attribute, so it is escaped first.
        String safeBannerUrl = bannerUrl == null ? null : TextUtils.htmlEncode(bannerUrl);
        // String.format puts the escaped URL in place of %s in the template, and %% there becomes
        // a literal percent sign. For example, a URL containing "a&b" ends up as
        // src="...a&amp;b...". The page is loaded as UTF-8 HTML with no base URL.
        String bannerData = String.format(HTML_TEMPLATE, safeBannerUrl);
        bannerWebView.loadDataWithBaseURL(null, bannerData, MIME_TYPE_HTML, ENCODING_UTF8, null);
    }

    /**
     * Sets the same progress bar visibility that onPageStarted sets; stopProgress mirrors
     * onPageFinished.
     */
    public void showProgrees() {
        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
        }
    }

    public void stopProgress() {
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void setTag(Object tag) {
        super.setTag(tag);
    }

    public void setOnCloseButtonClickListener(OnClickListener closeButtonListener) {
        this.closeButtonListener = closeButtonListener;
    }

    public void setOnBannerClickListener(NXPBannerClickListener bannerClickListener) {
        this.bannerClickListener = bannerClickListener;
    }

    public void setOnCheckBoxChangeListener(NXPBannerCheckBoxChangeListener checkBoxListener) {
        this.checkBoxChangeListener = checkBoxListener;
    }

    public void setWorkOnButtonText(CharSequence buttonText) {
        if (workOnButtonText != null) {
            workOnButtonText.setText(buttonText);
        }
    }

    /**
     * Returns an empty string when the layout has no button text view.
     */
    public CharSequence getWorkOnButtonText() {
        if (workOnButtonText == null) {
            return "";
        }

        return workOnButtonText.getText();
    }

    public void setWorkOnButtonVisibility(int visibility) {
        if (workOnButtonLayout != null) {
            workOnButtonLayout.setVisibility(visibility);
        }
    }

    public void setCheckBoxButtonText(CharSequence checkBoxButtonText) {
        if (dontShowTodayText != null) {
            dontShowTodayText.setText(checkBoxButtonText);
        }
    }

    /**
     * Reports false when the layout has no checkbox, the same as an unchecked box.
     */
    public boolean isCheckedDontShowToday() {
        if (dontShowTodayCheckBox == null) {
            ToyLog.d("dontShowTodyCheckBox is null.");
            return false;
        }

        return dontShowTodayCheckBox.isChecked();
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (url.startsWith("npbanner://clickimg")) {
            if (bannerClickListener != null) {
                bannerClickListener.onClick(bannerKey, CLICK_IMAGE);
            }

            return true;
        }

        return false;
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        // Load errors are only logged here.
        ToyLog.e("onReceivedError, errorCode " + errorCode + " description " + description + " url " + failingUrl);
    }
}
