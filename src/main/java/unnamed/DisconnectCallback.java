/*
 * Handles the result of a disconnect request by disconnecting the shared API client, clearing it,
 * and telling an optional listener that it succeeded.
 */
package unnamed;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;

import kr.co.callalin.android.sns.NPGooglePlus;
import kr.co.callalin.android.sns.NXAuthListener;

public class DisconnectCallback implements ResultCallback {

    final NPGooglePlus plus;
    final NXAuthListener listener;

    public DisconnectCallback(NPGooglePlus plus, NXAuthListener listener) {
        this.plus = plus;
        this.listener = listener;
    }

    @Override
    public void onResult(Result result) {
        // The status is passed on but not checked, so the client is torn down whatever the
        // outcome.
        handleDisconnect((Status) result);

    }

    public void handleDisconnect(Status status) {
        // This must come before the client is set to null, since getApiClient reads the same field
        // that is cleared next.
        NPGooglePlus.getApiClient(plus).disconnect();

        NPGooglePlus.setApiClient(plus, null);
        if (listener != null)
            listener.onResult(0, "", null);
    }
}
