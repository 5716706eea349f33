/*
 * Bridges the banner callback to the callback named at construction, inheriting the sending from
 * UnityCallback.
 */
package unnamed;

import android.app.Activity;

import kr.co.callalin.npaccount.NPAccountForUnity;
import kr.co.callalin.npaccount.listener.NPBannerListener;
import kr.co.callalin.npaccount.promotion.result.NXToyBannerResult;

/**
 * Sends the full banners' results to Unity, and keeps their activity for dismissBanner.
 */
public class BannerListener extends UnityCallback implements NPBannerListener {

    public BannerListener(NPAccountForUnity unity, String callbackName) {
        super(unity, callbackName);
    }

    @Override
    public void onBannerResult(Activity activity, NXToyBannerResult result) {
        // The activity is stored before the result is sent, so it is already in place when the
        // receiver acts on that result.
        NPAccountForUnity.setBannerActivity(unity, activity);
        send(result);
    }
}
