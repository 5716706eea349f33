/*
 * Connection handler for the interactive sign-in. On a failure it may start the Play services
 * resolution screen once, and on connection it checks for an account name and current person
 * before asking for an access token. The shared resolution flag on NPGooglePlus decides which
 * failure path runs, so clearing it turns the next failure into a direct error report.
 */
package unnamed;

import android.app.Activity;
import android.content.IntentSender;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.plus.Plus;
import com.google.android.gms.plus.model.people.Person;

import kr.co.callalin.android.sns.NPGooglePlus;
import kr.co.callalin.android.sns.NXAuthListener;
import kr.co.callalin.mdev.log.NXLog;

public class ResolvingConnectionCallbacks extends ConnectionHandler {
    final NPGooglePlus plus;
    final Activity activity;
    final NXAuthListener listener;

    public ResolvingConnectionCallbacks(NPGooglePlus plus, GoogleApiClient apiClient, Activity activity, NXAuthListener listener) {
        super(plus, apiClient);
        this.plus = plus;
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public void onConnectionSuspended() {
    }

    @Override
    public void handleConnectionFailed(ConnectionResult connectionResult) {
        // Resolution is tried only while the shared flag allows it; other handlers clear it on
        // their own failures.
        if (NPGooglePlus.isResolutionAllowed(this.plus)) {
            try {
                NXLog.debug("show google activity");
                // This handler is registered again before the resolution screen opens, so the next
                // connect attempt reports back here.
                NPGooglePlus.getApiClient(this.plus).registerConnectionCallbacks(this);
                NPGooglePlus.getApiClient(this.plus).registerConnectionFailedListener(this);
                // The activity gets the resolution outcome under request code 9000.
                connectionResult.startResolutionForResult(this.activity, 9000);
            } catch (IntentSender.SendIntentException e) {
                e.printStackTrace();
                // Turning the flag off before reconnecting keeps a second failure from looping:
                // for example, flag true and start fails, so the flag is set to false and the
                // client reconnects; if that fails, the else branch reports it.
                NPGooglePlus.setResolutionAllowed(this.plus, false);
                NPGooglePlus.connectApiClient(this.plus, this.activity.getApplicationContext(), this);
            }
        } else {
            // Here the listener gets the raw ConnectionResult error code, not a fixed code like
            // the other handlers.
            this.listener.onResult(connectionResult.getErrorCode(), connectionResult.toString(), null);
        }
    }

    @Override
    public void handleConnected(Bundle bundle) {
        String accountName = Plus.AccountApi.getAccountName(NPGooglePlus.getApiClient(this.plus));
        Person me = Plus.PeopleApi.getCurrentPerson(NPGooglePlus.getApiClient(this.plus));

        Log.e("AccountName", "" + accountName);
        Log.e("me", "" + me);

        // Either value missing ends sign-in with code 90601, before any token request.
        if (accountName == null || me == null) {
            NXLog.debug("accountName or me is null");
            this.listener.onResult(90601, "get person is null", null);
        } else {
            // ResolvedPersonListener adds this person's id to the token result on success.
            NPGooglePlus.requestAccessToken(this.plus, accountName, new ResolvedPersonListener(this, me));
        }
    }
}
