/*
 * Only the target URI is kept, while the SDK's AppLinkData also carries the ref and the argument
 * bundle; the context is ignored here.
 */
package com.facebook.applinks;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;

/**
 * Stand-in for the Facebook SDK's deferred app link (see com.facebook.FacebookSdk): the link an ad
 * kept for this app's install, asked of the Graph API as "{app id}/activities".
 */
public class AppLinkData {
    public interface CompletionHandler {
        void onDeferredAppLinkDataFetched(AppLinkData appLinkData);
    }

    private final Uri targetUri;

    private AppLinkData(Uri targetUri) {
        this.targetUri = targetUri;
    }

    public Uri getTargetUri() {
        return targetUri;
    }

    /**
     * The handler gets null when there is no link, or the Graph API could not be asked.
     */
    public static void fetchDeferredAppLinkData(Context context, final CompletionHandler handler) {
        Bundle parameters = new Bundle();
        parameters.putString("event", "DEFERRED_APP_LINK");
        new GraphRequest(null, FacebookSdk.getApplicationId() + "/activities", parameters, new GraphRequest.Callback() {
            @Override
            public void onCompleted(GraphResponse response) {
                String url = response.getError() == null ? response.getJSONObject().optString("applink_url", null) : null;
                handler.onDeferredAppLinkDataFetched(url == null ? null : new AppLinkData(Uri.parse(url)));
            }
        }).executeAsync();
    }
}
