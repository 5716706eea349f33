/*
 * Passes the outcome of a leaderboard score submission to an optional listener as a status code
 * and its readable text.
 */
package unnamed;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.games.GamesStatusCodes;
import com.google.android.gms.games.leaderboard.Leaderboards;

import kr.co.callalin.android.sns.NPGooglePlus;
import kr.co.callalin.android.sns.NXAuthListener;

public class SubmitScoreCallback implements ResultCallback {
    final NPGooglePlus plus;
    final NXAuthListener listener;

    public SubmitScoreCallback(NPGooglePlus plus, NXAuthListener listener) {
        this.plus = plus;
        this.listener = listener;
    }

    @Override
    public void onResult(Result result) {
        // The cast assumes this callback is only set on a SubmitScoreResult request.
        handleResult((Leaderboards.SubmitScoreResult) result);

    }

    public void handleResult(Leaderboards.SubmitScoreResult result) {
        // No listener means the outcome is dropped; the bundle is always null, so submitted score
        // details are not passed on.
        if (listener != null)
            listener.onResult(result.getStatus()
                    .getStatusCode(), GamesStatusCodes.getStatusString(result
                    .getStatus().getStatusCode()), null);
    }
}
