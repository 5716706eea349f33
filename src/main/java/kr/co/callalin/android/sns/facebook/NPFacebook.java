/*
 * Facebook provider plugin built on the Facebook SDK. Calls that open Facebook screens (login,
 * extra permissions, invites and sharing) register a callback with the one CallbackManager, so
 * they answer only if the host forwards its activity results to onActivityResult. The shared
 * Callback base turns cancels and errors into listener codes. Graph calls (user info, friends)
 * read the SDK's current access token and report CODE_FACEBOOK_NOT_CONNECTED until a login has
 * succeeded. Friends come in pages, and the cursor for the next page is kept between calls. App
 * events go through AppEventsLogger on the application context.
 */
package kr.co.callalin.android.sns.facebook;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;

import com.callalin.platform.auth.model.NXPProviderAuthenticationInfo;
import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.appevents.AppEventsLogger;
import com.facebook.applinks.AppLinkData;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.share.Sharer;
import com.facebook.share.model.GameRequestContent;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.model.SharePhotoContent;
import com.facebook.share.widget.GameRequestDialog;
import com.facebook.share.widget.ShareDialog;

import org.json.JSONArray;
import org.json.JSONObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Currency;
import java.util.List;

import kr.co.callalin.android.sns.NPAuthDetailFriendsVO;
import kr.co.callalin.android.sns.NPAuthFriendsListener;
import kr.co.callalin.android.sns.NPAuthListener;
import kr.co.callalin.android.sns.NPAuthPlugin;

/**
 * Facebook plugin over the Facebook SDK: login, user info and friends through the Graph API,
 * invites, permissions, sharing, app events and the deferred app link. The Facebook app's screens
 * answer through onActivityResult, which the host forwards.
 */
public class NPFacebook extends NPAuthPlugin {

    /**
     * The name this plugin gives from getServiceName and stores with the cached authentication
     * info.
     */
    public static String SERVICE_NAME = "facebook";
    /**
     * Request code passed with the login, under which its activity result comes back.
     */
    public static final int REQUEST_CODE_LOGIN = 64206;

    /**
     * Reported when there is no current access token, before any request is sent.
     */
    public static final int CODE_FACEBOOK_NOT_CONNECTED = 90501;
    /**
     * Reported for a Graph response error or a Facebook screen error, with the SDK's message.
     */
    public static final int CODE_FACEBOOK_REQUEST_FAILED = 90502;

    /**
     * Read permissions asked for at login; addPermission asks for others later.
     */
    private static final List<String> READ_PERMISSIONS = Arrays.asList("public_profile", "user_friends");
    /**
     * Parameter key under which contentParameters puts the host's additional text.
     */
    private static final String EVENT_PARAM_CONTENT = "fb_content";

    /**
     * One manager for the plugin's whole life: each screen registers with it, and onActivityResult
     * hands it the results to route back.
     */
    private final CallbackManager callbackManager = new CallbackManager();
    /**
     * Where the next page of friends starts; null when the last page was given.
     */
    private String friendsAfter;

    public NPFacebook(Context context) {
        // Only the application context is kept, so the plugin holds no activity; the SDK is
        // initialized here, before any of the plugin's other calls can run.
        super(context.getApplicationContext());
        FacebookSdk.sdkInitialize(context);
    }

    /**
     * True when the result belonged to a Facebook app screen this plugin opened.
     */
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        return callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public String getServiceName() {
        return SERVICE_NAME;
    }

    /**
     * Reports KEY_ID and KEY_ACCESSTOKEN of the Facebook account, and caches them.
     */
    @Override
    public void login(Activity activity, final NPAuthListener authListener) {
        // Always asks for READ_PERMISSIONS; the answer goes to the Callback below, whose base
        // class handles cancel and error.
        LoginManager.getInstance().logIn(activity, READ_PERMISSIONS, REQUEST_CODE_LOGIN, callbackManager,
                new Callback<LoginResult>(authListener) {
                    @Override
                    public void onSuccess(LoginResult result) {
                        AccessToken token = result.getAccessToken();
                        // The info is cached before the listener hears of the login.
                        cacheAuthenticationInfo(new NXPProviderAuthenticationInfo(SERVICE_NAME, token.getUserId(), token.getToken()));
                        Bundle data = new Bundle();
                        data.putString(KEY_ID, token.getUserId());
                        data.putString(KEY_ACCESSTOKEN, token.getToken());
                        authListener.onResult(0, "", data);
                    }
                });
    }

    @Override
    public void logout(Context activity, NPAuthListener authListener) {
        // Clears the SDK's login first and then the cached info; the listener is optional here,
        // while getUserInfo, getAccessToken and isConnect call theirs without a null check.
        LoginManager.getInstance().logOut();
        clearLastAuthenticationInfo();
        if (authListener != null) {
            authListener.onResult(0, null, null);
        }
    }

    @Override
    public void getUserInfo(Context activity, final NPAuthListener authListener) {
        Bundle parameters = new Bundle();
        // The fields the handler below reads, since the Graph API returns only the fields asked
        // for.
        parameters.putString("fields", "id,name,first_name,last_name,gender,birthday,picture,age_range");
        // graph() deals with a missing token and with a response error, so this callback runs only
        // for a successful response.
        graph("me", parameters, authListener, new GraphRequest.Callback() {
            @Override
            public void onCompleted(GraphResponse response) {
                JSONObject me = response.getJSONObject();
                Bundle data = new Bundle();
                // optString with no default gives an empty string for a missing id or name, while
                // the other fields default to null, so missing optional fields are put as null.
                data.putString(KEY_ID, me.optString("id"));
                data.putString(KEY_NAME, me.optString("name"));
                data.putString(KEY_FIRSTNAME, me.optString("first_name", null));
                data.putString(KEY_LASTNAME, me.optString("last_name", null));
                data.putString(KEY_GENDER, me.optString("gender", null));
                data.putString(KEY_BIRTHDAY, me.optString("birthday", null));
                data.putString(KEY_PICTURE_URL, me.optString("picture", null));
                JSONObject ageRange = me.optJSONObject("age_range");
                // The age range keys are put only when the object is present, and optInt gives 0
                // for a missing bound; for example an age_range holding only min 21 yields min 21
                // and max 0.
                if (ageRange != null) {
                    data.putInt(KEY_AGERANGE_MIN, ageRange.optInt("min"));
                    data.putInt(KEY_AGERANGE_MAX, ageRange.optInt("max"));
                }
                authListener.onResult(0, "", data);
            }
        });
    }

    /**
     * next false starts at the first page; true goes on after the page last given.
     */
    @Override
    public void getFriends(Context activity, boolean next, final NPAuthFriendsListener listener) {
        // Checked up front, so no request is sent without a token; hasNext false and a null list
        // go with the error.
        if (AccessToken.getCurrentAccessToken() == null) {
            listener.onResult(CODE_FACEBOOK_NOT_CONNECTED, "not connected", false, null);
            return;
        }
        Bundle parameters = new Bundle();
        parameters.putString("fields", "id,name,picture,installed");
        // A first-page call (next false) sends no cursor; next true with no stored cursor also
        // starts again from the first page.
        if (next && friendsAfter != null) {
            parameters.putString("after", friendsAfter);
        }
        // graph() reports through NPAuthListener, so this call builds its own request in order to
        // answer through the friends listener.
        new GraphRequest(AccessToken.getCurrentAccessToken(), "me/friends", parameters, new GraphRequest.Callback() {
            @Override
            public void onCompleted(GraphResponse response) {
                if (response.getError() != null) {
                    // On an error the stored cursor is left as it was, so a later next call asks
                    // again from the same point.
                    listener.onResult(CODE_FACEBOOK_REQUEST_FAILED, response.getError().getMessage(), false, null);
                    return;
                }
                JSONObject page = response.getJSONObject();
                ArrayList<NPAuthDetailFriendsVO> friends = new ArrayList<>();
                JSONArray data = page.optJSONArray("data");
                // A missing data array yields an empty list rather than an error.
                for (int i = 0; data != null && i < data.length(); i++) {
                    JSONObject item = data.optJSONObject(i);
                    NPAuthDetailFriendsVO friend = new NPAuthDetailFriendsVO();
                    friend.id = item.optString("id");
                    friend.name = item.optString("name");
                    friend.pictureUrl = item.optString("picture", null);
                    // optBoolean gives false when installed is missing, so such a friend counts as
                    // not using the app.
                    friend.installed = item.optBoolean("installed");
                    friends.add(friend);
                }
                JSONObject paging = page.optJSONObject("paging");
                // The cursor is kept only when paging has a next link. Otherwise it becomes null,
                // which makes hasNext false and makes the next call with next true start over from
                // the first page.
                friendsAfter = paging == null || !paging.has("next") ? null : paging.optJSONObject("cursors").optString("after");
                listener.onResult(0, "", friendsAfter != null, friends);
            }
        }).executeAsync();
    }

    @Override
    public void getAccessToken(Context activity, NPAuthListener authListener) {
        // Reads the SDK's current token without a request, so the answer comes at once on the
        // calling thread.
        AccessToken token = AccessToken.getCurrentAccessToken();
        if (token == null) {
            authListener.onResult(CODE_FACEBOOK_NOT_CONNECTED, "not connected", null);
            return;
        }
        Bundle data = new Bundle();
        data.putString(KEY_ACCESSTOKEN, token.getToken());
        authListener.onResult(0, null, data);
    }

    @Override
    public void isConnect(Context activity, NPAuthListener authListener) {
        // Answers through the listener with 0 or CODE_FACEBOOK_NOT_CONNECTED and no message, by
        // the same test as isConnected.
        if (isConnected()) {
            authListener.onResult(0, null, null);
        } else {
            authListener.onResult(CODE_FACEBOOK_NOT_CONNECTED, null, null);
        }
    }

    @Override
    public boolean isConnected() {
        // Any current token counts as connected, whatever its expiry.
        return AccessToken.getCurrentAccessToken() != null;
    }

    /**
     * Sends an app request to the friends; KEY_POST_ID carries the request's id.
     */
    public void invite(Activity activity, List<String> recipients, String title, String message, final NPAuthListener listener) {
        // A new dialog per call, registered with the shared manager, so its answer also arrives
        // only through onActivityResult.
        GameRequestDialog dialog = new GameRequestDialog(activity);
        dialog.registerCallback(callbackManager, new Callback<GameRequestDialog.Result>(listener) {
            @Override
            public void onSuccess(GameRequestDialog.Result result) {
                Bundle data = new Bundle();
                data.putString(KEY_POST_ID, result.getRequestId());
                listener.onResult(0, "", data);
            }
        });
        dialog.show(new GameRequestContent(recipients, title, message));
    }

    /**
     * Asks the user for more permissions; the answer comes back under the request code.
     */
    public void addPermission(Activity activity, List<String> permissions, int requestCode, final NPAuthListener listener) {
        // The same login path as login(), but with the caller's permissions and request code;
        // success reports 0 with no data and caches nothing.
        LoginManager.getInstance().logIn(activity, permissions, requestCode, callbackManager, new Callback<LoginResult>(listener) {
            @Override
            public void onSuccess(LoginResult result) {
                listener.onResult(0, "", null);
            }
        });
    }

    public void logPurchase(Double value, String currencyCode, String additionalParam) {
        // BigDecimal.valueOf uses the double's string form, so 4.99 stays exactly 4.99; the
        // currency code must be one Currency knows, else getInstance throws
        // IllegalArgumentException.
        AppEventsLogger.newLogger(applicationContext).logPurchase(BigDecimal.valueOf(value),
                Currency.getInstance(currencyCode), contentParameters(additionalParam));
    }

    public void logEvent(String eventName) {
        // A new logger is made for every event, always on the application context.
        AppEventsLogger.newLogger(applicationContext).logEvent(eventName, null);
    }

    public void logEvent(String eventName, String additionalParam) {
        AppEventsLogger.newLogger(applicationContext).logEvent(eventName, contentParameters(additionalParam));
    }

    public void logEvent(String eventName, double value) {
        // The value goes as the event's value, separate from the parameters bundle, which is null
        // here.
        AppEventsLogger.newLogger(applicationContext).logEvent(eventName, value, null);
    }

    public void logEvent(String eventName, double value, String additionalParam) {
        AppEventsLogger.newLogger(applicationContext).logEvent(eventName, value, contentParameters(additionalParam));
    }

    public void activateApp(Application application) {
        // This overload activates on the given Application; the other one and deactivateApp use
        // the stored application context.
        AppEventsLogger.activateApp(application);
    }

    public void activateApp() {
        AppEventsLogger.activateApp(applicationContext);
    }

    public void deactivateApp() {
        AppEventsLogger.deactivateApp(applicationContext);
    }

    /**
     * KEY_URL carries the link, or null when Facebook kept none for this install.
     */
    public void fetchDeferredAppLinkData(Context context, final NPAuthListener listener) {
        AppLinkData.fetchDeferredAppLinkData(context, new AppLinkData.CompletionHandler() {
            @Override
            public void onDeferredAppLinkDataFetched(AppLinkData appLinkData) {
                Bundle data = new Bundle();
                // With no link data the key is still put, holding null, and the code is still 0,
                // so a null URL means no link rather than a failure.
                data.putString(KEY_URL, appLinkData == null ? null : appLinkData.getTargetUri().toString());
                listener.onResult(0, "", data);
            }
        });
    }

    /**
     * Shares without waiting for the outcome. The share screen keeps no state to restore, so the
     * saved state is not needed.
     */
    public void share(Activity activity, Bundle savedInstanceState, String title, String content, String url) {
        // The content text goes in as the description, with no caption and no listener.
        share(activity, savedInstanceState, title, null, content, url, null);
    }

    /**
     * KEY_POST_ID carries the post's id; the listener may be null.
     */
    public void share(Activity activity, Bundle savedInstanceState, String name, String caption, String description,
                      String url, NPAuthListener listener) {
        // A null url leaves the content without a link instead of reaching Uri.parse.
        shareDialog(activity, listener).show(new ShareLinkContent(url == null ? null : Uri.parse(url), name, caption, description));
    }

    public void shareImage(Activity activity, Bitmap bitmap, NPAuthListener listener) {
        // Uses the same dialog setup as links, so KEY_POST_ID and the null-listener rule hold for
        // photos too.
        shareDialog(activity, listener).show(new SharePhotoContent(bitmap));
    }

    public void setIsDebugEnabled(boolean enabled) {
        FacebookSdk.setIsDebugEnabled(enabled);
    }

    private ShareDialog shareDialog(Activity activity, final NPAuthListener listener) {
        ShareDialog dialog = new ShareDialog(activity);
        dialog.registerCallback(callbackManager, new Callback<Sharer.Result>(listener) {
            @Override
            public void onSuccess(Sharer.Result result) {
                // The success path checks for a null listener itself, since the base class gives
                // that check only to onCancel and onError.
                if (listener != null) {
                    Bundle data = new Bundle();
                    data.putString(KEY_POST_ID, result.getPostId());
                    listener.onResult(0, "", data);
                }
            }
        });
        return dialog;
    }

    /**
     * Shared by the Graph calls that answer through NPAuthListener: a missing token or a response
     * error is reported here, and onSuccess sees only good responses.
     */
    private void graph(String path, Bundle parameters, final NPAuthListener listener, final GraphRequest.Callback onSuccess) {
        AccessToken token = AccessToken.getCurrentAccessToken();
        if (token == null) {
            listener.onResult(CODE_FACEBOOK_NOT_CONNECTED, "not connected", null);
            return;
        }
        new GraphRequest(token, path, parameters, new GraphRequest.Callback() {
            @Override
            public void onCompleted(GraphResponse response) {
                if (response.getError() != null) {
                    listener.onResult(CODE_FACEBOOK_REQUEST_FAILED, response.getError().getMessage(), null);
                } else {
                    onSuccess.onCompleted(response);
                }
            }
        }).executeAsync();
    }

    /**
     * The host's additional text goes with the event as its content.
     */
    private static Bundle contentParameters(String additionalParam) {
        // Always returns a bundle, empty when there is no text, so the overloads that take
        // additional text never pass null parameters.
        Bundle parameters = new Bundle();
        if (additionalParam != null) {
            parameters.putString(EVENT_PARAM_CONTENT, additionalParam);
        }
        return parameters;
    }

    /**
     * A cancel is CODE_USER_CANCEL and an error CODE_FACEBOOK_REQUEST_FAILED; a null listener
     * takes neither.
     */
    private abstract static class Callback<R> implements FacebookCallback<R> {
        private final NPAuthListener listener;

        /**
         * Subclasses implement only onSuccess; the listener is kept for the cancel and error paths
         * below.
         */
        Callback(NPAuthListener listener) {
            this.listener = listener;
        }

        @Override
        public void onCancel() {
            if (listener != null) {
                listener.onResult(CODE_USER_CANCEL, "user cancel", null);
            }
        }

        @Override
        public void onError(FacebookException error) {
            if (listener != null) {
                listener.onResult(CODE_FACEBOOK_REQUEST_FAILED, error.getMessage(), null);
            }
        }
    }
}
