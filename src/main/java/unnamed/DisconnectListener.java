/*
 * Unlinks an SNS account in two steps: onResult reacts to the SNS logout, then onComplete reacts
 * to the server's unlink answer. Both the logout failure and the final answer go through report,
 * which fills the caller's result object.
 */
package unnamed;

import android.os.Bundle;

import com.callalin.core.requestpostman.NXToyRequestPostman;
import com.callalin.core.requestpostman.interfaces.NXToyRequestListener;
import com.callalin.core.requestpostman.result.NXToyResult;
import com.callalin.core.session.NXToySessionManager;

import kr.co.callalin.android.sns.NPAuthListener;
import kr.co.callalin.npaccount.auth.request.NXToyDisconnectSnsRequest;
import kr.co.callalin.npaccount.auth.result.NXAuthResult;
import kr.co.callalin.npaccount.sns.NXPSNSManager;
import kr.co.callalin.toy.listener.NPListener;

/**
 * After the SNS logout, has the server unlink the SNS from the npsn; the session then forgets the
 * link, and the prefilled result reports either step's outcome.
 */
public class DisconnectListener implements NPAuthListener, NXToyRequestListener {
    final NXPSNSManager manager;
    final NXAuthResult result;
    final NPListener listener;
    final int snsType;

    public DisconnectListener(NXPSNSManager manager, NXAuthResult result, NPListener listener, int snsType) {
        this.manager = manager;
        this.result = result;
        this.listener = listener;
        this.snsType = snsType;
    }

    /**
     * Answers the SNS logout. Any non-zero code stops here without contacting the server, with the
     * plugin's message used as both text and detail.
     */
    public void onResult(int code, String message, Bundle data) {
        if (code != 0) {
            report(code, message, message);
            return;
        }
        // Only the SNS type is sent. The server's answer arrives at onComplete, because this
        // object is the request listener.
        NXToyRequestPostman.getInstance().postRequest(new NXToyDisconnectSnsRequest(snsType), this);
    }

    public void onComplete(NXToyResult disconnectResult) {
        if (disconnectResult.errorCode == 0) {
            // The session flag is cleared only after the server confirms. A failed unlink leaves
            // the SNS marked enabled.
            NXToySessionManager.getInstance().setSnsEnable(snsType, false);
        }
        report(disconnectResult.errorCode, disconnectResult.errorText, disconnectResult.errorDetail);
    }

    /**
     * Writes into the shared result, so the listener sees only the last step's fields. A null
     * listener gets nothing, though the result is still changed.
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
