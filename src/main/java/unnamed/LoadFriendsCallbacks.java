/*
 * Connection handler that loads the friends list once the API client connects, passing the
 * includeAll flag and listener on to NPGooglePlus.loadFriends. A suspended connection is ignored
 * here.
 */
package unnamed;

import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;

import kr.co.callalin.android.sns.NPGooglePlus;
import kr.co.callalin.android.sns.NXAuthFriendsListener;

public class LoadFriendsCallbacks extends ConnectionHandler {
    final NPGooglePlus plus;
    final NXAuthFriendsListener listener;
    final boolean includeAll;

    public LoadFriendsCallbacks(NPGooglePlus plus, GoogleApiClient apiClient, NXAuthFriendsListener listener, boolean includeAll) {
        super(plus, apiClient);
        this.plus = plus;
        this.listener = listener;
        this.includeAll = includeAll;
    }

    @Override
    public void onConnectionSuspended() {
    }

    @Override
    public void handleConnectionFailed(ConnectionResult connectionResult) {
        // Resolution is turned off before reporting, so a failure here does not lead to a
        // resolution screen.
        NPGooglePlus.setResolutionAllowed(this.plus, false);
        // The friends listener gets code 90604, the result text, false for "more pages", and a
        // null list.
        this.listener.onResult(90604, connectionResult.toString(), false, null);
    }

    @Override
    public void handleConnected(Bundle bundle) {
        // includeAll is stored at construction and used only here, once connected.
        NPGooglePlus.loadFriends(this.plus, this.includeAll, this.listener);
    }
}
