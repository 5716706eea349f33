/*
 * Receives ending banner results and forwards them through UnityCallback.
 */
package unnamed;

import android.app.Activity;

import kr.co.callalin.npaccount.NPAccountForUnity;
import kr.co.callalin.npaccount.listener.NPEndingBannerListener;
import kr.co.callalin.npaccount.promotion.result.NXToyBannerResult;

/**
 * Sends the ending banner's results to Unity, and keeps its activity for dismissEndingBanner.
 */
public class EndingBannerListener extends UnityCallback implements NPEndingBannerListener {

    public EndingBannerListener(NPAccountForUnity unity, String callbackName) {
        super(unity, callbackName);
    }

    @Override
    public void onEndingBannerResult(Activity activity, NXToyBannerResult result) {
        // The activity is stored before the result is sent, so it is already known when Unity
        // reacts to the result.
        NPAccountForUnity.setEndingBannerActivity(unity, activity);
        send(result);
    }
}
