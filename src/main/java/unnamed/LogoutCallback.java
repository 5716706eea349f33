/*
 * Handles the result of a logout request by clearing the shared API client and telling an optional
 * listener that it succeeded.
 */
package unnamed;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;

import kr.co.callalin.android.sns.NPGooglePlus;
import kr.co.callalin.android.sns.NXAuthListener;
import kr.co.callalin.mdev.log.NXLog;

public class LogoutCallback implements ResultCallback {
    final NPGooglePlus plus;
    final NXAuthListener listener;

    public LogoutCallback(NPGooglePlus plus, NXAuthListener listener) {
        this.plus = plus;
        this.listener = listener;
    }

    @Override
    public void onResult(Result result) {
        // The cast assumes the pending result is a plain Status.
        handleLogout((Status) result);

    }

    public void handleLogout(Status status) {
        NXLog.debug("logout status Code " + status.toString());
        // The client is set to null whatever the status says; unlike the disconnect path,
        // disconnect() is not called here first.
        NPGooglePlus.setApiClient(plus, null);
        if (listener != null) {
            // Logout is always reported as code 0 with an empty message and no bundle.
            listener.onResult(0, "", null);
        }

    }
}
