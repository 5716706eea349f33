/*
 * Callback for ending-banner events; the Activity is passed so the host can finish it when the
 * player chooses to quit.
 */
package kr.co.callalin.npaccount.listener;

import android.app.Activity;

import kr.co.callalin.npaccount.promotion.result.NXToyBannerResult;

/**
 * Hears the ending banner: a click, closing it, or the player's choice to quit, with the
 * activity it is shown on (the one to finish on quit).
 */
public interface NPEndingBannerListener {
    void onEndingBannerResult(Activity activity, NXToyBannerResult result);
}
