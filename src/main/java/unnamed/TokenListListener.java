/*
 * Collects access tokens from the plugins one at a time, passing this same listener to each. Every
 * answer appends one Token to the shared result and starts the next plugin. The caller must start
 * with plugins.get(0) and an empty result list, because the list's size tells whose answer has
 * arrived.
 */
package unnamed;

import android.app.Activity;
import android.os.Bundle;

import java.util.List;

import kr.co.callalin.android.sns.NPAuthListener;
import kr.co.callalin.android.sns.NPAuthPlugin;
import kr.co.callalin.npaccount.auth.result.NXAuthTokenResult;
import kr.co.callalin.npaccount.sns.NXPSNSManager;
import kr.co.callalin.toy.listener.NPListener;

/**
 * Asks the plugins one after another for their token; the list is reported after the last one.
 */
public class TokenListListener implements NPAuthListener {
    final NXPSNSManager manager;
    /**
     * Its list grows by one token per answer and doubles as the progress counter.
     */
    final NXAuthTokenResult result;
    final List<NPAuthPlugin> plugins;
    final Activity activity;
    final NPListener listener;

    public TokenListListener(NXPSNSManager manager, NXAuthTokenResult result, List<NPAuthPlugin> plugins,
                             Activity activity, NPListener listener) {
        this.manager = manager;
        this.result = result;
        this.plugins = plugins;
        this.activity = activity;
        this.listener = listener;
    }

    public void onResult(int code, String message, Bundle data) {
        // The plugin that answers is the one after those already in the list.
        int index = result.result.list.size();
        NXAuthTokenResult.Token token = new NXAuthTokenResult.Token();
        token.name = plugins.get(index).getServiceName();
        token.errorCode = code;
        // A null bundle leaves both tokens null, while the name and error code are still recorded.
        if (data != null) {
            token.accessToken = data.getString(NPAuthPlugin.KEY_ACCESSTOKEN);
            token.secretToken = data.getString(NPAuthPlugin.KEY_SECRETTOKEN);
        }
        result.result.list.add(token);
        // Example: with 3 plugins, the answer at index 2 fails 3 < 3, so the filled result goes to
        // the listener.
        if (index + 1 < plugins.size()) {
            plugins.get(index + 1).getAccessToken(activity, this);
        } else {
            // Reported once, with one token per plugin in plugin order, whatever each error code
            // was.
            listener.onResult(result);
        }
    }
}
