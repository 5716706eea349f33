/*
 * Connection handler that completes the login flow once the API client connects. A suspended
 * connection re-registers this handler on the shared client and reconnects, so the same callbacks
 * handle the retry.
 */
package unnamed;

import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;

import kr.co.callalin.android.sns.NPGooglePlus;
import kr.co.callalin.android.sns.NXAuthListener;

public class ConnectThenLoginCallbacks extends ConnectionHandler {
    final NPGooglePlus plus;
    final NXAuthListener listener;

    public ConnectThenLoginCallbacks(NPGooglePlus plus, GoogleApiClient apiClient, NXAuthListener listener) {
        super(plus, apiClient);
        this.plus = plus;
        this.listener = listener;
    }

    @Override
    public void onConnectionSuspended() {
        // Registration comes before connect() so the retried attempt reports back to this handler.
        NPGooglePlus.getApiClient(this.plus).registerConnectionCallbacks(this);
        NPGooglePlus.getApiClient(this.plus).registerConnectionFailedListener(this);
        NPGooglePlus.getApiClient(this.plus).connect();
    }

    @Override
    public void handleConnectionFailed(ConnectionResult connectionResult) {
        // Clearing the resolution flag stops later handlers from opening a resolution screen for
        // this failure.
        NPGooglePlus.setResolutionAllowed(this.plus, false);
        // Failures reach the caller as code 90603 with the ConnectionResult text and no bundle.
        this.listener.onResult(90603, connectionResult.toString(), null);
    }

    @Override
    public void handleConnected(Bundle bundle) {
        NPGooglePlus.completeLogin(this.plus, this.listener);
    }
}
