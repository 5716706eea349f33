/*
 * Routes an app's social-network account requests to provider plugins from NXPProviderManager and
 * reports the outcomes to NPListener callbacks as NXToyResult subclasses. Each public method first
 * finds a plugin, either by an SNS type, by the current session's login type, or as the Facebook
 * provider directly. If none fits, or a session precondition fails, it answers at once with an
 * error result. Otherwise it starts the asynchronous plugin call with a callback object built from
 * this manager, the result being filled and the caller's listener. Those callbacks build user info
 * through the static accessCreateUserInfo bridge.
 */
package kr.co.callalin.npaccount.sns;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.callalin.core.log.ToyLog;
import com.callalin.core.requestpostman.constants.NXToyErrorCode;
import com.callalin.core.requestpostman.constants.NXToyLoginType;
import com.callalin.core.requestpostman.constants.NXToyRequestTag;
import com.callalin.core.requestpostman.result.NXToyResult;
import com.callalin.core.session.NXToySessionManager;
import com.callalin.core.session.model.NXToyUserInfo;
import com.callalin.core.util.NXToyApplicationInfoUtil;
import com.callalin.npaccount.R;

import java.util.ArrayList;
import java.util.List;

import kr.co.callalin.android.sns.NPAuthListener;
import kr.co.callalin.android.sns.NPAuthPlugin;
import kr.co.callalin.android.sns.NPAuthUser;
import kr.co.callalin.android.sns.facebook.NPFacebook;
import kr.co.callalin.npaccount.NXToyLocaleManager;
import kr.co.callalin.npaccount.auth.NXPProviderManager;
import kr.co.callalin.npaccount.auth.result.NXAuthConnectionStatusListResult;
import kr.co.callalin.npaccount.auth.result.NXAuthResult;
import kr.co.callalin.npaccount.auth.result.NXAuthTokenResult;
import kr.co.callalin.npaccount.auth.result.NXToyFriendsResult;
import kr.co.callalin.npaccount.auth.result.NXToyUserInfoResult;
import kr.co.callalin.toy.listener.NPListener;

import unnamed.ConnectSnsTask;
import unnamed.AddPermissionListener;
import unnamed.DeferredAppLinkListener;
import unnamed.FbShareListener;
import unnamed.FbShareImageListener;
import unnamed.FbFriendsListener;
import unnamed.DisconnectListener;
import unnamed.ProviderUserInfoListener;
import unnamed.TokenListListener;
import unnamed.ConnectionStatusListener;
import unnamed.FriendsAllListener;
import unnamed.InvitesListener;
import unnamed.FriendsListener;
import unnamed.FbInviteListener;
import unnamed.NXPSNSManagerHolder;

/**
 * SNS 인증 시스템을 담당하고 있는 클래스
 */

public class NXPSNSManager {
    /**
     * Filter value for the five-argument getFriends. With Facebook as the SNS type it is answered
     * with FACEBOOK_NOT_SUPPORT; for any other supported type the plugin's friend list goes to
     * InvitesListener.
     */
    public final static String FRIEND_FILTER_TYPE_INVITES = "invites";
    /**
     * Filter value that sends the five-argument getFriends to FriendsListener for either supported
     * SNS type. The three-argument getFriends does not check its filter and passes it to
     * FriendsAllListener as given.
     */
    public final static String FRIEND_FILTER_TYPE_FRIENDS = "friends";

    // 다른 패키지의 리스너에서 사용자 정보를 만들 때 사용
    public static NXToyUserInfo accessCreateUserInfo(NXPSNSManager manager, NPAuthUser user, long npsn, int memType) {
        return manager.createUserInfo(user, npsn, memType);
    }

    public static NXPSNSManager getInstance() {
        // Returns the instance NXPSNSManagerHolder supplies. Each callback object below is given
        // this same instance as its first constructor argument.
        return NXPSNSManagerHolder.getInstance();
    }

    /**
     * Links an SNS account to the current session. The checks run in this order: the plugin must
     * exist (Twitter or Facebook only), a guest session must be allowed to connect, and the SNS
     * must not be the session's own login type. Only after all three pass does the connection
     * start.
     */
    public void connectToNpsn(@NonNull final Activity activity, final int snsType, final NPListener listener) {
        final NPAuthPlugin plugin = getSnsProvider(snsType);
        if (plugin == null) {
            if (listener != null) {
                NXToyResult nxToyResult = new NXToyResult(NXToyErrorCode.UNSUPPORTED.getCode(), "Unsupported type",
                        "Unsupported type");
                listener.onResult(nxToyResult);
            }

            return;
        }

        final Context applicationContext = activity.getApplicationContext();
        final NXAuthResult result = new NXAuthResult();
        final NXToyLocaleManager nxToyLocaleManager = NXToyLocaleManager.getInstance(applicationContext);
        // The result is filled in before any check, so every early error and the later outcome
        // carry the same type, service name and request tag.
        result.result.type = snsType;
        result.result.name = plugin.getServiceName();
        result.requestTag = NXToyRequestTag.getSnsConnectCodeFromSnsType(snsType);

        // Stored login types and SNS types share one int space, which is why snsType can be
        // compared directly below.
        int type = NXToySessionManager.getInstance().getSession().getType();

        if (type == NXToyLoginType.LoginTypeGuest.getValue()) {
            //SNS Sync 불가.
            NXToyApplicationInfoUtil nxToyApplicationInfoUtil = new NXToyApplicationInfoUtil();
            // Guest sessions are refused only when the application info says SNS connection with a
            // guest is not allowed; otherwise a guest falls through to the next check.
            if (!nxToyApplicationInfoUtil.canSnsConnectWithGuest(applicationContext)) {
                result.errorCode = NXToyErrorCode.SNS_DONT_CONNECT_WITH_GUEST.getCode();
                result.errorText = nxToyLocaleManager.getString(R.string.npres_dont_connect_with_guest);
                result.errorDetail = "The guest account cannot use the SNS connection.";
                if (listener != null) {
                    listener.onResult(result);
                }

                return;
            }
        }

        // Example: a session logged in through Facebook that asks to connect Facebook again gets
        // SNS_ALREADY_LOGIN and no plugin call.
        if (type == snsType) {
            result.errorCode = NXToyErrorCode.SNS_ALREADY_LOGIN.getCode();
            result.errorText = nxToyLocaleManager.getString(R.string.npres_already_login);
            result.errorDetail = "already login";
            if (listener != null) {
                listener.onResult(result);
            }
            return;
        }

        // The connect step is posted to the activity's UI thread. ConnectSnsTask receives the
        // prefilled result, locale manager, listener and type, and carries the request on from
        // there.
        activity.runOnUiThread(new ConnectSnsTask(this, plugin, activity, result, nxToyLocaleManager, listener, snsType));


    }

    /**
     * Logs out every plugin in the provider list, not just the two types getSnsProvider accepts.
     * The null listener means no outcome is reported.
     */
    public void disconnectAll(@NonNull Context context) {
        List<NPAuthPlugin> pluginList = NXPProviderManager.getInstance().getAllSNSList();
        for (NPAuthPlugin plugin : pluginList) {
            plugin.logout(context, null);
        }
    }


    /**
     * Unlike the other methods, this reports through a raw NPAuthListener. A null listener is
     * passed straight to the plugin's logout, and when there is no plugin nothing is reported at
     * all.
     */
    public void disconnect(Context context, int snsType, NPAuthListener listener) {
        NPAuthPlugin authPlugin = getSnsProvider(snsType);
        if (authPlugin == null) {
            if (listener == null) {
                return;
            }
            NXToyLocaleManager nxToyLocaleManager = NXToyLocaleManager.getInstance(context);
            String errorMsg = nxToyLocaleManager.getStringEx(R.string.npres_dont_disconnect_logined_sns, "");
            // The third callback argument is null because there is no plugin result to pass on.
            listener.onResult(NXToyErrorCode.SNS_DONT_DISCONNECT_LOGINED_SNS.getCode(), errorMsg, null);
        } else {
            authPlugin.logout(context, listener);
        }
    }

    /**
     * Unlinks one SNS account, but refuses the SNS the session itself is logged in with. Removing
     * it would leave the session's own login provider disconnected.
     */
    public void disconnectFromNpsn(Context context, final int snsType, final NPListener listener) {
        final NPAuthPlugin plugin = getSnsProvider(snsType);
        if (plugin == null) {
            if (listener != null) {
                NXToyResult nxToyResult = new NXToyResult(NXToyErrorCode.UNSUPPORTED.getCode(), "Unsupported type",
                        "Unsupported type");
                listener.onResult(nxToyResult);
            }

            return;
        }
        final NXAuthResult result = new NXAuthResult();
        final NXToyLocaleManager nxToyLocaleManager = NXToyLocaleManager.getInstance(context);
        result.result.type = snsType;
        result.result.name = plugin.getServiceName();
        result.requestTag = NXToyRequestTag.getSNSDisconnectCodeFromSnsType(snsType);

        int type = NXToySessionManager.getInstance().getSession().getType();

        // Example: with a Twitter session, a request to disconnect Twitter gets
        // SNS_DONT_DISCONNECT_LOGINED_SNS, while a Facebook disconnect goes on to logout.
        if (snsType == type) {
            ToyLog.d("currentLoginType :" + type + ", snsType :" + snsType);
            if (listener != null) {
                result.errorCode = NXToyErrorCode.SNS_DONT_DISCONNECT_LOGINED_SNS.getCode();
                result.errorText = nxToyLocaleManager.getStringEx(R.string.npres_dont_disconnect_logined_sns, "");
                result.errorDetail = "Do not logout logined sns";
                listener.onResult(result);
            }

        } else {
            // DisconnectListener gets the prefilled result and the type, so it can report the
            // logout outcome with the disconnect request tag.
            plugin.logout(context, new DisconnectListener(this, result, listener, snsType));
        }
    }


    public void getUserInfo(final int snsType, Activity activity, final NPListener listener) {
        // With no listener there is nobody to give the result to, so the plugin is never asked.
        if (listener == null) {
            ToyLog.d("getUserInfo listener param is null.");
            return;
        }

        //컨텍스트 붙잡지 않게 applicationContext 사용
        Context applicationContext = activity.getApplicationContext();
        final NXToyLocaleManager nxToyLocaleManager = NXToyLocaleManager.getInstance(applicationContext);

        final NXToyUserInfoResult result = new NXToyUserInfoResult();
        // An empty user info is created up front so the listener never sees a null npsnUserInfo,
        // even on the failure path below.
        result.result.npsnUserInfo = new NXToyUserInfo();
        result.requestTag = NXToyRequestTag.getSnsUserInfoCodeFromSnsType(snsType);

        // Uses the wider lookup, which also accepts Google and VKontakte, so user info can be read
        // for providers that connectToNpsn would reject.
        NPAuthPlugin plugin = getProviderForType(snsType);

        if (plugin == null) {
            // The same localized message is used for both errorText and errorDetail.
            result.errorCode = NXToyErrorCode.SNS_GET_USERINFO_FAILED.getCode();
            result.errorText = nxToyLocaleManager.getStringEx(R.string.npres_get_userinfo_fail, "");
            result.errorDetail = nxToyLocaleManager.getStringEx(R.string.npres_get_userinfo_fail, "");
            listener.onResult(result);
            return;
        }

        // ProviderUserInfoListener fills the prepared result from the plugin's answer. It gets the
        // locale manager so that it can report localized errors too.
        plugin.getUserInfo(applicationContext, new ProviderUserInfoListener(this, result, nxToyLocaleManager, listener, snsType));
    }


    public void getTokenList(@NonNull final Activity activity, final NPListener listener) {
        if (listener == null) {
            ToyLog.d("getTokenList listener param is null.");
            return;
        }

        // Covers every registered provider; the list is not filtered by the SNS type checks used
        // elsewhere.
        final List<NPAuthPlugin> authPluginList = NXPProviderManager.getInstance().getAllSNSList();

        final NXAuthTokenResult result = new NXAuthTokenResult();
        result.requestTag = NXToyRequestTag.GetTokenList.getValue();
        result.result.list = new ArrayList<>();

        // With no providers the listener gets a success-shaped result whose token list is empty,
        // and no error code is set.
        if (authPluginList.isEmpty()) {
            listener.onResult(result);
            return;
        }


        // Only the first plugin is queried here. TokenListListener is handed the full plugin list,
        // the shared result and the activity for the remaining providers.
        NPAuthPlugin plugin = authPluginList.get(0);
        plugin.getAccessToken(activity, new TokenListListener(this, result, authPluginList, activity, listener));
    }


    public void queryAllConnectionStatus(@NonNull Activity activity, NPListener listener) {
        if (listener == null) {
            ToyLog.d("getTokenList listener param is null.");
            return;
        }

        // Follows the same pattern as getTokenList, but asks each provider whether it is connected
        // instead of asking for a token.
        final List<NPAuthPlugin> authPluginList = NXPProviderManager.getInstance().getAllSNSList();

        final NXAuthConnectionStatusListResult result = new NXAuthConnectionStatusListResult();
        result.requestTag = NXToyRequestTag.GetSnsConnectionStatus.getValue();
        result.result.list = new ArrayList<>();

        // No providers gives an empty status list with no error set.
        if (authPluginList.isEmpty()) {
            listener.onResult(result);
            return;
        }


        NPAuthPlugin plugin = authPluginList.get(0);
        // The query starts at the first plugin; ConnectionStatusListener gets the whole list and
        // the shared result.
        plugin.isConnect(activity, new ConnectionStatusListener(this, authPluginList, result, activity, listener));
    }

    /**
     * Reads friends from the provider the session is logged in with, rather than from a type the
     * caller chooses.
     */
    public void getFriends(@NonNull Context context, String filter, NPListener listener) {
        if (listener == null) {
            ToyLog.d("getFriends(Context, String, NPListener) listener param is null!!");
            return;
        }

        // Switching to the application context keeps the callback chain from holding the caller's
        // context.
        context = context.getApplicationContext();
        final NXToyLocaleManager nxToyLocaleManager = NXToyLocaleManager.getInstance(context);
        int loginType = NXToySessionManager.getInstance().getSession().getType();
        final NPAuthPlugin plugin = getSnsProvider(loginType);
        if (plugin == null) {
            // A session whose login type is neither Twitter nor Facebook, such as a guest, gets
            // GET_FRIENDS_FAILED with "guest" as the detail.
            NXToyFriendsResult unsupportedTypeResult = new NXToyFriendsResult(NXToyErrorCode.GET_FRIENDS_FAILED.getCode(),
                    nxToyLocaleManager.getString(R.string.npres_get_friend_failed), "guest");
            unsupportedTypeResult.requestTag = NXToyRequestTag.GetFriends.getValue();
            listener.onResult(unsupportedTypeResult);
            return;
        }
        // The filter and login type are passed to FriendsAllListener, which handles the full
        // friend list this plugin returns.
        plugin.getFriendsAll(context, new FriendsAllListener(this, listener, nxToyLocaleManager, loginType, filter));
    }


    /**
     * isIncludeImage is an int flag: any value above zero asks for images. For example 1 gives
     * true, while 0 or -1 gives false.
     */
    public void getFriends(@NonNull Context context, int snsType, int isIncludeImage, String filter, NPListener listener) {
        if (listener == null) {
            ToyLog.d("getFriends listener param is null!!");
            return;
        }
        final NPAuthPlugin plugin = getSnsProvider(snsType);

        context = context.getApplicationContext();
        final NXToyLocaleManager nxToyLocaleManager = NXToyLocaleManager.getInstance(context);


        // A missing plugin is checked before the filter, so an unsupported type always reports
        // "guest" whatever the filter is.
        if (plugin == null) {
            listener.onResult(new NXToyFriendsResult(NXToyErrorCode.GET_FRIENDS_FAILED.getCode(),
                    nxToyLocaleManager.getString(R.string.npres_get_friend_failed), "guest", NXToyRequestTag.GetFriends.getValue()));

        } else if (FRIEND_FILTER_TYPE_INVITES.equals(filter)) {
            // Facebook cannot list invitable friends here; it is answered at once without calling
            // the plugin.
            if (snsType == NXToyLoginType.LoginTypeFaceBook.getValue()) {
                listener.onResult(new NXToyFriendsResult(NXToyErrorCode.FACEBOOK_NOT_SUPPORT.getCode(),
                        nxToyLocaleManager.getString(R.string.npres_get_friend_failed)));
            } else {
                plugin.getFriends(context, isIncludeImage > 0,
                        new InvitesListener(this, nxToyLocaleManager, listener, snsType));
            }

        } else if (FRIEND_FILTER_TYPE_FRIENDS.equals(filter)) {
            plugin.getFriends(context, isIncludeImage > 0,
                    new FriendsListener(this, nxToyLocaleManager, listener, snsType));

        } else {
            // Any other filter, including null, is rejected. The equals calls are made on the
            // constants, so a null filter is matched without an exception.
            listener.onResult(new NXToyFriendsResult(NXToyErrorCode.GET_FRIENDS_FAILED.getCode(),
                    nxToyLocaleManager.getString(R.string.npres_get_friend_failed), "not supported filter type", NXToyRequestTag.GetFriends.getValue()));
        }
    }

    public void invite(@NonNull Activity activity, int snsType, List<String> mailList, String title, String message, NPListener listener) {
        // Invitations go through the Facebook provider only, whatever snsType is passed.
        NPFacebook facebook = NXPProviderManager.getInstance().getFacebookProvider();

        final NXToyLocaleManager nxToyLocaleManager = NXToyLocaleManager.getInstance(activity.getApplicationContext());
        NXToyResult nxToyResult = new NXToyResult();
        // Without a Facebook provider, SNS_INVITE_FAILED is reported using the user-info-failure
        // message.
        if (facebook == null) {
            if (listener != null) {
                nxToyResult.errorCode = NXToyErrorCode.SNS_INVITE_FAILED.getCode();
                nxToyResult.errorText = nxToyLocaleManager.getString(R.string.npres_get_userinfo_fail);
                nxToyResult.errorDetail = nxToyLocaleManager.getString(R.string.npres_get_userinfo_fail);
                listener.onResult(nxToyResult);
            }
            return;
        }

        // FbInviteListener takes the Facebook outcome and delivers it to the caller's listener.
        facebook.invite(activity, mailList, title, message, new FbInviteListener(this, listener));

    }


    /**
     * Copies the plugin user's profile into a session user info. The plugin's memID fills both
     * subID and memID, and npsn comes from the caller.
     */
    private NXToyUserInfo createUserInfo(NPAuthUser user, long npsn, int snsType) {
        NXToyUserInfo userInfo = new NXToyUserInfo();
        userInfo.npsn = npsn;
        userInfo.subID = user.memID;
        userInfo.memID = user.memID;
        userInfo.name = user.name;
        userInfo.gender = user.gender;
        userInfo.pictureUrl = user.pictureURL;
        userInfo.age_range_max = user.agerangeMax;
        userInfo.age_range_min = user.agerangeMin;
        userInfo.birthDay = user.birthDay;
        userInfo.memType = snsType;
        userInfo.firstName = user.firstName;
        userInfo.lastName = user.lastName;
        return userInfo;
    }


    /**
     * Lookup used for connect, disconnect and friends. Only the Twitter and Facebook login types
     * map to a provider; any other type gives null.
     */
    @Nullable
    public NPAuthPlugin getSnsProvider(int snsType) {
        NXToyLoginType loginType = NXToyLoginType.convertIntLoginTypeToEnumLoginType(snsType);
        switch (loginType) {

            case LoginTypeTwitter:
            case LoginTypeFaceBook:
                // The int is passed to the provider manager unchanged, not the enum.
                return NXPProviderManager.getInstance().getProvider(snsType);
        }
        return null;
    }


    /**
     * Broader lookup used by getUserInfo, which adds Google and VKontakte to the two types
     * getSnsProvider accepts.
     */
    @Nullable
    private NPAuthPlugin getProviderForType(int type) {
        NXToyLoginType loginType = NXToyLoginType.convertIntLoginTypeToEnumLoginType(type);
        switch (loginType) {
            case LoginTypeTwitter:
            case LoginTypeFaceBook:
            case LoginTypeGoogle:
            case LoginTypeVKontakte:
                return NXPProviderManager.getInstance().getProvider(type);
        }
        return null;
    }


    /**
     * Asks Facebook for extra permissions. requestCode is passed through to the provider, and
     * AddPermissionListener reports the answer.
     */
    public void fbAddPermission(Activity activity, List<String> permission, int requestCode, NPListener listener) {

        NPFacebook facebook = NXPProviderManager.getInstance().getFacebookProvider();
        if (facebook == null) {
            if (listener != null) {
                // The request tag lets the caller tell this failure apart from other unsupported
                // Facebook calls.
                listener.onResult(new NXToyResult(NXToyErrorCode.UNSUPPORTED.getCode(), "Unsupported type",
                        "Unsupported type", NXToyRequestTag.RequestPermissions.getValue()));
            }

            return;

        }
        facebook.addPermission(activity, permission, requestCode, new AddPermissionListener(this, listener));

    }

    /**
     * 페이스북 전용 구매 로그기록 API.
     *
     * @param value           구매금액
     * @param currencyCode    화폐코드
     * @param additionalParam 구매상품정보
     */
    public void fbLogPurchase(Double value, String currencyCode, String additionalParam) {
        // Analytics calls like this one have no listener, so a missing Facebook provider is only
        // logged.
        NPFacebook facebook = NXPProviderManager.getInstance().getFacebookProvider();
        if (facebook == null) {
            ToyLog.d("Unsupported type. facebook provider not found.");
            return;

        }
        facebook.logPurchase(value, currencyCode, additionalParam);
    }

    /**
     * This and the three overloads below differ only in which parameters they pass on. Each does
     * nothing but log when there is no Facebook provider.
     */
    public void fbLogEvent(String eventName) {
        NPFacebook facebook = NXPProviderManager.getInstance().getFacebookProvider();
        if (facebook == null) {
            ToyLog.d("Unsupported type. facebook provider not found.");
            return;

        }
        facebook.logEvent(eventName);
    }

    public void fbLogEvent(String eventName, String additionalParam) {
        NPFacebook facebook = NXPProviderManager.getInstance().getFacebookProvider();
        if (facebook == null) {
            ToyLog.d("Unsupported type. facebook provider not found.");
            return;

        }
        facebook.logEvent(eventName, additionalParam);
    }

    public void fbLogEvent(String eventName, double value) {
        NPFacebook facebook = NXPProviderManager.getInstance().getFacebookProvider();
        if (facebook == null) {
            ToyLog.d("Unsupported type. facebook provider not found.");
            return;

        }
        facebook.logEvent(eventName, value);
    }

    public void fbLogEvent(String eventName, double value, String additionalParam) {
        NPFacebook facebook = NXPProviderManager.getInstance().getFacebookProvider();
        if (facebook == null) {
            ToyLog.d("Unsupported type. facebook provider not found.");
            return;

        }
        facebook.logEvent(eventName, value, additionalParam);
    }


    /**
     * 개별앱에서 페이스북 ActivateApp을 아래와 같이 사용할 수 있다.
     * `public class MyApplication extends Application {
     *      protected void onCreate() {
     *          ..
     *          NXPSNSManager.getInstance().fbActivateApp(this);
     *      }
     * }`
     */

    public void fbActivateApp(Application application) {
        // Hands the Application object to the Facebook provider; the documented use is a call from
        // Application.onCreate.
        NPFacebook facebook = NXPProviderManager.getInstance().getFacebookProvider();
        if (facebook == null) {
            ToyLog.d("Unsupported type. facebook provider not found.");
            return;

        }

        facebook.activateApp(application);
    }


    /**
     * @deprecated {@link NXPSNSManager#fbActivateApp(Application)} 를 참고바람.
     */
    @Deprecated
    public void fbActivateApp() {
        // Passes no application to the provider; the deprecation note points callers to the
        // Application overload.
        NPFacebook facebook = NXPProviderManager.getInstance().getFacebookProvider();
        if (facebook == null) {
            ToyLog.d("Unsupported type. facebook provider not found.");
            return;

        }

        facebook.activateApp();
    }

    /**
     * @deprecated {@link NXPSNSManager#fbActivateApp(Application)} 를 참고바람.
     */
    @Deprecated
    public void fbDeactivateApp() {

        NPFacebook facebook = NXPProviderManager.getInstance().getFacebookProvider();
        if (facebook == null) {
            ToyLog.d("Unsupported type. facebook provider not found.");
            return;

        }

        facebook.deactivateApp();
    }

    /**
     * 페이스북에서 지연된 딥링크 데이터를 가져옵니다.
     */
    public void fbFetchDeferredAppLink(@NonNull Context context, NPListener listener) {
        // Fetches deferred deep-link data. DeferredAppLinkListener delivers the data or failure to
        // the listener, and the failure carries the FetchDeferredAppLink tag.
        NPFacebook facebook = NXPProviderManager.getInstance().getFacebookProvider();
        if (facebook == null) {
            if (listener != null) {
                listener.onResult(new NXToyResult(NXToyErrorCode.UNSUPPORTED.getCode(), "Unsupported type",
                        "Unsupported type", NXToyRequestTag.FetchDeferredAppLink.getValue()));
            }
            return;

        }
        facebook.fetchDeferredAppLinkData(context, new DeferredAppLinkListener(this, listener));
    }

    /**
     * 페이스북으로 컨텐츠를 공유한다.
     */
    public void fbShare(Activity activity, String name, String caption, String description, String url, NPListener listener) {
        NPFacebook facebook = NXPProviderManager.getInstance().getFacebookProvider();
        if (facebook == null) {
            if (listener != null) {
                listener.onResult(new NXToyResult(NXToyErrorCode.UNSUPPORTED.getCode(), "Unsupported type",
                        "Unsupported type", NXToyRequestTag.ShareFacebook.getValue()));
            }
            return;
        }
        // The second argument is fixed to null, and the other four text arguments are passed
        // unchanged.
        facebook.share(activity, null, name, caption, description, url, new FbShareListener(this, listener));
    }

    public void fbShareImage(Activity activity, Bitmap bitmap, NPListener listener) {
        NPFacebook facebook = NXPProviderManager.getInstance().getFacebookProvider();
        if (facebook == null) {
            if (listener != null) {
                listener.onResult(new NXToyResult(NXToyErrorCode.UNSUPPORTED.getCode(), "Unsupported type",
                        "Unsupported type", NXToyRequestTag.ShareImageFacebook.getValue()));
            }
            return;
        }
        // The bitmap goes to the provider as given; FbShareImageListener reports the outcome.
        facebook.shareImage(activity, bitmap, new FbShareImageListener(this, listener));
    }

    public void fbGetFriends(@NonNull Context context, int isIncludeImage, NPListener listener) {
        NPFacebook facebook = NXPProviderManager.getInstance().getFacebookProvider();
        if (facebook == null) {
            if (listener != null) {
                listener.onResult(new NXToyResult(NXToyErrorCode.UNSUPPORTED.getCode(), "Unsupported type",
                        "Unsupported type", NXToyRequestTag.GetFriends.getValue()));
            }
            return;
        }

        // The context is narrowed only after the provider check, and FbFriendsListener receives
        // that application context too.
        context = context.getApplicationContext();
        facebook.getFriends(context, isIncludeImage > 0,
                new FbFriendsListener(this, listener, context));
    }

    public void fbSetIsDebugEnabled(boolean enabled) {
        // Debug mode is applied only when a Facebook provider exists; otherwise the call is logged
        // and ignored.
        NPFacebook facebook = NXPProviderManager.getInstance().getFacebookProvider();
        if (facebook == null) {
            ToyLog.d("Unsupported type. Facebook provider not found.");
            return;

        }

        facebook.setIsDebugEnabled(enabled);
    }

}
