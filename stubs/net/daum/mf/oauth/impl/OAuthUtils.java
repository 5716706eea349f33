package net.daum.mf.oauth.impl;

import android.net.Uri;

/**
 * Stand-in for the Daum OAuth library's callback URL rules (see MobileOAuthLibrary): the login
 * page returns to "daumoauth{client id}://oauth", unless the app names its own callback URL.
 */
public class OAuthUtils {

    public static String getAuthrizationCallbackUrl(String clientId, String callbackUrl) {
        return callbackUrl != null ? callbackUrl : "daumoauth" + clientId.toLowerCase() + "://oauth";
    }

    public static boolean isAuthrizationCallbackUrl(String scheme, String clientId, String callbackUrl) {
        return scheme != null && scheme.equalsIgnoreCase(Uri.parse(getAuthrizationCallbackUrl(clientId, callbackUrl)).getScheme());
    }
}
