/*
 * Runs the Daum OAuth login for the SNS plugin layer: the constructor reads the client id from the
 * app manifest, `login` opens `NPDaumLoginWebDialog` on an implicit-grant authorize URL, and
 * `handleUrlScheme` turns the redirect back into an access token or an error code. The token lives
 * in an `AccessTokenStore`, which `getAccessToken`, `isConnect`, `isConnected` and `logout` all
 * read or clear. A static login handler is shared between this class and the dialog, and it
 * reaches the stored listener through `accessListener`. Friend lists are not supported.
 */
package kr.co.callalin.android.sns.daum;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.callalin.core.util.NXStringUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import kr.co.callalin.android.sns.NPAuthFriendsListener;
import kr.co.callalin.android.sns.NPAuthListener;
import kr.co.callalin.android.sns.NPAuthPlugin;

import net.daum.mf.oauth.MobileOAuthLibrary;
import net.daum.mf.oauth.impl.AccessTokenStore;
import net.daum.mf.oauth.impl.OAuthUtils;

import unnamed.DaumOAuthLoginHandler;
import unnamed.UserInfoFetchTask;

public class NPDaum extends NPAuthPlugin{

    /**
     * Static and created at most once, by the first `NPDaum` built; later instances reuse that
     * same handler. `NPDaumLoginWebDialog.sendDaumChannelInfo` posts messages to it.
     */
    public static NPDaumOAuthLoginHandler mDaumOAuthLoginHandler;
    public static final int REQ_DAUM_CODE = 38951;

    public static String SERVICE_NAME = "daum";
    private String clientId;
    private AccessTokenStore tokenStore;
    private NPAuthListener listener;

    /**
     * Daum-specific result codes, numbered 90701 to 90710, apart from the shared 902xx codes in
     * `NPAuthPlugin`.
     */
    public static final int CODE_DAUM_INVALID_AUTH_REQUEST = 90701;
    public static final int CODE_DAUM_TOKEN_EXPIRED = 90702;
    public static final int CODE_DAUM_GET_TOKEN_FAILED = 90703;
    public static final int CODE_DAUM_NOT_CONNECTED = 90704;
    public static final int CODE_DAUM_UNAUTH_CLIENT = 90705;
    public static final int CODE_DAUM_ACCESS_DENIED = 90706;
    public static final int CODE_DAUM_UNSUPPORTED_RESPONSE_TYPE = 90707;
    public static final int CODE_DAUM_INVALID_SCOPE = 90708;
    public static final int CODE_DAUM_UNKNOWN = 90709;
    public static final int CODE_DAUM_NETWORK_FAIL = 90710;

    // Accessor used by the handler class in the unnamed package.
    public static NPAuthListener accessListener(NPDaum daum) {
        // Returns the listener that the most recent `login` call stored, or null if `login` has
        // not run yet.
        return daum.listener;
    }

    public NPDaum(Context applicationContext) throws Exception{
        super(applicationContext);

        try {
            PackageManager pm = applicationContext.getPackageManager();
            ApplicationInfo info;
            info = pm.getApplicationInfo(applicationContext.getPackageName(), PackageManager.GET_META_DATA);
            // Reads the `DAUM_OAUTH_CLIENT_ID` meta-data entry. A missing package turns into the
            // same generic Exception that the empty check below throws, so either problem stops
            // construction.
            this.clientId = info.metaData.getString("DAUM_OAUTH_CLIENT_ID");

        }catch (PackageManager.NameNotFoundException e){
            e.printStackTrace();
            throw new Exception("Daum clientID CHECK!");
        }

        if(NXStringUtil.isNull(this.clientId)) {
            throw new Exception("Daum clientID CHECK!");
        }

        // Must come after `clientId` is set, because the token store is keyed by it.
        initTokenStore(applicationContext);
        CookieSyncManager.createInstance(applicationContext);

    }

    private void initTokenStore(Context context){
        initLoginHandler();
        tokenStore = new AccessTokenStore(context, clientId);
    }

    /**
     * Makes sure the shared login handler exists.
     */
    private void initLoginHandler() {
        if(mDaumOAuthLoginHandler == null)
            mDaumOAuthLoginHandler = new DaumOAuthLoginHandler(this);
    }

    /**
     * Maps the redirect URI that the login flow delivers into a listener result. A URI that is not
     * this client's callback scheme is reported as an invalid request.
     */
    public void handleUrlScheme(Uri result, NPAuthListener npAuthListener){
        if (OAuthUtils.isAuthrizationCallbackUrl(result.getScheme(), this.clientId, null)) {
            // the token comes in the fragment; turn it into a query so it can be parsed
            Uri callbackUrl = Uri.parse(result.toString().replace("#","?"));
            String error = callbackUrl.getQueryParameter("error");
            if (error != null) {
                if (error.equals("invalid_request")) {
                    npAuthListener.onResult(CODE_DAUM_INVALID_AUTH_REQUEST, "", null);
                } else if (error.equals("unauthorized_client")) {
                    npAuthListener.onResult(CODE_DAUM_UNAUTH_CLIENT, "", null);
                } else if (error.equals("access_denied")) {
                    npAuthListener.onResult( CODE_DAUM_ACCESS_DENIED, "", null);
                } else if (error.equals("unsupported_response_type")) {
                    npAuthListener.onResult(CODE_DAUM_UNSUPPORTED_RESPONSE_TYPE, "", null);
                } else if (error.equals("invalid_scope")) {
                    npAuthListener.onResult(CODE_DAUM_INVALID_SCOPE, "", null);
                } else {
                    npAuthListener.onResult(CODE_DAUM_UNKNOWN, error, null);
                }
            } else {
                // Replaces the store made in the constructor with one built from the callback URL.
                // Later token reads see this token.
                tokenStore = new AccessTokenStore(this.applicationContext, this.clientId, callbackUrl);

                Bundle data = new Bundle();
                data.putString(KEY_ID,"DAUM_CHANNEL_LOGIN");
                data.putString(KEY_ACCESSTOKEN,tokenStore.getAccessToken());

                npAuthListener.onResult(0,"",data);
            }
        } else {
            npAuthListener.onResult(CODE_DAUM_INVALID_AUTH_REQUEST, "AuthrizationCallbackUrl invalid", null);
        }
    }

    @Override
    public void login(Activity activity, NPAuthListener authListener) {
        String url = null;
        // Kept so the shared handler can reach it through `accessListener`; the same listener also
        // goes to the dialog.
        this.listener = authListener;
        try {
            String redirectionUrl = OAuthUtils.getAuthrizationCallbackUrl(clientId, null);
            // `response_type=token` asks for the token directly in the redirect, which
            // `handleUrlScheme` then parses. The redirect URI is URL-encoded because it is nested
            // inside a query parameter.
            url = String.format("https://apis.daum.net/oauth2/authorize?response_type=token&client_id=%s&redirect_uri=%s", clientId, URLEncoder.encode(redirectionUrl, "utf-8"));
        } catch (UnsupportedEncodingException e) {
            // Reports the failure and returns before any dialog is shown.
            authListener.onResult(CODE_DAUM_INVALID_AUTH_REQUEST, "invaild auth request", null);
            return;
        }

        NPDaumLoginWebDialog npDaumLoginWebDialog = NPDaumLoginWebDialog.newInstance(activity, url, clientId);

        npDaumLoginWebDialog.setResultListener(this.listener);
        npDaumLoginWebDialog.showDialog(activity, NPDaumLoginWebDialog.TAG);
    }

    @Override
    public void logout(Context activity, NPAuthListener authListener) {
        // Token removal and library expiry happen only if a store exists. Success is still
        // reported either way, and a null listener is allowed.
        if (tokenStore != null) {
            tokenStore.removeToken(activity);
            MobileOAuthLibrary.getInstance().expireAuthorization();
        }
        if (authListener != null) {
            authListener.onResult(0, null, null);
        }
    }

    @Override
    public void getUserInfo(final Context activity, final NPAuthListener authListener) {
        String url = null;
        try {
            String redirectionUrl = OAuthUtils.getAuthrizationCallbackUrl(clientId, null);
            // Same authorize URL as in `login`. The current `.daum.net` cookies from
            // `CookieManager` go with it to `UserInfoFetchTask`, which runs on a new thread, so
            // the listener is called from that task rather than here.
            url = String.format("https://apis.daum.net/oauth2/authorize?response_type=token&client_id=%s&redirect_uri=%s", clientId, URLEncoder.encode(redirectionUrl, "utf-8"));

        } catch (UnsupportedEncodingException e) {
            authListener.onResult(CODE_DAUM_INVALID_AUTH_REQUEST, "invaild auth request", null);
            return;
        }

        String cookies = CookieManager.getInstance().getCookie(".daum.net");
        new Thread(new UserInfoFetchTask(this, url, cookies, authListener)).start();
    }

    @Override
    public void getFriends(final Context activity, boolean hasNext, final NPAuthFriendsListener npAuthFriendsListener) {
        // Always answers not supported with `hasNext` false. `getFriendsAll` therefore passes this
        // error straight to its caller.
        npAuthFriendsListener.onResult(CODE_NOT_SUPPORT, null, false, null);
    }

    @Override
    public void getAccessToken(Context activity, NPAuthListener authListener) {
        String token = "";
        if (tokenStore != null) {
            token = tokenStore.getAccessToken();
        }
        if (NXStringUtil.isNotNull(token)) {
            Bundle data = new Bundle();
            // The token is returned with a "Bearer " prefix. When `NXStringUtil.isNotNull` rejects
            // the token, the result is `CODE_DAUM_GET_TOKEN_FAILED` instead.
            data.putString(KEY_ACCESSTOKEN,"Bearer "+token);
            authListener.onResult( 0, null, data);
        } else {
            authListener.onResult( CODE_DAUM_GET_TOKEN_FAILED,  null, null);
        }
    }

    @Override
    public void isConnect(Context activity, NPAuthListener authListener) {
        String token = "";
        if (tokenStore != null) {
            token = tokenStore.getAccessToken();
        }
        if (token != null) {
            authListener.onResult( 0, null, null);
        } else {
            authListener.onResult( CODE_DAUM_NOT_CONNECTED,  null,null);
        }
    }

    @Override
    public boolean isConnected() {
        String token = "";
        if (tokenStore != null) {
            token = tokenStore.getAccessToken();
        }
        if (token != null) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public String getServiceName() {
        return NPDaum.SERVICE_NAME;
    }
}
