/*
 * Fetches an OAuth access token for a named account with the Plus login and profile scopes, and
 * reports it to a listener in a bundle under KEY_SNS_NAME and KEY_ACCESSTOKEN. It is a Runnable
 * because GoogleAuthUtil.getToken blocks and may not run on the main thread. Every failure type is
 * reported with the same code, 90602.
 */
package unnamed;

import android.os.Bundle;

import com.google.android.gms.auth.GoogleAuthException;
import com.google.android.gms.auth.GoogleAuthUtil;
import com.google.android.gms.auth.GooglePlayServicesAvailabilityException;

import java.io.IOException;

import kr.co.callalin.android.sns.NPGooglePlus;
import kr.co.callalin.android.sns.NXAuthListener;
import kr.co.callalin.mdev.log.NXLog;

public class TokenFetcher implements Runnable {
    final NPGooglePlus plus;
    final String accountName;
    final NXAuthListener listener;

    public TokenFetcher(NPGooglePlus plus, String accountName, NXAuthListener listener) {
        this.plus = plus;
        this.accountName = accountName;
        this.listener = listener;
    }

    @Override
    public void run() {
        try {
            // The "oauth2:" prefix followed by space-separated scope URLs asks for one token that
            // covers both scopes.
            final String SCOPE = "oauth2:" + "https://www.googleapis.com/auth/plus.login https://www.googleapis.com/auth/plus.me";

            // This call blocks while the token is fetched, so run() has to be called off the main
            // thread.
            String token = GoogleAuthUtil.getToken(plus.applicationContext, accountName, SCOPE);

            NXLog.debug("GPLUS TOKEN received");
            Bundle data = new Bundle();
            data.putString("KEY_SNS_NAME", "google");
            data.putString("KEY_ACCESSTOKEN", token);
            // Success is code 0 with the token in the bundle; a null bundle is never sent on
            // success.
            listener.onResult(0, "gplus get token success", data);
        } catch (GooglePlayServicesAvailabilityException playEx) {
            NXLog.error("Unrecoverable authentication exception: " + playEx.getMessage());
            listener.onResult(90602, playEx.toString(), null);

        } catch (GoogleAuthException authEx) {
            NXLog.error("Unrecoverable authentication exception: " + authEx.getMessage());
            // All auth errors, recoverable or not, get the same code 90602, so the caller cannot
            // tell them apart by code alone.
            listener.onResult(90602, authEx.toString(), null);

        } catch (IOException ioEx) {
            NXLog.error("transient error encountered: " + ioEx.getMessage());
            // A network or I/O failure is also reported as 90602, with only the exception text to
            // tell it apart from an auth error.
            listener.onResult(90602, ioEx.toString(), null);

        }
    }
}
