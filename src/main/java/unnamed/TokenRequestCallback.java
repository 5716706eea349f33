/*
 * Completion listener for push-server requests that records the answer in a debug log and does
 * nothing else.
 */
package unnamed;

import com.callalin.core.log.ToyLog;
import com.callalin.core.requestpostman.interfaces.NXToyRequestListener;
import com.callalin.core.requestpostman.result.NXToyResult;

import kr.co.callalin.npaccount.push.NXPPushServiceImplV2;

/**
 * Logs the push server's answer to the registration of the push token (and, for the subclasses,
 * to a click or a receipt report); no caller waits for it.
 */
public class TokenRequestCallback implements NXToyRequestListener {
    final NXPPushServiceImplV2 service;

    public TokenRequestCallback(NXPPushServiceImplV2 service) {
        this.service = service;
    }

    @Override
    public void onComplete(NXToyResult result) {
        // getClass() gives the actual subclass, so each request kind logs under its own name;
        // errorCode and errorText are logged whether or not the request failed.
        ToyLog.d("push server answered", "call", getClass().getSimpleName(), "errorCode", result.errorCode, "errorText", result.errorText);
    }
}
