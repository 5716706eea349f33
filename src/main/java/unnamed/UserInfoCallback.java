/*
 * Converts the email user-info request's answer into the plugin listener's form of code, message
 * and bundle.
 */
package unnamed;

import android.os.Bundle;

import com.callalin.core.requestpostman.interfaces.NXToyRequestListener;
import com.callalin.core.requestpostman.result.NXToyResult;

import kr.co.callalin.android.sns.NPAuthListener;
import kr.co.callalin.android.sns.NPAuthPlugin;
import kr.co.callalin.android.sns.email.NPEmail;
import kr.co.callalin.npaccount.auth.result.NXToyEmailUserInfoResult;

/**
 * Hands the email account's user info to the plugin's listener: the address as KEY_ID and
 * KEY_EMAIL.
 */
public class UserInfoCallback implements NXToyRequestListener {
    final NPEmail email;
    final NPAuthListener listener;

    public UserInfoCallback(NPEmail email, NPAuthListener listener) {
        this.email = email;
        this.listener = listener;
    }

    public void onComplete(NXToyResult result) {
        if (result.errorCode != 0) {
            // On failure the code and text pass through unchanged, with no bundle.
            listener.onResult(result.errorCode, result.errorText, null);
            return;
        }
        // A successful answer must be an NXToyEmailUserInfoResult for this cast to hold.
        NXToyEmailUserInfoResult userInfo = (NXToyEmailUserInfoResult) result;
        Bundle data = new Bundle();
        // The same emailId fills both keys, so a caller reading either one gets the address.
        data.putString(NPAuthPlugin.KEY_ID, userInfo.result.emailId);
        data.putString(NPAuthPlugin.KEY_EMAIL, userInfo.result.emailId);
        // Success is reported as 0, with the server's errorText as the message.
        listener.onResult(0, result.errorText, data);
    }
}
