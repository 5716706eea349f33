/*
 * Connection handler that only reports whether the API client connected, without starting a login
 * or showing a resolution screen. A suspended connection re-registers this handler and reconnects.
 */
package unnamed;

import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;

import kr.co.callalin.android.sns.NPGooglePlus;
import kr.co.callalin.android.sns.NXAuthListener;

public class ConnectWithoutResolution extends ConnectionHandler {
    final NPGooglePlus plus;
    final NXAuthListener listener;

    public ConnectWithoutResolution(NPGooglePlus plus, GoogleApiClient apiClient, NXAuthListener listener) {
        super(plus, apiClient);
        this.plus = plus;
        this.listener = listener;
    }

    @Override
    public void onConnectionSuspended() {
        // Registering before connect() routes the retried attempt's callbacks back here.
        NPGooglePlus.getApiClient(this.plus).registerConnectionCallbacks(this);
        NPGooglePlus.getApiClient(this.plus).registerConnectionFailedListener(this);
        NPGooglePlus.getApiClient(this.plus).connect();
    }

    @Override
    public void handleConnectionFailed(ConnectionResult connectionResult) {
        // The resolution flag is turned off on failure, so no resolution screen follows; the
        // caller gets code 90611 with the result text.
        NPGooglePlus.setResolutionAllowed(this.plus, false);
        this.listener.onResult(90611, connectionResult.toString(), null);
    }

    @Override
    public void handleConnected(Bundle bundle) {
        // Success is reported as code 0 with an empty message and no bundle.
        this.listener.onResult(0, "", null);
    }
}
