/*
 * Reports the current player's leaderboard score to a listener as a JSON string in a bundle. A
 * successful load with a score sends that score's fields as JSON, a successful load with no score
 * sends an empty string, and a failed load sends code 90614 with no bundle.
 */
package unnamed;

import android.os.Bundle;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.games.leaderboard.LeaderboardScore;
import com.google.android.gms.games.leaderboard.Leaderboards;

import kr.co.callalin.android.sns.NPGoogleGameLeaderboardScore;
import kr.co.callalin.android.sns.NPGooglePlus;
import kr.co.callalin.android.sns.NXAuthListener;
import kr.co.callalin.mdev.log.NXLog;
import kr.co.callalin.mdev.util.NXJsonUtil;

public class LoadPlayerScoreCallback implements ResultCallback {
    final NPGooglePlus plus;
    final NXAuthListener listener;

    public LoadPlayerScoreCallback(NPGooglePlus plus, NXAuthListener listener) {
        this.plus = plus;
        this.listener = listener;
    }

    @Override
    public void onResult(Result result) {
        handleResult((Leaderboards.LoadPlayerScoreResult) result);
    }

    public void handleResult(Leaderboards.LoadPlayerScoreResult result) {
        if (result.getStatus().isSuccess()) {
            // The result object is an inner class of NPGooglePlus, so it is created through the
            // plus instance.
            NPGooglePlus.NPGPlusLeaderboardScoreResult npRet = plus.new NPGPlusLeaderboardScoreResult();

            LeaderboardScore score = result.getScore();
            // A successful load can still return no score, for example when the player has none on
            // that leaderboard; that case is handled in the else branch.
            if (score != null) {
                NXLog.debug("current score:" + score.toString());

                NPGoogleGameLeaderboardScore npScore = new NPGoogleGameLeaderboardScore();
                // Every field is copied out of LeaderboardScore into a plain object so it can be
                // serialized to JSON.
                npScore.displayRank = score.getDisplayRank();
                npScore.displayScore = score.getDisplayScore();
                npScore.rank = score.getRank();
                npScore.rawScore = score.getRawScore();
                npScore.scoreHolderDisplayName = score.getScoreHolderDisplayName();
                npScore.scoreHolderHiResImageUrl = score.getScoreHolderHiResImageUrl();
                npScore.scoreHolderIconImageUrl = score.getScoreHolderIconImageUrl();
                npScore.scoreTag = score.getScoreTag();
                npScore.timestampMillis = score.getTimestampMillis();

                npRet.score = npScore;
                // The whole wrapper is serialized, so the JSON has the score nested under the
                // wrapper's score field rather than at the top level.
                String jsonData = NXJsonUtil.toJsonString(npRet);
                NXLog.debug("" + jsonData);

                Bundle data = new Bundle();
                // The caller reads the score from KEY_PLAYER_SCORE; on success that key is always
                // present.
                data.putString("KEY_PLAYER_SCORE", jsonData);

                listener.onResult(0, "", data);
            } else {
                NXLog.debug("current score null");
                Bundle data = new Bundle();
                // No score still counts as success, so callers must treat an empty
                // KEY_PLAYER_SCORE string as "no score", not as an error.
                data.putString("KEY_PLAYER_SCORE", "");
                listener.onResult(0, "", data);
            }
        } else {
            NXLog.debug("loadCurrentPlayerLeaderboardScore error message:" + result.getStatus().getStatusMessage());
            // Only a failed status reaches this branch; the bundle is null here, unlike both
            // success cases.
            listener.onResult(90614, result.getStatus().getStatusMessage(), null);

        }
    }
}
