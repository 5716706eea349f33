/*
 * Central singleton that the host app and the Unity bridge drive. Construction wires the SDK:
 * logging, the request postman, the session, the locale, push, lifecycle callbacks, the service
 * key and the SNS plugins. Login builds and stores a session. enterToy then fetches the service's
 * settings, which applyEnterResult stores in the common preferences and checkTermsAgree completes,
 * and the later screens (plates, boards, terms, customer service) read those stored values. The
 * host must forward activity and permission results here so that the SDK's screens and plugins get
 * their answers; push and policy calls are handed to their managers.
 */
package kr.co.callalin.npaccount;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.callalin.core.locale.NXLocale;
import com.callalin.core.log.ToyLog;
import com.callalin.core.preference.NXToyCommonPreferenceController;
import com.callalin.core.preference.model.NXToyMaintenanceEnterToyResultInfo;
import com.callalin.core.requestpostman.NXToyRequestPostman;
import com.callalin.core.requestpostman.constants.NXToyErrorCode;
import com.callalin.core.requestpostman.constants.NXToyLoginType;
import com.callalin.core.requestpostman.constants.NXToyRequestTag;
import com.callalin.core.requestpostman.constants.NXToyServerURL;
import com.callalin.core.requestpostman.interfaces.NXToyRequestListener;
import com.callalin.core.requestpostman.result.NXToyResult;
import com.callalin.core.session.NXToySessionManager;
import com.callalin.core.session.model.NXToySession;
import com.callalin.core.session.model.NXToyTerm;
import com.callalin.core.util.NXDateUtil;
import com.callalin.core.util.NXJsonUtil;
import com.callalin.core.util.NXStringUtil;
import com.callalin.core.util.NXToyApplicationInfoUtil;
import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.callalin.npaccount.R;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kr.co.callalin.android.sns.NPAuthListener;
import kr.co.callalin.android.sns.NPAuthPlugin;
import kr.co.callalin.android.sns.daum.NPDaum;
import kr.co.callalin.android.sns.email.NPEmail;
import kr.co.callalin.android.sns.facebook.NPFacebook;
import kr.co.callalin.mdev.android.activity.NPActivityResultManager;
import kr.co.callalin.mdev.android.permission.NXRuntimePermissionListener;
import kr.co.callalin.mdev.android.permission.NXRuntimePermissionManager;
import kr.co.callalin.mdev.android.push.local.NPNotificationData;
import kr.co.callalin.mdev.android.util.NXApplicationUtil;
import kr.co.callalin.npaccount.auth.NXPProviderManager;
import kr.co.callalin.npaccount.auth.request.NXToyCreateMGTokenRequest;
import kr.co.callalin.npaccount.auth.request.NXToyEnterRequest;
import kr.co.callalin.npaccount.auth.request.NXToySignInRequest;
import kr.co.callalin.npaccount.auth.request.model.NXToySignInRequestOptionalBody;
import kr.co.callalin.npaccount.auth.result.NXToyCloseResult;
import kr.co.callalin.npaccount.auth.result.NXToyEnterResult;
import kr.co.callalin.npaccount.auth.result.NXToyFundsSettlementPolicyResult;
import kr.co.callalin.npaccount.auth.result.NXToyLoginResult;
import kr.co.callalin.npaccount.auth.result.model.NXToyBasePlate;
import kr.co.callalin.npaccount.auth.result.model.NXToyMaintenance;
import kr.co.callalin.npaccount.listener.NPPlateListener;
import kr.co.callalin.npaccount.plate.request.NXToyGameInfoRequest;
import kr.co.callalin.npaccount.plate.result.NXToyGameInfoResult;
import kr.co.callalin.toy.android.ui.backup.NPDataBackupDialog;
import kr.co.callalin.toy.android.ui.backup.NPDataRestoreDialog;
import kr.co.callalin.toy.android.ui.baseplate.NPGameInfoDialog;
import kr.co.callalin.toy.android.ui.baseplate.NPTermsListDialog;
import kr.co.callalin.toy.android.ui.baseplate.NPUserInfoDialog;
import kr.co.callalin.toy.android.ui.baseplate.NXPBasePlateDialog;
import kr.co.callalin.toy.api.result.NXToyCreateMGTokenResult;
import kr.co.callalin.npaccount.gcm.NXBaseGcmIntentService;
import kr.co.callalin.npaccount.listener.NPGCMListener;
import kr.co.callalin.npaccount.policy.NXPPolicyManager;
import kr.co.callalin.npaccount.push.NXPPush;
import kr.co.callalin.npaccount.push.NXPPushErrorCode;
import kr.co.callalin.npaccount.listener.NPCloseListener;
import kr.co.callalin.npaccount.sns.NXPSNSManager;
import kr.co.callalin.toy.android.ui.board.NPNCSDialog;
import kr.co.callalin.toy.android.ui.board.NPNoticeDialog;
import kr.co.callalin.toy.android.ui.board.NPShowTodayDialog;
import kr.co.callalin.toy.android.ui.board.NPWebDialogBase;
import kr.co.callalin.toy.android.ui.board.NPWebDialogTitleBar;
import kr.co.callalin.npaccount.listener.NPBannerListener;
import kr.co.callalin.npaccount.listener.NPEndingBannerListener;
import kr.co.callalin.npaccount.promotion.NXBannerManager;
import kr.co.callalin.toy.listener.NPListener;

import unnamed.DaumPluginLoader;
import unnamed.EnterToyRequestListener;
import unnamed.PolicyResultListener;
import unnamed.FacebookPluginLoader;

/**
 * The SDK's hub: the host gets it once, logs in, enters the service and opens the SDK's screens
 * through it. Its public methods are also what the Unity bridge calls by name.
 */
public class NPAccount {
    /**
     * Built on the first getInstance call and never reset, so the first call's activity and
     * consumer key are the only ones ever used.
     */
    private static NPAccount instance;
    /** The request code of the settlement-fund screens; their answer comes to onActivityResult. */
    public static final int REQUEST_CODE_SETTLEMENT_FUND = 38950;
    /** The manifest meta-data with the Google Cloud Messaging sender ID that registerPush uses. */
    public static final String PUSH_SENDER_ID_META_KEY = "com.callalin.platform.push.senderID";

    /**
     * The storage permission that the web boards ask for, for their pages' image picker.
     */
    private static final int STORAGE_PERMISSION_REQUEST_CODE = 100002;

    /**
     * The application context, so the singleton outlives any one activity without holding on to
     * it.
     */
    private final Context context;
    private final NXToyLocaleManager localeManager;
    /**
     * Null until an enterToy result is applied, and null again after clear; checkTermsAgree
     * reports this object.
     */
    private NXToyEnterResult enterResult;
    /**
     * This field and the next are set only through setDaum and setFacebook, which the plugin
     * loaders call; each stays null when its plugin was not loaded.
     */
    private NPDaum daum;
    private NPFacebook facebook;

    /**
     * The consumer key, when given, is the service key "serviceID.clientID.toy" and wins over the
     * one in the manifest. Only the call that creates the account uses it.
     */
    public static synchronized NPAccount getInstance(Activity activity, String consumerKey) {
        // Synchronized, so two threads asking at once still get a single account.
        if (instance == null) {
            instance = new NPAccount(activity, consumerKey);
        }
        return instance;
    }

    /**
     * Same as passing a null consumer key, which leaves the service key from the manifest in use.
     */
    public static NPAccount getInstance(Activity activity) {
        return getInstance(activity, null);
    }

    private NPAccount(Activity activity, String consumerKey) {
        // Every SDK part below gets the application context, never the activity.
        context = activity.getApplicationContext();
        ToyLog.setupLogcatLogger(context);
        // The postman also initializes the common preferences, which the session manager and the
        // locale manager read.
        NXToyRequestPostman.getInstance().initialize(context);
        NXToySessionManager.getInstance().initialize(context);
        localeManager = NXToyLocaleManager.getInstance(context);
        // Push starts with the app, so that an activity opened from a push reports the click.
        NXPPush.initialize(context);
        // The application is taken from the activity; this registration happens once per process,
        // because the constructor runs once.
        NXPActivityLifecycleCallbackManager.getInstance().registerToApplication(activity.getApplication());

        String[] serviceKey = new NXToyApplicationInfoUtil().splitServiceKey(consumerKey);
        // Index 0 goes to the session as the service id and index 1 to the preferences as the
        // client id; a null result leaves the stored ids as they are.
        if (serviceKey != null) {
            NXToySessionManager.getInstance().setServiceId(serviceKey[0]);
            NXToyCommonPreferenceController.getInstance().setClientID(serviceKey[1]);
        }

        // The SNS plugins: email always; Daum when its SDK and client id are there; Facebook.
        NXPProviderManager.getInstance().addAuthPlugin(new NPEmail(context));
        // The loaders are given this account because the static instance is still null while the
        // constructor runs; a getInstance call from them would start building a second account.
        new DaumPluginLoader(this).run();
        new FacebookPluginLoader(this).run();
    }

    public static Context accessContext(NPAccount account) {
        return account.context;
    }

    // Accessors used by the plugin loaders in the unnamed package.
    public static Context accessPluginContext(NPAccount account) {
        return account.context;
    }

    /**
     * The account argument is not read; the provider manager is a singleton.
     */
    public static NXPProviderManager accessAuthManager(NPAccount account) {
        return NXPProviderManager.getInstance();
    }

    public static void setDaum(NPAccount account, NPDaum daum) {
        account.daum = daum;
    }

    public static NPDaum accessDaum(NPAccount account) {
        return account.daum;
    }

    public static void setFacebook(NPAccount account, NPFacebook facebook) {
        account.facebook = facebook;
    }

    public static NPFacebook accessFacebook(NPAccount account) {
        return account.facebook;
    }

    /**
     * -1 when no one is logged in.
     */
    public int getLoginType() {
        // Read from the current session, so the value changes with login, logout and clear.
        return NXToySessionManager.getInstance().getSession().getType();
    }

    public String getUUID() {
        return NXToyCommonPreferenceController.getInstance().getUUID();
    }

    public NXLocale.LOCALE getLocale() {
        return localeManager.getLocale();
    }

    /**
     * A new locale changes the key under which applyEnterResult stores plates and showPlate reads
     * them.
     */
    public void setLocale(NXLocale.LOCALE locale) {
        localeManager.setLocale(locale);
    }

    public NXLocale.COUNTRY getCountry() {
        return localeManager.getCountry();
    }

    public void setCountry(NXLocale.COUNTRY country) {
        localeManager.setCountry(country);
    }

    /**
     * Forgets the session and what the last enterToy brought, on this device only.
     */
    public void clear() {
        // Plugin connections are left alone here; logout disconnects them before it calls this.
        NXToySessionManager.getInstance().removeSession();
        enterResult = null;
    }

    /**
     * Signs in with the given login type and keeps the session that the server gives. The result
     * is an NXToyLoginResult tagged Login. A type other than guest logs in through its SNS plugin
     * first; a type without one is UNSUPPORTED.
     */
    public void login(Activity activity, int loginType, final NPListener listener) {
        // Every type other than guest goes through loginWithPlugin, including a type no plugin
        // handles, which is reported there as UNSUPPORTED.
        if (loginType != NXToyLoginType.LoginTypeGuest.getValue()) {
            loginWithPlugin(activity, loginType, listener);
            return;
        }
        // A guest signs in with no id and an empty password; signIn adds the device UUIDs.
        signIn(activity, loginType, null, "", listener);
    }

    /**
     * The plugin's own screens may sign in (email), handing over the server's result; otherwise
     * the SNS account's id and token sign in here.
     */
    private void loginWithPlugin(final Activity activity, final int loginType, final NPListener listener) {
        NPAuthPlugin plugin = NXPProviderManager.getInstance().getProvider(loginType);
        if (plugin == null) {
            listener.onResult(new NXToyLoginResult(NXToyErrorCode.UNSUPPORTED.getCode(), "Unsupported type", "Unsupported type"));
            return;
        }
        // A plugin's sign-in names the session's npsn only for a guest, who may keep the session;
        // any other session ends first, so the body is ciphered with the npsn it names.
        if (getLoginType() != NXToyLoginType.LoginTypeGuest.getValue()) {
            clear();
        }
        // The plugin receives the whole current session as JSON, so a plugin that signs in by
        // itself, such as email, has the kept npsn.
        plugin.setExtraData(NXJsonUtil.toJsonString(NXToySessionManager.getInstance().getSession()));
        plugin.login(activity, new NPAuthListener() {
            @Override
            public void onResult(int code, String message, Bundle data) {
                // The plugin's message becomes both texts of the failed result, and no session is
                // saved.
                if (code != NXToyErrorCode.SUCCESS.getCode()) {
                    listener.onResult(new NXToyLoginResult(code, message, message));
                } else if (data.getString(NPAuthPlugin.KEY_TOY_RESULT) != null) {
                    NXToyLoginResult result = NXJsonUtil.fromObject(data.getString(NPAuthPlugin.KEY_TOY_RESULT), NXToyLoginResult.class);
                    saveLoginSession(result, loginType, data.getString(NPAuthPlugin.KEY_EMAIL));
                    listener.onResult(result);
                } else {
                    // Otherwise the SNS account's id and access token go to the server as the user
                    // id and password.
                    signIn(activity, loginType, data.getString(NPAuthPlugin.KEY_ID), data.getString(NPAuthPlugin.KEY_ACCESSTOKEN), listener);
                }
            }
        });
    }

    private void signIn(Activity activity, final int loginType, String userId, String password, final NPListener listener) {
        NXToyCommonPreferenceController preference = NXToyCommonPreferenceController.getInstance();
        // The sign-in body is ciphered with the session's npsn, so that npsn goes in the header.
        String npsn = String.valueOf(NXToySessionManager.getInstance().getSession().getNpsn());
        // Both device UUIDs from the common preferences go with every sign-in.
        NXToySignInRequest request = new NXToySignInRequest(npsn, userId, password, preference.getUUID(), preference.getUUID2(),
                loginType, new NXToySignInRequestOptionalBody(activity, null, null));
        NXToyRequestPostman.getInstance().postRequest(request, new NXToyRequestListener() {
            @Override
            public void onComplete(NXToyResult result) {
                // Only a success replaces the session, and only then is the result cast to
                // NXToyLoginResult; a failure reaches the listener with the old session kept.
                if (result.errorCode == NXToyErrorCode.SUCCESS.getCode()) {
                    saveLoginSession((NXToyLoginResult) result, loginType, null);
                }
                listener.onResult(result);
            }
        });
    }

    /**
     * Builds a fresh session instead of editing the old one. Only the service id carries over, so
     * the agreed terms list and the other fields of the previous session are not kept; they come
     * back only when enterToy and checkTermsAgree run again. emailId is null except for plugin
     * sign-ins that supply one.
     */
    private static void saveLoginSession(NXToyLoginResult result, int loginType, String emailId) {
        NXToySessionManager sessionManager = NXToySessionManager.getInstance();
        NXToySession session = new NXToySession();
        session.setServiceId(sessionManager.getSession().getServiceId());
        session.setNpsn(result.result.npsn);
        session.setNPToken(result.result.npToken);
        session.setType(loginType);
        session.setEmailId(emailId);
        sessionManager.setSession(session);
    }

    /**
     * Logs the account out of this device, and out of every SNS plugin, and reports a Logout
     * result.
     */
    public void logout(NPListener listener) {
        // SNS plugins are disconnected before the local session goes. The listener is then called
        // synchronously with a success, whatever the plugins did.
        NXPSNSManager.getInstance().disconnectAll(context);
        clear();
        listener.onResult(new NXToyResult(NXToyErrorCode.SUCCESS.getCode(), "", "", NXToyRequestTag.Logout.getValue()));
    }

    /**
     * Enters the service with the logged-in session. The result is the NXToyEnterResult, tagged
     * EnterToy, whose content the account keeps.
     */
    public void enterToy(Activity activity, NPListener listener) {
        // The server's answer goes to an EnterToyRequestListener built with this account and the
        // caller's listener.
        NXToyRequestPostman.getInstance().postRequest(new NXToyEnterRequest(), new EnterToyRequestListener(this, listener));
    }

    /**
     * Keeps what the enter result brings: the country, the service's settings, the ending banner,
     * the plates, the maintenance notice, a renewed token and whether logs are sent.
     */
    public static void applyEnterResult(NPAccount account, NXToyEnterResult enterResult) {
        // The whole result is stored first, so checkTermsAgree, which reports it, must run after
        // this.
        account.enterResult = enterResult;
        NXToyEnterResult.ResultSet result = enterResult.result;
        NXToyCommonPreferenceController preference = NXToyCommonPreferenceController.getInstance();
        // A missing country or service block leaves the values stored by an earlier enterToy.
        if (result.country != null) {
            preference.setCountry(result.country);
        }
        if (result.service != null) {
            preference.setServiceTitle(result.service.title);
            preference.setServiceClientId(result.service.clientId);
            preference.setCustomerService(result.service.customerService);
            preference.setLoginUIType(result.service.loginUIType);
            preference.setUseMemberships(result.service.useMemberships);
            preference.setTermsApiVer(result.service.termsApiVer);
            preference.setPolicyApiVer(result.service.policyApiVer);
        }
        // A missing banner is stored as an empty string, so an older banner is not shown again.
        preference.setEndingBanner(result.endBanner == null ? "" : NXJsonUtil.toJsonString(result.endBanner));
        // Plates are stored under the code of the locale that is current now, and showPlate reads
        // them by the locale current at its own call; after setLocale, showPlate finds only what
        // was stored for the new locale.
        preference.setBasePlate(account.getLocale().getLocaleCode(), NXJsonUtil.toJsonString(result.basePlate));
        // Only the first maintenance entry is kept; an empty or missing list removes the stored
        // notice, so a finished maintenance stops showing.
        if (result.maintenance == null || result.maintenance.isEmpty()) {
            preference.removeMaintenanceEnterToyResultInfo();
        } else {
            NXToyMaintenance maintenance = result.maintenance.get(0);
            NXToyMaintenanceEnterToyResultInfo info = new NXToyMaintenanceEnterToyResultInfo();
            info.title = maintenance.title;
            info.message = maintenance.message;
            info.startDate = maintenance.startDate;
            info.endDate = maintenance.endDate;
            preference.setMaintenanceEnterToyResultInfo(info);
        }
        // A renewed token replaces the one in the session and is written back at once with
        // saveSession.
        if (result.validateToken != null && result.validateToken.npToken != null) {
            NXToySessionManager.getInstance().getSession().setNPToken(result.validateToken.npToken);
            NXToySessionManager.getInstance().saveSession();
        }
        // The server decides at each enterToy whether ToyLog sends logs.
        ToyLog.setEnableSend(result.enableLogging);
    }

    /**
     * Keeps the terms the account has agreed to in the session, for the screens that ask for a
     * policy's terms, and reports the enter result.
     */
    public static void checkTermsAgree(NPAccount account, List<NXToyTerm> termsAgree, NPListener listener) {
        // The terms list lives in the session, so a later login, which builds a new session, drops
        // it until this runs again.
        NXToySessionManager.getInstance().getSession().setLoginTermsList(termsAgree);
        NXToySessionManager.getInstance().saveSession();
        // Reports the result kept by applyEnterResult; if that has not run, the listener gets
        // null.
        listener.onResult(account.enterResult);
    }

    /**
     * Codes that say the session's npsn or token no longer holds, so the account must log out.
     */
    public boolean isAuthCrashError(int errorCode) {
        // Any other error code, a network failure included, gives false.
        return errorCode == NXToyErrorCode.TOYSERVER_AUTH_NOT_VALID.getCode()
                || errorCode == NXToyErrorCode.NPSN_NOT_FOUND.getCode();
    }

    /**
     * Shows the plate of the group among those enterToy brought in the SDK's locale; params go to
     * the pages that the plate opens. The listener gets what the plate reports: an item's action
     * (PlateButtonClick), its closing (PlateClosed) and the results of the screens it opens. A
     * group that enterToy did not bring is reported at once as INVALID_ARGS, tagged PlateClosed.
     */
    public void showPlate(Activity activity, int plate, Map<String, String> params, final NPListener listener) {
        // Plates are read for the locale current at this call, from the JSON that applyEnterResult
        // stored.
        String plates = NXToyCommonPreferenceController.getInstance().getBasePlate(getLocale().getLocaleCode());
        List<NXToyBasePlate> basePlates = NXJsonUtil.fromObject(plates, new TypeToken<List<NXToyBasePlate>>() {}.getType());
        // A null list falls through to the INVALID_ARGS result, just like a missing group.
        if (basePlates != null) {
            for (NXToyBasePlate basePlate : basePlates) {
                // The first plate of the group wins: with groups 1, 2 and 2 stored, plate 2 opens
                // the second entry.
                if (basePlate.group == plate) {
                    // The dialog gets both the plate and the params as JSON text.
                    NXPBasePlateDialog dialog = NXPBasePlateDialog.newInstance(activity, NXJsonUtil.toJsonString(basePlate), NXJsonUtil.toJsonString(params));
                    dialog.setPlateListener(new NPPlateListener() {
                        @Override
                        public void onActionPerformedResult(NXToyResult result) {
                            listener.onResult(result);
                        }
                    });
                    dialog.showDialog(activity, NXPBasePlateDialog.TAG);
                    // Returns so that a plate that was shown is not also reported as missing.
                    return;
                }
            }
        }
        // The group number appears in both texts, so group 3 gives "No plate of group 3"; the
        // PlateClosed tag lets the caller treat it as a closed plate.
        String message = "No plate of group " + plate;
        listener.onResult(new NXToyResult(NXToyErrorCode.INVALID_ARGS.getCode(), message, message, NXToyRequestTag.PlateClosed.getValue()));
    }

    /**
     * The terms the account agreed to, as enterToy brought them; a term opens its detail.
     */
    public void showTermsList(Activity activity, String title) {
        NPTermsListDialog dialog = NPTermsListDialog.newInstance(activity, title);
        // The list is the one that checkTermsAgree kept in the current session.
        dialog.setTermsList(NXToySessionManager.getInstance().getSession().getLoginTermsList());
        dialog.showDialog(activity, NPTermsListDialog.TAG);
    }

    /**
     * The login type and the account id of the logged-in account.
     */
    public void showMyAccount(Activity activity, String title) {
        NXToySession session = NXToySessionManager.getInstance().getSession();
        // The session is read when the dialog opens, so the dialog shows the account as it is at
        // that moment.
        NPUserInfoDialog.newInstance(activity, title, session.getType(), session.getAccountId())
                .showDialog(activity, NPUserInfoDialog.TAG);
    }

    /**
     * Fetches the game's rating and company information and shows it; when the server gives none,
     * the screen shows only its title.
     */
    public void showGameInfo(final Activity activity) {
        NXToyRequestPostman.getInstance().postRequest(new NXToyGameInfoRequest(), new NXToyRequestListener() {
            @Override
            public void onComplete(NXToyResult result) {
                String gameInfo = "";
                // On failure the error is only logged, and the dialog still opens, given an empty
                // string instead of JSON.
                if (result.errorCode == NXToyErrorCode.SUCCESS.getCode()) {
                    gameInfo = NXJsonUtil.toJsonString(((NXToyGameInfoResult) result).result);
                } else {
                    ToyLog.e("Game info failed", "errorCode", result.errorCode, "errorText", result.errorText);
                }
                NPGameInfoDialog.newInstance(activity, gameInfo).showDialog(activity, NPGameInfoDialog.TAG);
            }
        });
    }

    /**
     * Asks the server for the account's migration code and shows it, or the server's error. The
     * listener gets that result, tagged DataBackup, when the screen closes.
     */
    public void showDataBackup(final Activity activity, final String title, final NPListener listener) {
        NXToyRequestPostman.getInstance().postRequest(new NXToyCreateMGTokenRequest(), new NXToyRequestListener() {
            @Override
            public void onComplete(NXToyResult result) {
                // The tag is set before the dialog keeps the result, so a success and a failure
                // alike reach the listener tagged DataBackup.
                result.requestTag = NXToyRequestTag.DataBackup.getValue();
                NPDataBackupDialog dialog;
                if (result.errorCode == NXToyErrorCode.SUCCESS.getCode()) {
                    // A success shows the migration code from the result; a failure shows the
                    // server's error text.
                    dialog = NPDataBackupDialog.newInstance(activity, title, ((NXToyCreateMGTokenResult) result).result.mgToken);
                } else {
                    dialog = NPDataBackupDialog.newInstanceForDescription(activity, title, result.errorText);
                }
                dialog.setResultInfo(listener, result);
                dialog.showDialog(activity, NPDataBackupDialog.TAG);
            }
        });
    }

    /**
     * Takes a migration code and restores its account onto this device; the listener gets the
     * outcome, or the cancel, tagged DataRestore.
     */
    public void showDataRestore(Activity activity, String title, NPListener listener) {
        NPDataRestoreDialog dialog = NPDataRestoreDialog.newInstance(activity, title);
        // The dialog reports to the listener; this method returns as soon as the dialog is shown.
        dialog.setResultListener(listener);
        dialog.showDialog(activity, NPDataRestoreDialog.TAG);
    }

    /**
     * Shows the service's full-screen promotion banners, one at a time. The listener hears each
     * click and, at the end, that the banners closed (at once when there are none to show).
     */
    public void showBanner(Activity activity, NPBannerListener listener) {
        NXBannerManager.getInstance(activity).showBanner(activity, listener);
    }

    /**
     * Shows the ending banner that the last enterToy brought, or the default logo. The listener
     * hears its clicks, its closing and the player's choice to quit.
     */
    public void showEndingBanner(Activity activity, NPEndingBannerListener listener) {
        NXBannerManager.getInstance(activity).showEndingBanner(activity, listener);
    }

    /**
     * Facebook app events, through the SNS manager; without the Facebook plugin they are dropped.
     */
    public void fbLogPurchase(Double value, String currencyCode, String additionalParam) {
        // Each fb call below is passed unchanged to the SNS manager.
        NXPSNSManager.getInstance().fbLogPurchase(value, currencyCode, additionalParam);
    }

    public void fbLogEvent(String eventName) {
        NXPSNSManager.getInstance().fbLogEvent(eventName);
    }

    public void fbLogEvent(String eventName, double value) {
        NXPSNSManager.getInstance().fbLogEvent(eventName, value);
    }

    public void fbLogEvent(String eventName, String additionalParam) {
        NXPSNSManager.getInstance().fbLogEvent(eventName, additionalParam);
    }

    public void fbLogEvent(String eventName, double value, String additionalParam) {
        NXPSNSManager.getInstance().fbLogEvent(eventName, value, additionalParam);
    }

    public void fbActivateApp() {
        NXPSNSManager.getInstance().fbActivateApp();
    }

    public void fbDeactivateApp() {
        NXPSNSManager.getInstance().fbDeactivateApp();
    }

    /**
     * The host forwards its activity's permission results here.
     */
    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        // Only the request code routes the answer; a code with no waiting listener, such as a
        // second answer for the same code, is dropped.
        NXRuntimePermissionManager.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * The host forwards its activity's results here. A settlement-fund screen answers with the
     * NXToyFundsSettlementPolicyResult it made, or with USER_CANCEL when the user left it; either
     * is tagged ShowSettlementFund. A result that an SDK screen waits for, such as a web board's
     * picked image, goes to that screen.
     */
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data, NPListener listener) {
        // Handled here and then returned, so no other receiver sees this code.
        if (requestCode == REQUEST_CODE_SETTLEMENT_FUND) {
            NXToyResult result = null;
            // Only RESULT_OK with a "result" extra can carry a screen's answer; that extra is the
            // JSON of an NXToyFundsSettlementPolicyResult.
            if (resultCode == Activity.RESULT_OK && data != null && data.hasExtra("result")) {
                result = NXJsonUtil.fromObject(data.getStringExtra("result"), NXToyFundsSettlementPolicyResult.class);
            }
            // A cancel, a missing extra or JSON that parses to null all become USER_CANCEL; the
            // back key, for example, gives RESULT_CANCELED and so USER_CANCEL.
            if (result == null) {
                result = new NXToyResult(NXToyErrorCode.USER_CANCEL.getCode(), "canceled", "canceled");
            }
            // The tag is set on both kinds of result, so the listener can tell this answer apart
            // from others.
            result.requestTag = NXToyRequestTag.ShowSettlementFund.getValue();
            listener.onResult(result);
            return;
        }
        // Every other result goes both to the registered callback, if there is one, and to the
        // Facebook provider below.
        NPActivityResultManager.getInstance().onActivityResult(requestCode, resultCode, data);
        // The Facebook app's screens answer the plugin call that opened them, whose listener
        // waits in the plugin.
        NPFacebook facebookProvider = NXPProviderManager.getInstance().getFacebookProvider();
        // Null when no Facebook plugin was loaded; then only the result manager sees the result.
        if (facebookProvider != null) {
            facebookProvider.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Opens the notice board of the page server.
     */
    public void showNotice(Activity activity) {
        // Shown through showWebDialog like every board, so the storage permission is asked for
        // first when it is missing.
        showWebDialog(activity, NPNoticeDialog.newInstance(activity), NPNoticeDialog.TAG);
    }

    /**
     * The listener gets the board's close result: screen "notice", tagged ShowNotice.
     */
    public void showNotice(Activity activity, final NPListener listener) {
        NPNoticeDialog dialog = NPNoticeDialog.newInstance(activity);
        // The board's close result reaches the listener unchanged.
        dialog.setCloseListener(new NPCloseListener() {
            @Override
            public void onClose(NXToyCloseResult result) {
                listener.onResult(result);
            }
        });
        showWebDialog(activity, dialog, NPNoticeDialog.TAG);
    }

    public void showFAQ(Activity activity) {
        showWeb(activity, localeManager.getString(R.string.npres_faq), getPageURL("/faq"));
    }

    /**
     * -1 opens the forum without choosing one.
     */
    public void showForum(Activity activity, int forumId) {
        String url = getPageURL("/forum");
        if (forumId != -1) {
            // getPageURL already ends in a query, so the id joins with &: forum 12 gives "<page
            // server>/forum?client_id=<id>&forumId=12".
            url += "&forumId=" + forumId;
        }
        showWeb(activity, localeManager.getString(R.string.npres_forum), url);
    }

    /**
     * Opens the page under a title bar that shows the title.
     */
    public void showWeb(Activity activity, String title, String url) {
        // The title bar dialog gets the title and url exactly as given; no client id is added.
        showWebDialog(activity, NPWebDialogTitleBar.newInstance(activity, title, url), NPWebDialogTitleBar.TAG);
    }

    /**
     * The extra info is JSON text, e.g. {"characterName":"Mira"}, which the help center page is
     * sent.
     */
    public void showHelpCenter(Activity activity, String userInfo) {
        // The user info text reaches the dialog as it is; the help center url carries getPageURL's
        // client id.
        NPNCSDialog dialog = NPNCSDialog.newInstance(activity, localeManager.getString(R.string.npres_help_center),
                getPageURL("/helpcenter"), userInfo);
        showWebDialog(activity, dialog, NPNCSDialog.TAG);
    }

    /**
     * Any value type, so that the plate's params, which hold numbers, pass as well.
     */
    public void showHelpCenter(Activity activity, Map<String, ?> userInfo) {
        // A null map stays null instead of becoming JSON.
        showHelpCenter(activity, userInfo == null ? null : NXJsonUtil.toJsonString(userInfo));
    }

    /**
     * Opens the service's customer-service page, whose address enterToy brings, and sends it the
     * extra info as JSON. Without an address nothing opens.
     */
    public void showCustomerService(Activity activity, Map<String, String> userInfo) {
        String url = NXToyCommonPreferenceController.getInstance().getCustomerService();
        // The address is stored by applyEnterResult from the enter result's service block; without
        // it this method returns and no dialog opens.
        if (NXStringUtil.isNull(url)) {
            ToyLog.d("No customer service address: enterToy has not brought one.");
            return;
        }
        NPNCSDialog dialog = NPNCSDialog.newInstance(activity, localeManager.getString(R.string.npres_customer_service),
                url, userInfo == null ? null : NXJsonUtil.toJsonString(userInfo));
        showWebDialog(activity, dialog, NPNCSDialog.TAG);
    }

    /**
     * Opens the today page of the group. With useDontShowToday the page offers "don't show today",
     * and once that is ticked the page does not open again that day: the listener, which may be
     * null, then gets the close result (tagged ShowToday) at once.
     */
    public void showToday(Activity activity, int groupCode, boolean useDontShowToday, final NPCloseListener listener) {
        // Today's date in the dialog's format is compared as text with the date stored for the
        // group. On the day that date was stored the two match and the page stays shut; on the
        // next day the strings differ and the page opens again.
        String today = NXDateUtil.getCurrentTimeFormat(NPShowTodayDialog.KEY_DATE_FORMAT);
        if (useDontShowToday && today.equals(NXToyCommonPreferenceController.getInstance().getNotShowDateForShowToday(groupCode))) {
            if (listener != null) {
                // A close result that carries only the tag stands for a page that was never shown.
                NXToyCloseResult result = new NXToyCloseResult();
                result.requestTag = NXToyRequestTag.ShowToday.getValue();
                listener.onClose(result);
            }
            return;
        }
        NPShowTodayDialog dialog = NPShowTodayDialog.newInstance(activity, groupCode, useDontShowToday);
        // With a null listener the dialog gets no result listener at all.
        if (listener != null) {
            dialog.setResultListener(new NPListener() {
                @Override
                public void onResult(NXToyResult result) {
                    // The dialog's result is passed on as a close result, so it must be one.
                    listener.onClose((NXToyCloseResult) result);
                }
            });
        }
        showWebDialog(activity, dialog, NPShowTodayDialog.TAG);
    }

    /**
     * A page of the page server for the service's client id, e.g. "/faq" gives
     * "<page server>/faq?client_id=<id>".
     */
    private static String getPageURL(String path) {
        // The client id is the one stored in the preferences, which applyEnterResult sets from the
        // enter result.
        return NXToyServerURL.getPageServerURL() + path + "?client_id=" + NXToyCommonPreferenceController.getInstance().getServiceClientId();
    }

    /**
     * Shows a web board. When the storage permission that the page's image picker (Android.open)
     * needs is missing, it is asked for first; until it is granted the picker only says so.
     */
    private void showWebDialog(Activity activity, final NPWebDialogBase dialog, String tag) {
        // From Android 13 (API 33) reading images needs READ_MEDIA_IMAGES; earlier versions use
        // READ_EXTERNAL_STORAGE.
        String permission = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
                ? Manifest.permission.READ_MEDIA_IMAGES : Manifest.permission.READ_EXTERNAL_STORAGE;
        NXRuntimePermissionManager permissionManager = NXRuntimePermissionManager.getInstance();
        if (!permissionManager.checkGrantedPermission(activity, permission)) {
            // The board opens at once and its flag stays false until the answer comes, so a pick
            // tried before the grant is refused.
            dialog.hasFilePermission = false;
            // All boards share STORAGE_PERMISSION_REQUEST_CODE; the listener waits under that code
            // until onRequestPermissionsResult forwards the answer.
            permissionManager.requestPermissionsWithoutExplanation(activity, new String[]{permission},
                    STORAGE_PERMISSION_REQUEST_CODE, new NXRuntimePermissionListener() {
                        @Override
                        public void onResult(int requestCode, String[] permissions, int[] grantResults) {
                            // An empty grantResults, which the system gives when the request is
                            // interrupted, counts as denied.
                            dialog.hasFilePermission = grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;
                        }
                    });
        }
        // The board is shown whether or not the permission is granted or was asked for.
        dialog.showDialog(activity, tag);
    }

    /**
     * Gets the device's push token from Google Cloud Messaging and registers it with the push
     * server through NXPPush. The result, tagged RegisterPush, comes on the main thread.
     */
    public void registerPush(final NPGCMListener listener) {
        // GoogleCloudMessaging.register blocks on the network and must not run on the main thread,
        // so a new thread does the work.
        new Thread(new Runnable() {
            @Override
            public void run() {
                int tag = NXToyRequestTag.RegisterPush.getValue();
                try {
                    // The sender ID comes from the manifest meta-data and is read as text even
                    // when the manifest stores it as a number.
                    String senderId = NXApplicationUtil.getAppMetaDataTypeString(context, PUSH_SENDER_ID_META_KEY);
                    // The token from register goes to NXPPush, and success is reported only when
                    // both calls return without an exception.
                    NXPPush.registerPush(context, GoogleCloudMessaging.getInstance(context).register(senderId));
                    report(listener, new NXToyResult(NXToyErrorCode.SUCCESS.getCode(), "", "", tag));
                } catch (IOException e) {
                    // An IOException is reported as DeviceTokenNotExist, with the exception's
                    // message as the result's second text.
                    NXPPushErrorCode code = NXPPushErrorCode.DeviceTokenNotExist;
                    report(listener, new NXToyResult(code.getValue(), code.getMessage(), e.getMessage(), tag));
                }
            }
        }).start();
    }

    /**
     * Gives up the device's push token, so that no more pushes reach it. The result is tagged
     * UnregisterPush.
     */
    public void unregisterPush(final NPGCMListener listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                int tag = NXToyRequestTag.UnregisterPush.getValue();
                try {
                    // This call also blocks, hence the thread; an IOException is reported as
                    // UnKnownError.
                    GoogleCloudMessaging.getInstance(context).unregister();
                    report(listener, new NXToyResult(NXToyErrorCode.SUCCESS.getCode(), "", "", tag));
                } catch (IOException e) {
                    NXPPushErrorCode code = NXPPushErrorCode.UnKnownError;
                    report(listener, new NXToyResult(code.getValue(), code.getMessage(), e.getMessage(), tag));
                }
            }
        }).start();
    }

    private static void report(final NPGCMListener listener, final NXToyResult result) {
        // Posting to the main looper puts every push result on the UI thread, whichever worker
        // thread produced it.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onResult(result);
            }
        });
    }

    /**
     * Shows the game's own notification at once, as a push of the first version would show.
     */
    public void dispatchLocalPush(Activity activity, NPNotificationData notificationData) {
        // The extras are laid out like those of a received push, all values as strings, and
        // isLocalPush marks where the notification came from.
        Bundle extras = new Bundle();
        extras.putString("isLocalPush", "true");
        extras.putString(NXBaseGcmIntentService.KEY_MESSAGE, notificationData.message);
        // The title travels inside a JSON meta string under KEY_SUBJECT; with a null title no meta
        // entry is added.
        if (notificationData.title != null) {
            Map<String, Object> meta = new HashMap<>();
            meta.put(NXBaseGcmIntentService.KEY_SUBJECT, notificationData.title);
            extras.putString(NXBaseGcmIntentService.KEY_META, NXJsonUtil.toJsonString(meta));
        }
        NXBaseGcmIntentService.onLocalPush(activity, extras);
    }

    /**
     * Before a purchase, asks what the funds-settlement rules want of the account: a screen for
     * the age group or for confirming the item opens, and its answer comes back through
     * onActivityResult with REQUEST_CODE_SETTLEMENT_FUND; otherwise the listener hears at once.
     */
    public void showSettlementFund(Activity activity, String itemName, String itemPrice, NPListener listener) {
        // The purchase policy list goes to a PolicyResultListener that holds this account, the
        // activity, the item name and price, and the caller's listener.
        NXPPolicyManager.getInstance().getPolicyListV1(activity, NXPPolicyManager.TYPE_POLICY_PURCHASE, new PolicyResultListener(this, activity, itemName, itemPrice, listener));
    }

    /**
     * The account's policies of a type ("terms" or "purchase"), from the first policy API.
     */
    public void getPolicy(String type, NPListener listener) {
        // Runs with the application context, so no activity is needed.
        NXPPolicyManager.getInstance().getPolicyListV1(context, type, listener);
    }

    /**
     * Checks or changes the account's state under the policy of the code (2505 the phone number,
     * with phone, method and isTermsAgree).
     */
    public void validatePolicy(int policyCode, Map<String, Object> params, NPListener listener) {
        NXPPolicyManager.getInstance().validatePolicy(policyCode, params, listener);
    }

    /**
     * The account's push policies (an NXToyGetPushPolicyResult), from the push server's second
     * version.
     */
    public void getPushPolicy(NPListener listener) {
        NXPPolicyManager.getInstance().getPushPolicy(context, listener);
    }
}
