/*
 * Links an SNS account in two steps. run starts the plugin login and passes this object as the
 * login listener. onResult then posts the connect request with the returned id and token.
 * onComplete records the link in the session. Both the early failure and the final answer go
 * through report.
 */
package unnamed;

import android.app.Activity;
import android.os.Bundle;

import com.callalin.core.requestpostman.NXToyRequestPostman;
import com.callalin.core.requestpostman.interfaces.NXToyRequestListener;
import com.callalin.core.requestpostman.result.NXToyResult;
import com.callalin.core.session.NXToySessionManager;

import kr.co.callalin.android.sns.NPAuthListener;
import kr.co.callalin.android.sns.NPAuthPlugin;
import kr.co.callalin.npaccount.NXToyLocaleManager;
import kr.co.callalin.npaccount.auth.request.NXToyConnectSnsRequest;
import kr.co.callalin.npaccount.auth.result.NXAuthResult;
import kr.co.callalin.npaccount.sns.NXPSNSManager;
import kr.co.callalin.toy.listener.NPListener;

/**
 * Logs in to the SNS, then has the server link that SNS account to the session's npsn. The
 * session remembers the link, and the prefilled result reports either step's outcome.
 */
public class ConnectSnsTask implements Runnable, NPAuthListener, NXToyRequestListener {
    final NXPSNSManager manager;
    final NPAuthPlugin plugin;
    final Activity activity;
    final NXAuthResult result;
    final NXToyLocaleManager localeManager;
    final NPListener listener;
    final int snsType;

    public ConnectSnsTask(NXPSNSManager manager, NPAuthPlugin plugin, Activity activity, NXAuthResult result,
                          NXToyLocaleManager localeManager, NPListener listener, int snsType) {
        this.manager = manager;
        this.plugin = plugin;
        this.activity = activity;
        this.result = result;
        this.localeManager = localeManager;
        this.listener = listener;
        this.snsType = snsType;
    }

    public void run() {
        plugin.login(activity, this);
    }

    /**
     * Answers the plugin login. Code 0 means data holds KEY_ID and KEY_ACCESSTOKEN. Any other code
     * ends the task here, and the plugin's message becomes both the error text and the detail.
     */
    public void onResult(int code, String message, Bundle data) {
        if (code != 0) {
            report(code, message, message);
            return;
        }
        // Passing this as the request listener means the server's answer comes back through
        // onComplete.
        NXToyRequestPostman.getInstance().postRequest(new NXToyConnectSnsRequest(snsType,
                data.getString(NPAuthPlugin.KEY_ID), data.getString(NPAuthPlugin.KEY_ACCESSTOKEN)), this);
    }

    public void onComplete(NXToyResult connectResult) {
        if (connectResult.errorCode == 0) {
            // Only a successful link marks the SNS as enabled. A failed request leaves the session
            // flag as it was.
            NXToySessionManager.getInstance().setSnsEnable(snsType, true);
        }
        report(connectResult.errorCode, connectResult.errorText, connectResult.errorDetail);
    }

    /**
     * Overwrites the caller's result object, so the listener sees only the last step's outcome.
     * With a null listener the result is still filled in, but nobody is told.
     */
    private void report(int code, String text, String detail) {
        result.errorCode = code;
        result.errorText = text;
        result.errorDetail = detail;
        if (listener != null) {
            listener.onResult(result);
        }
    }
}
