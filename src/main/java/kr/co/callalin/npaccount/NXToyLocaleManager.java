/*
 * Reads and writes the SDK's locale and country as codes in NXToyCommonPreferenceController,
 * turning them to and from NXLocale values. It also looks up string resources through a
 * Configuration copied from the app's, with that locale set in. getInstance(Context) must run once
 * before the no-argument getInstance returns anything. Each lookup builds a fresh configuration
 * context, so a setLocale call applies to the very next string.
 */
package kr.co.callalin.npaccount;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import com.callalin.core.locale.NXLocale;
import com.callalin.core.preference.NXToyCommonPreferenceController;

import java.util.Locale;

/**
 * The SDK's own locale and country, kept in the common preferences, and the SDK's strings in that
 * locale rather than the device's.
 */
public class NXToyLocaleManager {
    private static NXToyLocaleManager instance;
    private final Context context;

    private NXToyLocaleManager(Context context) {
        this.context = context;
    }

    /**
     * Null until getInstance(Context) has made the manager.
     */
    public static NXToyLocaleManager getInstance() {
        return instance;
    }

    public static synchronized NXToyLocaleManager getInstance(Context context) {
        if (instance == null) {
            // Keeping the application context, not the given one, means a passed Activity is not
            // held by the singleton.
            instance = new NXToyLocaleManager(context.getApplicationContext());
        }
        return instance;
    }

    public NXLocale.LOCALE getLocale() {
        return NXLocale.getLocaleCode(NXToyCommonPreferenceController.getInstance().getLocale());
    }

    public void setLocale(NXLocale.LOCALE locale) {
        NXToyCommonPreferenceController.getInstance().setLocale(locale.getLocaleCode());
    }

    public NXLocale.COUNTRY getCountry() {
        return NXLocale.getCountryCode(NXToyCommonPreferenceController.getInstance().getCountry());
    }

    public void setCountry(NXLocale.COUNTRY country) {
        NXToyCommonPreferenceController.getInstance().setCountry(country.getCountryCode());
    }

    public String getString(int resId) {
        return getLocalizedResources().getString(resId);
    }

    /**
     * The default text when the id names no string.
     */
    public String getStringEx(int resId, String defaultText) {
        try {
            return getString(resId);
        } catch (Resources.NotFoundException e) {
            return defaultText;
        }
    }

    private Resources getLocalizedResources() {
        // The locale code must hold an underscore: a code such as "ko_KR" gives language "ko" and
        // country "KR", and a code without one makes parts[1] throw.
        String[] parts = getLocale().getLocaleCode().split("_");
        // Copying the configuration leaves the app's own Resources in the device locale.
        Configuration configuration = new Configuration(context.getResources().getConfiguration());
        configuration.setLocale(new Locale(parts[0], parts[1]));
        return context.createConfigurationContext(configuration).getResources();
    }
}
