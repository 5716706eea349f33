/*
 * Connection handler that, once connected, reads the signed-in account name and current person and
 * asks NPGooglePlus for an access token. AccountPersonListener then adds the person's id to a
 * successful token result. A suspended connection and a failed one both end the attempt with code
 * 90602.
 */
package unnamed;

import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.plus.Plus;
import com.google.android.gms.plus.model.people.Person;

import kr.co.callalin.android.sns.NPGooglePlus;
import kr.co.callalin.android.sns.NXAuthListener;

public class PlusConnectionCallbacks extends ConnectionHandler {
    final NPGooglePlus plus;
    final NXAuthListener listener;

    public PlusConnectionCallbacks(NPGooglePlus plus, GoogleApiClient apiClient, NXAuthListener listener) {
        super(plus, apiClient);
        this.plus = plus;
        this.listener = listener;
    }

    @Override
    public void onConnectionSuspended() {
        // Suspension is treated as a failure here; no reconnect is tried.
        listener.onResult(90602, "connection suspended", null);
    }

    @Override
    public void handleConnectionFailed(ConnectionResult connectionResult) {
        // The message tells the two failure paths apart: a null ConnectionResult gives just
        // "connection failed".
        listener.onResult(90602, connectionResult != null ? ("connection failed : " + connectionResult.toString()) : "connection failed", null);
    }


    @Override
    public void handleConnected(Bundle bundle) {
        // Both values are read from the shared client while it is connected, before the token
        // request starts.
        String accountName = Plus.AccountApi.getAccountName(NPGooglePlus.getApiClient(plus));
        Person me = Plus.PeopleApi.getCurrentPerson(NPGooglePlus.getApiClient(plus));
        NPGooglePlus.requestAccessToken(plus, accountName, new AccountPersonListener(this, me));
    }
}
