/*
 * Drives two banner screens for the host. showBanner fetches the server's list, drops every banner
 * whose stored not-show date equals today, and then either opens the full-screen dialog or reports
 * a close at once. showEndingBanner opens the closing dialog from a stored banner value. The
 * public click and dismiss methods send landed clicks through land, which counts each click on the
 * server and opens the browser for external banners. The single instance keeps the last listener
 * given to each show call, so a later call replaces an earlier listener.
 */
package kr.co.callalin.npaccount.promotion;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Intent;
import android.net.Uri;

import com.callalin.core.log.ToyLog;
import com.callalin.core.preference.NXToyCommonPreferenceController;
import com.callalin.core.requestpostman.NXToyRequestPostman;
import com.callalin.core.requestpostman.constants.NXToyRequestTag;
import com.callalin.core.requestpostman.interfaces.NXToyRequestListener;
import com.callalin.core.requestpostman.result.NXToyResult;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import kr.co.callalin.npaccount.auth.result.model.NXToyBanner;
import kr.co.callalin.npaccount.listener.NPBannerListener;
import kr.co.callalin.npaccount.listener.NPEndingBannerListener;
import kr.co.callalin.npaccount.promotion.request.NXToyGetBannerListRequest;
import kr.co.callalin.npaccount.promotion.request.NXToyIncrBannerClickCountRequest;
import kr.co.callalin.npaccount.promotion.result.NXToyBannerListResult;
import kr.co.callalin.npaccount.promotion.result.NXToyBannerResult;
import kr.co.callalin.toy.android.ui.banner.NPFullBannerDialog;
import kr.co.callalin.toy.android.ui.banner.NXPClosingBannerDialog;

/**
 * Runs the banner screens: fetches and shows the full-screen promotion banners, shows the ending
 * banner, acts on their clicks (counting each on the server) and tells the host's listeners.
 */
public class NXBannerManager {
    /**
     * A click is only counted and reported.
     */
    public static final int LAND_TYPE_NONE = 0;
    /**
     * The host lands the click in the game, with the banner's landValue.
     */
    public static final int LAND_TYPE_INTERNAL = 1;
    /**
     * The click opens landValue in the browser.
     */
    public static final int LAND_TYPE_EXTERNAL = 2;

    // The ending banner's buttons, as its dialog reports them.
    public static final int CLOSING_BANNER_IMAGE = 0;
    public static final int CLOSING_BANNER_CUSTOM = 1;
    public static final int CLOSING_BANNER_EXIT = 2;
    /**
     * The close button, and the back key.
     */
    public static final int CLOSING_BANNER_CLOSE = 3;

    /**
     * Created on first use and never cleared, so the listeners below outlive any single screen.
     */
    private static NXBannerManager instance;

    /**
     * Set by showBanner and read by reportBanner. It is never cleared, so reports always go to the
     * most recent showBanner listener.
     */
    private NPBannerListener bannerListener;
    /**
     * Set by showEndingBanner and read only by clickClosingBanner.
     */
    private NPEndingBannerListener endingBannerListener;

    /**
     * The activity is not kept: each call names the one it works on.
     */
    public static synchronized NXBannerManager getInstance(Activity activity) {
        // The activity argument is unused; synchronized stops two threads from creating two
        // instances.
        if (instance == null) {
            instance = new NXBannerManager();
        }
        return instance;
    }

    /**
     * Shows the server's banners, less those put away for today, one at a time. With none to show,
     * or when the list cannot be had, the listener hears at once that the banners closed.
     */
    public void showBanner(final Activity activity, NPBannerListener listener) {
        bannerListener = listener;
        NXToyRequestPostman.getInstance().postRequest(new NXToyGetBannerListRequest(), new NXToyRequestListener() {
            @Override
            public void onComplete(NXToyResult result) {
                List<NXToyBanner> banners = new ArrayList<NXToyBanner>();
                // The cast is reached only when errorCode is 0, because && stops first otherwise.
                // An error or a missing list leaves banners empty, so the close branch below runs.
                if (result.errorCode == 0 && ((NXToyBannerListResult) result).result.banners != null) {
                    // Computed once per response, so every banner is compared with the same
                    // yyyyMMdd string.
                    String today = today();
                    for (NXToyBanner banner : ((NXToyBannerListResult) result).result.banners) {
                        // A banner is left out only when its stored value is exactly today's
                        // string. Any other value, such as an earlier day or the empty string that
                        // setDontShowToday(false) writes, lets it show again.
                        if (!today.equals(NXToyCommonPreferenceController.getInstance().getNotShowDateForBanner(banner.bannerID))) {
                            banners.add(banner);
                        }
                    }
                }
                if (banners.isEmpty()) {
                    // The close report copies the list call's error fields. A non-zero code
                    // therefore tells the listener the fetch failed, while code 0 means every
                    // banner was put away for today.
                    NXToyBannerResult closed = new NXToyBannerResult(NXToyRequestTag.ShowBanner.getValue(), NXToyBannerResult.ACTION_CLOSE, null);
                    closed.errorCode = result.errorCode;
                    closed.errorText = result.errorText;
                    closed.errorDetail = result.errorDetail;
                    reportBanner(activity, closed);
                    return;
                }
                // The dialog gets the filtered list in the server's order.
                NPFullBannerDialog dialog = NPFullBannerDialog.newInstance(activity);
                dialog.setBannerInfoList(banners);
                dialog.showDialog(activity, NPFullBannerDialog.TAG);
            }
        });
    }

    /**
     * Shows the ending banner that enterToy brought, or the default logo when there was none.
     */
    public void showEndingBanner(Activity activity, NPEndingBannerListener listener) {
        endingBannerListener = listener;
        String endingBanner = NXToyCommonPreferenceController.getInstance().getEndingBanner();
        NXPClosingBannerDialog.newInstance(activity, endingBanner).showDialog(activity, NXPClosingBannerDialog.TAG);
    }

    /**
     * Closes the full banners after the last one and tells the listener.
     */
    public void dismissBannerDialog(Dialog dialog) {
        // The owner activity is read before dismissing, so the close report can still name it.
        Activity activity = dialog.getOwnerActivity();
        dialog.dismiss();
        reportBanner(activity, new NXToyBannerResult(NXToyRequestTag.ShowBanner.getValue(), NXToyBannerResult.ACTION_CLOSE, null));
    }

    /**
     * Closes the full banners that the activity shows, as their last one does.
     */
    public void dismissBanner(Activity activity) {
        // Looked up by the tag that showBanner used. If there is no such fragment, or it has no
        // dialog yet, nothing happens and no close is reported.
        DialogFragment banner = (DialogFragment) activity.getFragmentManager().findFragmentByTag(NPFullBannerDialog.TAG);
        if (banner != null && banner.getDialog() != null) {
            dismissBannerDialog(banner.getDialog());
        }
    }

    /**
     * Closes the ending banner that the activity shows; the activity keeps running.
     */
    public void dismissEndingBanner(Activity activity) {
        DialogFragment banner = (DialogFragment) activity.getFragmentManager().findFragmentByTag(NXPClosingBannerDialog.TAG);
        // Unlike dismissBanner, this tells no listener.
        if (banner != null) {
            banner.dismiss();
        }
    }

    /**
     * A full banner's image or action button was clicked.
     */
    public void clickBanner(Activity activity, NXToyBanner banner) {
        // The click is counted, and an external banner's browser is opened, before the listener
        // hears ACTION_CLICK.
        land(activity, banner);
        reportBanner(activity, new NXToyBannerResult(NXToyRequestTag.ShowBanner.getValue(), NXToyBannerResult.ACTION_CLICK, banner));
    }

    /**
     * Puts the banner away until tomorrow, or brings it back when the box is cleared.
     */
    public void setDontShowToday(NXToyBanner banner, boolean dontShowToday) {
        // Stores either today's yyyyMMdd string or an empty string under the bannerID. Because
        // showBanner only compares against today, the put-away lapses by itself once the date
        // changes.
        NXToyCommonPreferenceController.getInstance().setNotShowDateForBanner(banner.bannerID, dontShowToday ? today() : "");
    }

    /**
     * The image and custom button land like a full banner; close (and back) closes the banner;
     * quit is the host's to carry out, by finishing the activity, which takes the banner with it.
     */
    public void clickClosingBanner(Activity activity, NXPClosingBannerDialog dialog, NXToyBanner banner, int buttonId) {
        int action;
        // Image and custom buttons land like a full-banner click. Any id other than these and
        // EXIT, including CLOSE, falls to the close branch.
        if (buttonId == CLOSING_BANNER_IMAGE || buttonId == CLOSING_BANNER_CUSTOM) {
            land(activity, banner);
            action = NXToyBannerResult.ACTION_CLICK;
        } else if (buttonId == CLOSING_BANNER_EXIT) {
            // The dialog stays open here; it goes away when the host finishes the activity.
            action = NXToyBannerResult.ACTION_EXIT;
        } else {
            dialog.dismiss();
            action = NXToyBannerResult.ACTION_CLOSE;
        }
        // Reports are tagged ShowEndingBanner. Nothing is reported if showEndingBanner was never
        // called.
        if (endingBannerListener != null) {
            endingBannerListener.onEndingBannerResult(activity, new NXToyBannerResult(NXToyRequestTag.ShowEndingBanner.getValue(), action, banner));
        }
    }

    private void land(Activity activity, NXToyBanner banner) {
        // The count is fire-and-forget: a failure is only logged, never reaches a listener, and
        // landing does not wait for it.
        NXToyRequestPostman.getInstance().postRequest(new NXToyIncrBannerClickCountRequest(banner.bannerID), new NXToyRequestListener() {
            @Override
            public void onComplete(NXToyResult result) {
                if (result.errorCode != 0) {
                    ToyLog.e("banner click count failed", "errorCode", result.errorCode, "errorText", result.errorText);
                }
            }
        });
        // Only external banners act here. For LAND_TYPE_INTERNAL and LAND_TYPE_NONE, the
        // listener's banner and landValue are all that follow.
        if (banner.landType == LAND_TYPE_EXTERNAL) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(banner.landValue)));
        }
    }

    /**
     * The result is dropped silently when showBanner was never called.
     */
    private void reportBanner(Activity activity, NXToyBannerResult result) {
        if (bannerListener != null) {
            bannerListener.onBannerResult(activity, result);
        }
    }

    private static String today() {
        // Locale.ENGLISH keeps the digits ASCII whatever the device locale, so stored and freshly
        // computed strings compare equal. The default time zone decides when the day changes.
        return new SimpleDateFormat("yyyyMMdd", Locale.ENGLISH).format(new Date());
    }
}
