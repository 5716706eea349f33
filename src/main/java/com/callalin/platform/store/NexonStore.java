/*
 * Keeps the process-wide state of an in-app billing store front end in static fields: client id,
 * application context, a per-initialization ticket, market type and an executor. initialize gets
 * the vendor interface from VendorHolder, falls back to manifest meta-data for the client id,
 * checks the context and permissions, stores the state and marks the store initialized. It then
 * hands off to the vendor's initializeIAB, whose result reaches the caller through
 * InitCallbackAdapter. The getters for client id, context and market type call
 * Validate.isInitialized first. dispose releases the vendor and clears the flag so that initialize
 * can run its full path again.
 */
package com.callalin.platform.store;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;

import com.callalin.core.requestpostman.constants.NXToyServerURL;
import com.callalin.core.requestpostman.request.NXToyStoreRequest;
import com.callalin.platform.store.billing.Billing;
import com.callalin.platform.store.billing.Constants;
import com.callalin.platform.store.billing.Logger;
import com.callalin.platform.store.billing.vendor.VendorHolder;
import com.callalin.platform.store.billing.vendor.interfaces.VendorInterface;
import com.callalin.platform.store.internal.Utility;
import com.callalin.platform.store.internal.Validate;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.concurrent.Executor;

import unnamed.InitCallbackAdapter;

public class NexonStore {
    /**
     * The error the store's callbacks report: a Constants.ErrorCode value or a server's code, its
     * message and a detail message.
     */
    public static class Error {
        private final int code;
        private final String message;
        private final String detailMessage;

        public Error(int code, String message, String detailMessage) {
            this.code = code;
            this.message = message;
            this.detailMessage = detailMessage;
        }

        public int getCode() {
            return code;
        }

        public String getMessage() {
            return message;
        }

        public String getDetailMessage() {
            return detailMessage;
        }

        @Override
        public String toString() {
            return "{code:" + code + ", message:" + message + ", detailMessage:" + detailMessage + "}";
        }
    }

    /**
     * Told how NexonStore.initialize ended: a null error means the store is ready.
     */
    public interface InitializeCallback {
        void onInitialized(Error error);
    }

    private static final String TAG = NexonStore.class.getName();
    private static volatile String serverDomain;
    private static volatile String serverScheme;
    private static volatile String clientId;
    private static volatile String ticket;
    private static final String TICKET_PREFIX = "ttc.ne1.";
    public static final String USER_TYPE = "toy";
    public static final String MARKET_TYPE_GOOGLE_STORE = "gps";
    public static final String MARKET_TYPE_ONE_STORE = "one";
    private static volatile String marketType;
    private static Context applicationContext;
    private static Activity activityForDebug;
    private static volatile Executor executor;
    private static final Object EXECUTOR_LOCK = new Object();
    private static Boolean initialized = false;
    /**
     * Replaces the flag directly and returns the value just stored, without going through
     * initialize's checks or touching the other static fields.
     */
    public static Boolean setInitialized(Boolean initialized) {
        NexonStore.initialized = initialized;
        return NexonStore.initialized;
    }

    /**
     * 현재 안드로이드 메니페스트에 정의된 CLIENT_ID 메타 키 정보
     */
    private static final String CLIENT_ID_META_KEY = "com.callalin.platform.store.NexonStoreClientId";

    public static synchronized void initialize(String clientId, Context applicationContext, InitializeCallback initializeCallback) {
        Logger.d(TAG, "nexon-store initialize called" + " initialized:" + initialized);
        Logger.d(TAG, "nexon-store sdk version: [" + getSdkVersion() + "]");

        // A repeat call reports success at once with a null error. It does not run vendor setup
        // again and does not apply a different client id passed this time.
        if (initialized) {
            if (initializeCallback != null) {
                initializeCallback.onInitialized(null);
            }
            return;
        }

        // The vendor lookup comes before the client id and context checks, so a missing store
        // library is reported through the callback as StoreLibraryNotFound, not thrown.
        VendorInterface vendorInterface = VendorHolder.getInstance().getVendorInterface();

        if (vendorInterface == null) {
            if (initializeCallback != null) {
                initializeCallback.onInitialized(new Error(Constants.ErrorCode.StoreLibraryNotFound.getValue(), Constants.ErrorCode.StoreLibraryNotFound.getMessage(), Constants.ErrorCode.StoreLibraryNotFound.getMessage()));
            }
            return;
        }

        // A null or empty argument falls back to the manifest. That lookup can throw
        // NexonStoreException, or return null when there is no meta-data bundle, so clientId may
        // still be null here.
        if (Utility.isNullOrEmpty(clientId)) {
            clientId = getClientIdFromManifest(applicationContext);
        }

        setClientId(clientId);

        // These checks run after setClientId, so if one of them throws, the client id has already
        // been replaced while initialized stays false.
        Validate.notNull(applicationContext, "ApplicationContext");
        Validate.hasInternetPermissions(applicationContext);
        Validate.hasBillingPermission(applicationContext);

        // Only the application-level context is kept in the static field, so passing an Activity
        // does not keep that Activity referenced for the life of the process.
        NexonStore.applicationContext = applicationContext.getApplicationContext();

        // The flag is set before initializeIAB runs, and this method does not wait for the
        // vendor's result. isInitialized can therefore return true while vendor setup is still
        // pending.
        initialized = true;

        // Each full initialization gets a fresh ticket made of TICKET_PREFIX plus a new
        // Utility.getUUID value.
        setTicket(TICKET_PREFIX + Utility.getUUID());
        marketType = vendorInterface.getStoreType();
        // The vendor receives the context argument as passed, not the stored application context.
        // The caller's callback is wrapped in InitCallbackAdapter.
        vendorInterface.initializeIAB(applicationContext, clientId, new InitCallbackAdapter(initializeCallback));
    }

    public static synchronized void initialize(Context applicationContext, InitializeCallback initializeCallback) {
        NexonStore.initialize(null, applicationContext, initializeCallback);
    }

    public static void handleActivityResult(int requestCode, int resultCode, Intent data) {
        Billing.handleActivityResult(requestCode, resultCode, data);
    }

    /**
     * Not synchronized. The client id, context, ticket and market type stay as they were; the next
     * initialize overwrites them and issues a new ticket.
     */
    public static void dispose() {
        VendorInterface vendorInterface =  VendorHolder.getInstance().getVendorInterface();
        if (vendorInterface != null) {
            vendorInterface.dispose();
        }
        initialized = false;
    }

    public static synchronized boolean isInitialized() {
        return initialized;
    }

    public static boolean isDebugEnabled() {
        return Logger.isDebugEnabled();
    }

    public static void setIsDebugEnabled(boolean enabled) {
        Logger.setDebugEnabled(enabled);
    }

    /**
     * The host is chosen on every call from NXToyServerURL's environment. Live and any unlisted
     * value give the same https host, Stage and Development give http hosts, and Local uses
     * NXToyStoreRequest.LOCAL_URL_WITHOUT_PATH.
     */
    public static String getServerDomain() {
        String serverDomain;
        switch (NXToyServerURL.getServerEnvironments()) {
            case Live:
                serverDomain = "https://stamp.mp.callalin.com";
                break;
            case Stage:
                serverDomain = "http://pre-stamp.mp.callalin.com";
                break;
            case Development:
                serverDomain = "http://alpha-stamp.mp.callalin.com";
                break;
            case Local:
                serverDomain = NXToyStoreRequest.LOCAL_URL_WITHOUT_PATH;
                break;
            default:
                serverDomain = "https://stamp.mp.callalin.com";
                break;
        }

        return serverDomain;
    }

    public static void setServerDomain(String domain) {
        Logger.w(TAG, "WARNING: Calling setServerDomain from non-DEBUG code.");

        NexonStore.serverDomain = domain;
    }

    /**
     * Parses the same per-environment URLs with java.net.URL and returns the protocol. For
     * example, Stage yields "http". If the URL constructor throws MalformedURLException, the
     * preset "https" is returned instead.
     */
    public static String getServerScheme() {
        String serverScheme = "https";

        try {
            URL url;
            switch (NXToyServerURL.getServerEnvironments()) {
                case Live:
                    url = new URL("https://stamp.mp.callalin.com");
                    break;
                case Stage:
                    url = new URL("http://pre-stamp.mp.callalin.com");
                    break;
                case Development:
                    url = new URL("http://alpha-stamp.mp.callalin.com");
                    break;
                case Local:
                    url = new URL(NXToyStoreRequest.LOCAL_URL_WITHOUT_PATH);
                    break;
                default:
                    url = null;
            }

            serverScheme = url.getProtocol();
        } catch (MalformedURLException e) {
            // fall back to the default scheme
        }

        return serverScheme;
    }

    public static void setServerScheme(String serverScheme) {
        Logger.w(TAG, "WARNING: Calling setServerScheme from non-DEBUG code.");

        NexonStore.serverScheme = serverScheme;
    }

    public static Context getApplicationContext() {
        Validate.isInitialized();
        return applicationContext;
    }

    public static String getSdkVersion() {
        return "1.3.1";
    }

    public static String getClientId() {
        Validate.isInitialized();
        return clientId;
    }

    public static void setClientId(String clientId) {
        NexonStore.clientId = clientId;
    }

    /**
     * There is no initialization check here, so this returns null until the first initialize or
     * setTicket call.
     */
    public static String getTicket() {
        return ticket;
    }

    public static void setTicket(String ticket) {
        NexonStore.ticket = ticket;
    }

    public static String getMarketType() {
        Validate.isInitialized();
        return marketType;
    }

    /**
     * On first use, falls back to AsyncTask.THREAD_POOL_EXECUTOR. The check and the assignment
     * share EXECUTOR_LOCK with setExecutor, so a value set there is not overwritten by this
     * default.
     */
    public static Executor getExecutor() {
        synchronized (EXECUTOR_LOCK) {
            if (executor == null) {
                executor = AsyncTask.THREAD_POOL_EXECUTOR;
            }
        }

        return executor;
    }

    /**
     * Null is rejected by Validate before the lock is taken. Every later getExecutor call returns
     * the replacement.
     */
    public static void setExecutor(Executor executor) {
        Validate.notNull(executor, "executor");
        synchronized (EXECUTOR_LOCK) {
            NexonStore.executor = executor;
        }
    }

    public static void setActivityForDebug(Activity activity) {
        activityForDebug = activity;
    }

    public static Activity getActivityForDebug() {
        return activityForDebug;
    }

    /**
     * Reads the meta-data entry under CLIENT_ID_META_KEY. It returns null when the package cannot
     * be found or the application has no meta-data bundle. It throws when the bundle exists but
     * the value is missing, empty or not a String.
     */
    static String getClientIdFromManifest(Context context) {
        String appClientId = null;
        ApplicationInfo ai;
        try {
            ai = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            return appClientId;
        }
        if (ai != null) {
            if (ai.metaData != null) {
                Object idValue = ai.metaData.get(CLIENT_ID_META_KEY);

                // Only String values are accepted. A purely numeric android:value, such as 123, is
                // stored in the bundle as an Integer, so it fails this test and leads to the
                // exception below.
                if (idValue instanceof String) {
                    appClientId = (String) idValue;
                } else {
                    appClientId = null;
                }

                if (Utility.isNullOrEmpty(appClientId)) {
                    throw new NexonStoreException("Check the '" + CLIENT_ID_META_KEY + "' meta-data in AndroidManifest.xml.");
                }
            }
        }
        return appClientId;
    }
}
