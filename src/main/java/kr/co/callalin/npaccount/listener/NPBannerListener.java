/*
 * Callback for banner events; each call passes the Activity showing the banner along with an
 * NXToyBannerResult describing the event.
 */
package kr.co.callalin.npaccount.listener;

import android.app.Activity;

import kr.co.callalin.npaccount.promotion.result.NXToyBannerResult;

/**
 * Hears the full-screen promotion banners: clicks and their closing, each with the activity they
 * are shown on.
 */
public interface NPBannerListener {
    void onBannerResult(Activity activity, NXToyBannerResult result);
}
