/*
 * Handles the answer to an email policy put for which no caller is waiting.
 */
package unnamed;

import com.callalin.core.log.ToyLog;
import com.callalin.core.requestpostman.result.NXToyResult;

import kr.co.callalin.npaccount.policy.NXPPolicyManager;
import kr.co.callalin.toy.listener.NPListener;

/**
 * Logs the server's answer to the email collection agreed with the sign-up; no caller waits.
 */
public class EmailPolicyPutAgreeCallback implements NPListener {
    final NXPPolicyManager manager;

    public EmailPolicyPutAgreeCallback(NXPPolicyManager manager) {
        this.manager = manager;
    }

    @Override
    public void onResult(NXToyResult result) {
        // The answer is only written to the debug log. Neither success nor failure is passed
        // anywhere.
        ToyLog.d("Email collection status : put", "errorCode", result.errorCode, "errorText", result.errorText);
    }
}
