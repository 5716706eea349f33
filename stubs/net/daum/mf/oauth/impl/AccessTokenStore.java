package net.daum.mf.oauth.impl;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;

/**
 * Stand-in for the Daum OAuth library's token store (see MobileOAuthLibrary): the client's access
 * token, kept in the app's preferences. A callback URL, its fragment already turned into a query,
 * brings a new token.
 */
public class AccessTokenStore {
    private final SharedPreferences preferences;
    private final String key;

    public AccessTokenStore(Context context, String clientId) {
        preferences = context.getSharedPreferences("daum_oauth_token", Context.MODE_PRIVATE);
        key = "access_token_" + clientId;
    }

    public AccessTokenStore(Context context, String clientId, Uri callbackUrl) {
        this(context, clientId);
        preferences.edit().putString(key, callbackUrl.getQueryParameter("access_token")).commit();
    }

    /**
     * Null when no token is kept.
     */
    public String getAccessToken() {
        return preferences.getString(key, null);
    }

    public void removeToken(Context context) {
        preferences.edit().remove(key).commit();
    }
}
