package unnamed;

import com.callalin.core.log.ToyLog;
import com.callalin.core.requestpostman.interfaces.NXToyRequestListener;
import com.callalin.core.requestpostman.result.NXToyResult;

import kr.co.callalin.npaccount.push.NXPPushServiceImplV2;

/**
 * Logs the push server's answer to the receipt report of a push; no caller waits for it.
 */
public class AckRequestCallback implements NXToyRequestListener {
    final NXPPushServiceImplV2 service;

    public AckRequestCallback(NXPPushServiceImplV2 service) {
        this.service = service;
    }

    @Override
    public void onComplete(NXToyResult result) {
        ToyLog.d("push receipt reported", "errorCode", result.errorCode, "errorText", result.errorText);
    }
}
