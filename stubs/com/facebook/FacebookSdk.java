/*
 * Holds its settings in static fields for the process. sdkInitialize must run before
 * startFacebookActivity, whose intent otherwise carries a null app_id. A missing Facebook app
 * becomes a FacebookException rather than an ActivityNotFoundException.
 */
package com.facebook;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * Stand-in for the Facebook Android SDK (not part of this project), as NPFacebook uses it: the
 * app id from the host's manifest, the debug flag, the Graph API's host, and the round trip to the
 * Facebook app, whose answer reaches the host's onActivityResult and then a CallbackManager.
 */
public final class FacebookSdk {
    /** The Graph API's host; tests point it at their own server. */
    public static String GRAPH_URL = "https://graph.facebook.com";
    public static final String FACEBOOK_APP_PACKAGE = "com.facebook.katana";

    private static String applicationId;
    private static boolean debugEnabled;

    /**
     * Reads the app id from the manifest meta-data "com.facebook.sdk.ApplicationId".
     */
    public static synchronized void sdkInitialize(Context context) {
        try {
            Bundle metaData = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA).metaData;
            applicationId = metaData == null ? null : metaData.getString("com.facebook.sdk.ApplicationId");
        } catch (PackageManager.NameNotFoundException e) {
            applicationId = null;
        }
    }

    public static String getApplicationId() {
        return applicationId;
    }

    public static void setIsDebugEnabled(boolean enabled) {
        debugEnabled = enabled;
    }

    public static boolean isDebugEnabled() {
        return debugEnabled;
    }

    /**
     * Opens the Facebook app's screen for the action with the extras; its answer comes back as an
     * activity result under the request code.
     */
    public static void startFacebookActivity(Activity activity, String action, Bundle extras, int requestCode)
            throws FacebookException {
        Intent intent = new Intent(action).setPackage(FACEBOOK_APP_PACKAGE);
        intent.putExtras(extras);
        intent.putExtra("app_id", applicationId);
        try {
            activity.startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException e) {
            throw new FacebookException("Facebook app not installed");
        }
    }
}
