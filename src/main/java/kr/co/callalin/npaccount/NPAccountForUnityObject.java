/*
 * Gives Unity a plain object to call into. Its constructors make sure the shared NPAccountForUnity
 * exists. ExecuteMethod handles banner dismissal, the ending banner and the load* commands itself,
 * storing country, locale, login type or UUID in public fields for the caller to read back. Every
 * other name is passed on to NPAccountForUnity.ExecuteMethod.
 */
package kr.co.callalin.npaccount;

import android.app.Activity;

public class NPAccountForUnityObject {

    public String uuid;
    public int loginType; //getLoginType
    public int locale;
    public int country;

    public NPAccountForUnityObject(Activity activity, String consumerKey) {

        // The result is discarded; the call only creates the shared wrapper that later
        // getInstance(activity) calls return.
        NPAccountForUnity.getInstance(activity, consumerKey);
    }

    public NPAccountForUnityObject(Activity activity) {

        NPAccountForUnity.getInstance(activity);
    }

    /**
     * Names are matched case-sensitively here, unlike the case-insensitive checks in
     * NPAccountForUnity. The fields are filled before this returns, so the caller can read them
     * right after the call.
     */
    public void ExecuteMethod(Activity activity, String methodname, String args, String callbackName) {

        if (methodname.equals("dismissBanner")) {
            dismissBanner(activity);
        } else if (methodname.equals("dismissEndingBanner")) {
            dismissEndingBanner(activity);
        } else if (methodname.equals("showEndingBanner")) {
            NPAccountForUnity.getInstance(activity).showEndingBanner(activity, callbackName);
        } else if (methodname.equals("loadCountry")) {
            country = NPAccountForUnity.getInstance(activity).getCountry().getCountryCodeNumber();
        } else if (methodname.equals("loadLocale")) {
            locale = NPAccountForUnity.getInstance(activity).getLocale().getLocaleCodeNumber();
        } else if (methodname.equals("loadLoginType")) {
            loginType = NPAccountForUnity.getInstance(activity).getLoginType();
        } else {
            // loadUUID fills uuid and is then also forwarded like any other name.
            if (methodname.equals("loadUUID")) {
                uuid = NPAccountForUnity.getInstance(activity).getUUID();
            }
            NPAccountForUnity.getInstance(activity).ExecuteMethod(activity, methodname, args, callbackName);
        }
    }

    public void dismissBanner(Activity activity) {
        NPAccountForUnity.getInstance(activity).dismissBanner();
    }

    public void dismissEndingBanner(Activity activity) {
        NPAccountForUnity.getInstance(activity).dismissEndingBanner();
    }
}
