/*
 * Connection handler for a silent connection attempt. Suspension, failure and success all make the
 * same call to NPGooglePlus.onConnectionAttemptFinished, so this handler never reports a result
 * itself; what the listener receives is decided in that call.
 */
package unnamed;

import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;

import kr.co.callalin.android.sns.NPGooglePlus;
import kr.co.callalin.android.sns.NXAuthListener;

public class SilentConnectionCallbacks extends ConnectionHandler {
    final NPGooglePlus plus;
    final NXAuthListener listener;

    public SilentConnectionCallbacks(NPGooglePlus plus, GoogleApiClient apiClient, NXAuthListener listener) {
        super(plus, apiClient);
        this.plus = plus;
        this.listener = listener;
    }

    @Override
    public void onConnectionSuspended() {
        NPGooglePlus.onConnectionAttemptFinished(plus, listener);
    }

    @Override
    public void handleConnectionFailed(ConnectionResult connectionResult) {
        // The ConnectionResult is dropped; only NPGooglePlus decides what a failed attempt means
        // to the listener.
        NPGooglePlus.onConnectionAttemptFinished(plus, listener);
    }

    @Override
    public void handleConnected(Bundle bundle) {
        NPGooglePlus.onConnectionAttemptFinished(plus, listener);
    }
}
