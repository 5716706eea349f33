/*
 * Passes the outcome of an achievement increment request to an optional listener as a status code
 * and its readable text.
 */
package unnamed;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.games.GamesStatusCodes;
import com.google.android.gms.games.achievement.Achievements;

import kr.co.callalin.android.sns.NPGooglePlus;
import kr.co.callalin.android.sns.NXAuthListener;

public class AchievementIncrementCallback implements ResultCallback {

    final NPGooglePlus plus;
    final NXAuthListener listener;

    public AchievementIncrementCallback(NPGooglePlus plus, NXAuthListener listener) {
        this.plus = plus;
        this.listener = listener;
    }

    @Override
    public void onResult(Result result) {
        // The cast assumes this callback is only set on an increment result; any other Result type
        // throws ClassCastException here.
        handleResult((Achievements.UpdateAchievementResult) result);

    }

    public void handleResult(Achievements.UpdateAchievementResult status) {
        // No listener means the result is dropped; the bundle is always null, so only code and
        // text reach the caller.
        if (listener != null)
            listener.onResult(status.getStatus()
                    .getStatusCode(), GamesStatusCodes.getStatusString(status
                    .getStatus().getStatusCode()), null);
    }
}
