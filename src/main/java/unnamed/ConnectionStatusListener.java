/*
 * Checks each plugin's connection state as a chain of callbacks. Each isConnect answer appends one
 * status and then asks the next plugin, passing this same listener. The checks therefore run
 * strictly one at a time, in list order.
 */
package unnamed;

import android.app.Activity;
import android.os.Bundle;

import java.util.List;

import kr.co.callalin.android.sns.NPAuthListener;
import kr.co.callalin.android.sns.NPAuthPlugin;
import kr.co.callalin.npaccount.auth.result.NXAuthConnectionStatusListResult;
import kr.co.callalin.npaccount.sns.NXPSNSManager;
import kr.co.callalin.toy.listener.NPListener;

/**
 * Asks the plugins one after another whether they are connected; the list is reported after the
 * last one.
 */
public class ConnectionStatusListener implements NPAuthListener {
    final NXPSNSManager manager;
    final List<NPAuthPlugin> plugins;
    final NXAuthConnectionStatusListResult result;
    final Activity activity;
    final NPListener listener;

    public ConnectionStatusListener(NXPSNSManager manager, List<NPAuthPlugin> plugins,
                                    NXAuthConnectionStatusListResult result, Activity activity, NPListener listener) {
        this.manager = manager;
        this.plugins = plugins;
        this.result = result;
        this.activity = activity;
        this.listener = listener;
    }

    public void onResult(int code, String message, Bundle data) {
        // The list length tells which plugin just answered. This only works if the list is empty
        // when the first plugin is asked and each plugin answers exactly once. Example: with three
        // plugins and two statuses stored, index is 2; the third status is added, 3 < 3 fails, and
        // the listener gets the result.
        int index = result.result.list.size();
        NXAuthConnectionStatusListResult.Status status = new NXAuthConnectionStatusListResult.Status();
        status.name = plugins.get(index).getServiceName();
        // Any non-zero code counts as not connected.
        status.isConnected = code == 0;
        result.result.list.add(status);
        if (index + 1 < plugins.size()) {
            plugins.get(index + 1).isConnect(activity, this);
        } else {
            listener.onResult(result);
        }
    }
}
