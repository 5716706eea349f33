/*
 * Resolves the email screens' string resources through the SDK's locale manager for the given
 * activity, so the texts follow the locale the SDK set.
 */
package kr.co.callalin.android.sns.email.util;

import android.app.Activity;

import kr.co.callalin.npaccount.NXToyLocaleManager;

/**
 * The email screens' strings in the SDK's locale rather than the device's.
 */
public class NPLocalizedStringWrapper {
    private final NXToyLocaleManager localeManager;

    public NPLocalizedStringWrapper(Activity activity) {
        localeManager = NXToyLocaleManager.getInstance(activity);
    }

    public String getString(int resId) {
        return localeManager.getString(resId);
    }
}
