/*
 * Holds SNS auth plugins in a map keyed by login type value, which is worked out from each
 * plugin's service name. Because the map is a LinkedHashMap, getAllSNSList returns plugins in the
 * order their keys were first added. snsDisconnectAll logs out every plugin in a snapshot and then
 * reports success. Every access to the map is synchronized on the singleton.
 */
package kr.co.callalin.npaccount.auth;

import com.callalin.core.requestpostman.constants.NXToyErrorCode;
import com.callalin.core.requestpostman.constants.NXToyLoginType;
import com.callalin.core.requestpostman.result.NXToyResult;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kr.co.callalin.android.sns.NPAuthPlugin;
import kr.co.callalin.android.sns.daum.NPDaum;
import kr.co.callalin.android.sns.email.NPEmail;
import kr.co.callalin.android.sns.facebook.NPFacebook;
import kr.co.callalin.toy.listener.NPListener;

/**
 * The program's SNS plugins, each kept under the login type its service stands for.
 */
public class NXPProviderManager {
    private static NXPProviderManager instance;

    /**
     * Putting an existing key again replaces the plugin but keeps the key's first position.
     */
    private final Map<Integer, NPAuthPlugin> providers = new LinkedHashMap<>();

    public static synchronized NXPProviderManager getInstance() {
        if (instance == null) {
            instance = new NXPProviderManager();
        }
        return instance;
    }

    /**
     * A plugin of a service already held replaces the older one.
     */
    public synchronized void addAuthPlugin(NPAuthPlugin plugin) {
        // A service name other than email, Daum or Facebook maps to LoginTypeNotLogined, so all
        // such plugins share one key and only the last one added is kept.
        providers.put(getLoginType(plugin.getServiceName()), plugin);
    }

    public synchronized List<NPAuthPlugin> getAllSNSList() {
        // Returns a copy, so callers can iterate without the lock and without seeing later
        // additions.
        return new ArrayList<>(providers.values());
    }

    /**
     * Null when no plugin serves the login type.
     */
    public synchronized NPAuthPlugin getProvider(int type) {
        return providers.get(type);
    }

    /**
     * Every plugin logs out of its SNS, then the listener hears.
     */
    public void snsDisconnectAll(NPListener listener) {
        // This method is not synchronized; it loops over a copy, so plugins added during the
        // logouts don't disturb the loop.
        for (NPAuthPlugin plugin : getAllSNSList()) {
            plugin.logout(plugin.applicationContext, null);
        }
        // Success is reported every time, whatever the logouts did.
        listener.onResult(new NXToyResult(NXToyErrorCode.SUCCESS.getCode(), "", ""));
    }

    public NPFacebook getFacebookProvider() {
        // Null when no Facebook plugin was added; the cast assumes the plugin stored under
        // Facebook's service name is an NPFacebook.
        return (NPFacebook) getProvider(NXToyLoginType.LoginTypeFaceBook.getValue());
    }

    /**
     * Matches by equals on the plugin's name, so a null name falls through to LoginTypeNotLogined.
     */
    private static int getLoginType(String serviceName) {
        if (NPEmail.SERVICE_NAME.equals(serviceName)) {
            return NXToyLoginType.LoginTypeEmail.getValue();
        } else if (NPDaum.SERVICE_NAME.equals(serviceName)) {
            return NXToyLoginType.LoginTypeDaumChannel.getValue();
        } else if (NPFacebook.SERVICE_NAME.equals(serviceName)) {
            return NXToyLoginType.LoginTypeFaceBook.getValue();
        }
        return NXToyLoginType.LoginTypeNotLogined.getValue();
    }
}
