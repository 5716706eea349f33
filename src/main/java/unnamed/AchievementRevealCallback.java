/*
 * Passes the outcome of an achievement reveal request to an optional listener as a status code and
 * its readable text.
 */
package unnamed;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.games.GamesStatusCodes;
import com.google.android.gms.games.achievement.Achievements;

import kr.co.callalin.android.sns.NPGooglePlus;
import kr.co.callalin.android.sns.NXAuthListener;

public class AchievementRevealCallback implements ResultCallback {
    final NPGooglePlus plus;
    final NXAuthListener listener;

    public AchievementRevealCallback(NPGooglePlus plus, NXAuthListener listener) {
        this.plus = plus;
        this.listener = listener;
    }

    @Override
    public void onResult(Result result) {
        // The cast assumes the pending result yields an UpdateAchievementResult; any other type
        // throws ClassCastException.
        handleResult((Achievements.UpdateAchievementResult) result);

    }

    public void handleResult(Achievements.UpdateAchievementResult status) {
        // The code comes from the Games status and is turned into text by GamesStatusCodes; the
        // bundle is always null.
        if (listener != null)
            listener.onResult(status.getStatus()
                    .getStatusCode(), GamesStatusCodes.getStatusString(status
                    .getStatus().getStatusCode()), null);
    }
}
