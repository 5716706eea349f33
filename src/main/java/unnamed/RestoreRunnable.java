/*
 * Posts a migration request built from the code and handles its answer in the same object: run
 * sends it with this object as the listener, and onComplete builds the new session on success
 * before the listener hears the result. The session manager is the shared state; only a success
 * replaces its session, and a failure leaves it untouched.
 */
package unnamed;

import com.callalin.core.requestpostman.NXToyRequestPostman;
import com.callalin.core.requestpostman.constants.NXToyErrorCode;
import com.callalin.core.requestpostman.interfaces.NXToyRequestListener;
import com.callalin.core.requestpostman.result.NXToyResult;
import com.callalin.core.session.NXToySessionManager;
import com.callalin.core.session.model.NXToySession;

import kr.co.callalin.npaccount.auth.request.NXToyMigrationRequest;
import kr.co.callalin.npaccount.auth.result.NXToyMigrationResult;
import kr.co.callalin.toy.android.ui.backup.NPDataRestoreDialog;
import kr.co.callalin.toy.listener.NPListener;

/**
 * Restores the code's account onto this device: the session becomes that account's, and the
 * server's answer goes to the listener.
 */
public class RestoreRunnable implements Runnable, NXToyRequestListener {
    final String migrationCode;
    final NXToySessionManager sessionManager;
    final NPListener listener;

    public RestoreRunnable(NPDataRestoreDialog dialog, String migrationCode, NXToySessionManager sessionManager, NPListener listener) {
        this.migrationCode = migrationCode;
        this.sessionManager = sessionManager;
        this.listener = listener;
    }

    @Override
    public void run() {
        // The answer comes back through onComplete below, since this object is passed as the
        // request's listener.
        NXToyRequestPostman.getInstance().postRequest(new NXToyMigrationRequest(migrationCode), this);
    }

    @Override
    public void onComplete(NXToyResult result) {
        if (result.errorCode == NXToyErrorCode.SUCCESS.getCode()) {
            NXToyMigrationResult.ResultSet restored = ((NXToyMigrationResult) result).result;
            NXToySession session = new NXToySession();
            // The service id is carried over from the current session, so only the account fields
            // change; the manager must already hold a session at this point.
            session.setServiceId(sessionManager.getSession().getServiceId());
            session.setNpsn(restored.npsn);
            session.setNPToken(restored.npToken);
            session.setType(restored.memType);
            sessionManager.setSession(session);
        }
        // Called on success and failure alike, and after setSession, so a listener that reads the
        // session after a success already sees the restored account.
        listener.onResult(result);
    }
}
