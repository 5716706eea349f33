/*
 * Authentication plugin that connects a GoogleApiClient with the Games API and scope, and offers
 * sign-in, user info, achievements and leaderboards on top of it. login stores the Activity and
 * listener and then connects. Play services answers through onConnected, onConnectionSuspended or
 * onConnectionFailed, and a resolvable failure starts the sign-in activity under RC_SIGN_IN. The
 * host Activity must pass that result to onActivityResult, which either reconnects or reports the
 * cancel. The flags loginRequested, shouldResolve and isResolvingError together decide whether a
 * failure is resolved, reported or dropped. Each game operation first checks isConnected and only
 * logs when disconnected; the Immediate variants pass results to callback objects built from this
 * instance and the caller's listener.
 */
package kr.co.callalin.android.sns;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.Player;
import com.google.android.gms.games.achievement.Achievements;
import com.google.android.gms.games.leaderboard.Leaderboards;

import kr.co.callalin.mdev.log.NXLog;

import unnamed.LogoutResultCallback;
import unnamed.UnlockAchievementImmediateCallback;
import unnamed.IncrementAchievementImmediateCallback;
import unnamed.SetStepsAchievementImmediateCallback;
import unnamed.LoadAchievementDataCallback;
import unnamed.SubmitScoreImmediateCallback;
import unnamed.LoadCurrentPlayerScoreCallback;

/**
 * buildApiClient registers this object as both the connection listener and the failure listener of
 * its own client, so Play services calls back into this instance after every connect().
 */
@SuppressWarnings("deprecation")
public class NPGoogleGame extends NXAuthPlugin implements
        com.google.android.gms.common.api.GoogleApiClient.ConnectionCallbacks,
        com.google.android.gms.common.api.GoogleApiClient.OnConnectionFailedListener {

    /**
     * Result codes in the 906xx range for listeners; throughout this class a listener result of 0
     * means success.
     */
    public final static int CODE_GOOGLEGAME_GET_PERSON_FAILED = 90601;
    public final static int CODE_GOOGLEGAME_GET_TOKEN_FAILED = 90602;
    public final static int CODE_GOOGLEGAME_GET_USERINFO_CONNECT_FAILED = 90603;
    public final static int CODE_GOOGLEGAME_GET_FRIENDS_CONNECT_FAILED = 90604;
    public final static int CODE_GOOGLEGAME_GAME_LOAD_ACHEIVE_FAIL = 90605;
    public final static int CODE_GOOGLEGAME_GET_FRIENDS_LOAD_DATA_FAILED = 90606;
    public final static int CODE_GOOGLEGAME_EXPIRE_TOKEN = 90607;
    public final static int CODE_GOOGLEGAME_LOGIN_GET_USERINFO_FAIL = 90608;
    public final static int CODE_GOOGLEGAME_GET_USERINFO_FAIL = 90609;
    public static final int CODE_GOOGLEGAME_LOGIN_FAIL = 90610;
    public static final int CODE_GOOGLEGAME_NOT_CONNECTED = 90611;
    public static final int CODE_GOOGLEGAME_RECOVERABLE_ERROR = 90612;
    public static final int CODE_GOOGLEGAME_NOT_SUPPORT_DEVICE = 90613;
    public static final int CODE_GOOGLEGAME_LOAD_CURRENT_PLAYER_SCORE_FAIL = 90614;

    /**
     * Returned by getServiceName and stored under KEY_SNS_NAME by getAccessToken.
     */
    public final static String SERVICE_NAME = "googlegame";

    public final static int SUCCESS = 0;
    public final static int SERVICE_MISSING = 1;

    /**
     * Activity result codes in the 100xx range; BaseGameUtils.showActivityResultError gives
     * SIGN_IN_FAILED, LICENSE_FAILED and APP_MISCONFIGURED their own dialogs.
     */
    public static final int CODE_GOOGLEGAME_RECONNECT_REQUIRED = 10001;

    // Standard activity result: sign in failed.
    public static final int CODE_GOOGLEGAME_SIGN_IN_FAILED = 10002;

    // Standard activity result: license check failed.
    public final static int CODE_GOOGLEGAME_LICENSE_FAILED = 10003;

    // Standard activity result: Google Play game services has not been properly
    // set up. (Google Play game services가 적절히 설정되지 않았습니다.)
    public final static int CODE_GOOGLEGAME_APP_MISCONFIGURED = 10004;

    public static final int CODE_GOOGLEGAME_LEFT_ROOM = 10005;

    public static final int CODE_GOOGLEGAME_NETWORK_FAILURE = 10006;

    public static final int CODE_GOOGLEGAME_SEND_REQUEST_FAILED = 10007;

    // Standard activity result : Invalid Room
    public static final int CODE_GOOGLEGAME_INVALID_ROOM = 10008;

    // Request codes for started activities
    public final static int RC_SIGN_IN = 9011;
    /**
     * Request codes passed to startActivityForResult; onActivityResult acts only on RC_SIGN_IN.
     */
    public static final int REQUEST_PLAY_SERVICES_RESOLUTION = 9012;
    public static final int REQUEST_ACHIEVEMENTS = 9013;
    public static final int REQUEST_LEADERBOARD = 9014;

    /**
     * Listener from the latest login call. onConnected, onConnectionFailed and onActivityResult
     * report to it, and skip reporting while it is null.
     */
    private NXAuthListener listener;

    /**
     * Built in the constructor and rebuilt by logout when signing out throws.
     */
    private GoogleApiClient apiClient;

    /**
     * True while a sign-in resolution activity is open; failures in that window are ignored until
     * onActivityResult or a failed start clears it.
     */
    private boolean isResolvingError = false;

    /**
     * Lets the first connection failure be resolved even without a login call. It is set false
     * once a failure is handled and nothing in this class sets it true again.
     */
    private boolean shouldResolve = true;

    /**
     * Set by login and again when a resolution cannot start; cleared by logout, by a handled
     * failure, and by the RC_SIGN_IN result.
     */
    private boolean loginRequested = false;

    // GoogleGame Object Buket Key
    private final static String LAST_PLAYED_WITH_TIMESTAMP_KEY = "lastPlayedWithTimeStamp`";
    private final static String CONNECTION_RESULT_KEY = "connectionResult";

    /**
     * Read from the manifest meta-data; showAchievement and the leaderboard methods do nothing
     * while it is missing.
     */
    private String appId;

    /**
     * Set only by login; onConnectionFailed starts the resolution activity from it.
     */
    private Activity activity;

    /**
     * @return the apiClient
     */
    public static GoogleApiClient getApiClient(NPGoogleGame googleGame) {
        // Static accessor taking the instance; the methods below call it as
        // this.getApiClient(this).
        return googleGame.apiClient;
    }

    @Override
    public String getServiceName() {
        return SERVICE_NAME;
    }

    public NPGoogleGame(Context context) {
        super(context);

        if (appId == null) {
            try {
                // Reads this package's manifest with its meta-data so that the games APP_ID entry
                // can be looked up.
                ApplicationInfo info = context.getPackageManager()
                        .getApplicationInfo(context.getPackageName(),
                                PackageManager.GET_META_DATA);
                // getString returns null when the key is absent, which hasAppId treats the same as
                // a missing ID.
                appId = info.metaData
                        .getString("com.google.android.gms.games.APP_ID");

            } catch (PackageManager.NameNotFoundException e) {
                // An unknown package leaves appId null, so hasAppId reports false.
                appId = null;
            }
        }

        // The client is built here but not connected; connecting waits for login.
        buildApiClient(context);

    }

    private void buildApiClient(Context context) {
        // Requests the Games API with the games scope; a newly built client starts disconnected.
        apiClient = new GoogleApiClient.Builder(context)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(Games.API).addScope(Games.SCOPE_GAMES).build();
    }

    /**
     * App ID 존재여부 체크.
     */
    private boolean hasAppId() {
        // Null and the empty string count alike, so an empty APP_ID entry also counts as missing.
        return !(appId == null || "".equals(appId));
    }

    @Override
    public void login(Activity activity, NXAuthListener listener) {
        // Set before connect() so that a failure of this attempt gets resolved even after
        // shouldResolve has been cleared.
        loginRequested = true;
        this.activity = activity;
        this.listener = listener;

        // The outcome arrives later through onConnected or onConnectionFailed; nothing is reported
        // here.
        apiClient.connect();
    }

    @Override
    public void logout(Context context, NXAuthListener listener) {
        // Cleared first so that later connection failures are not treated as part of a sign-in.
        loginRequested = false;
        // When already disconnected only a log line is written and the listener is not called.
        if (isConnected()) {
            NXLog.debug("hasConnectd Games.API "
                    + apiClient.hasConnectedApi(Games.API));
            NXLog.debug("getAppid " + Games.getAppId(apiClient));
            try {
                // Completion is reported by LogoutResultCallback, which receives this instance and
                // the listener.
                PendingResult<Status> pendingResult = Games.signOut(apiClient);
                pendingResult
                        .setResultCallback(new LogoutResultCallback(this, listener));
            } catch (Exception e) {
                NXLog.debug(e.toString());
                // If sign-out throws, a fresh disconnected client replaces the old one and the
                // listener is told success (code 0) directly.
                buildApiClient(context);
                if (listener != null)
                    listener.onResult(0, "", null);
            }
        } else {
            NXLog.debug("not connected");
        }
    }

    @SuppressWarnings("deprecation")
    @Override
    public void getUserInfo(Context context, NXAuthListener listener) {
        if (isConnected()) {
            // Every value in the bundle comes from the connected client; the keys are fixed
            // strings the caller reads back.
            Player player = Games.Players.getCurrentPlayer(this.getApiClient(this));

            Bundle bundle = new Bundle();
            bundle.putString("KEY_ID",
                    Games.Players.getCurrentPlayerId(this.getApiClient(this)));
            bundle.putString("KEY_ACCOUNTNAME",
                    Games.getCurrentAccountName(this.getApiClient(this)));

            bundle.putString("KEY_PERSON_NAME", player.getName());
            // A null icon URI is stored as an empty string, so this key is always present.
            bundle.putString("KEY_PICTURE_URL", player.getIconImageUri() == null ? "" : player.getIconImageUri().toString());
            // The timestamp is stored as its decimal string form.
            bundle.putString(NPGoogleGame.LAST_PLAYED_WITH_TIMESTAMP_KEY, ""
                    + player.getLastPlayedWithTimestamp());
            // The listener is called without a null check, so callers of this method must pass
            // one.
            listener.onResult(0, "", bundle);
        } else {
            listener.onResult(NPGoogleGame.CODE_GOOGLEGAME_NOT_CONNECTED,
                    "api client not connected", null);
        }
        // Logged only while connected: the player ID lookup throws on a disconnected client.
        if (isConnected())
            NXLog.debug("getUserInfo " + Games.Players.getCurrentPlayerId(apiClient));
    }

    @Override
    public void getFriends(Context context, boolean hasNext,
                           NXAuthFriendsListener listener) {
        // Reports code 90400 with no friends data, whatever the arguments.
        listener.onResult(90400, "not supported", false, null);
    }

    @Override
    public void getAccessToken(Context context, NXAuthListener listener) {
        Bundle bundle = new Bundle();
        bundle.putString("KEY_SNS_NAME", NPGoogleGame.SERVICE_NAME);
        // No token is fetched: the bundle always carries this fixed text with code 0, connected or
        // not.
        bundle.putString("KEY_ACCESSTOKEN", "GoogleGame_Token");
        listener.onResult(0, "", bundle);
    }

    @Override
    public void isConnect(Context context, NXAuthListener listener) {
        if (isConnected()) {
            listener.onResult(0, "", null);
        } else {
            listener.onResult(NPGoogleGame.CODE_GOOGLEGAME_NOT_CONNECTED,
                    "not connected", null);
        }
    }

    @Override
    public boolean isConnected() {
        // Reflects the client's state at this moment; each game method below checks it before
        // calling the Games API.
        return apiClient.isConnected();
    }

    public void unlockAchievement(Activity activity, String achievementID) {
        NXLog.debug("achievementID " + achievementID);
        if (!isConnected()) {
            NXLog.debug("not connected google game.");
        } else {
            // Popups for the unlock are attached to the Activity's content view, so the Activity
            // must already have its content set.
            Games.setViewForPopups(this.getApiClient(this), activity
                    .getWindow().getDecorView()
                    .findViewById(android.R.id.content));
            // No result is reported to any caller for this call.
            Games.Achievements.unlock(this.getApiClient(this), achievementID);
        }
    }

    public void unlockAchievementImmediate(Activity activity,
                                           String achievementID, NXAuthListener listener) {
        NXLog.debug("achievementID " + achievementID);
        if (!isConnected()) {
            NXLog.debug("not connected google game.");
        } else {
            Games.setViewForPopups(this.getApiClient(this), activity
                    .getWindow().getDecorView()
                    .findViewById(android.R.id.content));

            // The outcome goes to UnlockAchievementImmediateCallback; when disconnected the
            // listener is never called.
            PendingResult<Achievements.UpdateAchievementResult> pendingResult = Games.Achievements
                    .unlockImmediate(this.getApiClient(this), achievementID);
            pendingResult
                    .setResultCallback(new UnlockAchievementImmediateCallback(
                            this, listener));

        }
    }

    public void incrementAchievement(Activity activity,
                                     String achievementID, int numSteps) {
        NXLog.debug("achievementID " + achievementID);
        if (!isConnected()) {
            NXLog.debug("not connected google game.");
        } else {
            // numSteps is passed on unchanged and no result is reported.
            Games.Achievements.increment(this.getApiClient(this), achievementID, numSteps);
        }
    }

    public void incrementAchievementImmediate(Activity activity, String achieveMentID,
                                              int numSteps, NXAuthListener listener) {
        NXLog.debug("achieveMentID " + achieveMentID);
        if (!isConnected()) {
            NXLog.debug("not connected google game.");
        } else {
            // The outcome goes to IncrementAchievementImmediateCallback; when disconnected the
            // listener is never called.
            PendingResult<Achievements.UpdateAchievementResult> pendingResult = Games.Achievements
                    .incrementImmediate(this.getApiClient(this), achieveMentID,
                            numSteps);

            pendingResult.setResultCallback(new IncrementAchievementImmediateCallback(this, listener));
        }
    }

    public void setStepsAchievement(Activity activity, String achievementID, int numSteps) {
        NXLog.debug("achievementID " + achievementID);
        if (!isConnected()) {
            NXLog.debug("not connected google game.");
        } else {
            // numSteps is passed on unchanged and no result is reported.
            Games.Achievements.setSteps(this.getApiClient(this), achievementID, numSteps);
        }

    }

    public void setStepsAchievementImmediate(Activity activity, String achievementID,
                                             int numSteps, NXAuthListener listener) {
        NXLog.debug("achievementID " + achievementID);
        if (!isConnected()) {
            NXLog.debug("not connected google game.");
        } else {
            // The outcome goes to SetStepsAchievementImmediateCallback; when disconnected the
            // listener is never called.
            PendingResult<Achievements.UpdateAchievementResult> pendingResult = Games.Achievements
                    .setStepsImmediate(this.getApiClient(this), achievementID,
                            numSteps);
            pendingResult
                    .setResultCallback(new SetStepsAchievementImmediateCallback(
                            this, listener));
        }
    }

    // ======================================================================================
    // Login Implements
    // ======================================================================================

    /**
     * Successfully connected (called by GooglePlayServices)
     *
     * @param bundle
     */
    @Override
    public void onConnected(Bundle bundle) {
        // Also runs after reconnects from onConnectionSuspended and onActivityResult, so the login
        // listener can receive success more than once.
        NXLog.debug("onConnected");
        if (listener != null)
            listener.onResult(0, "", null);
    }

    /**
     * Connection suspended (called by GooglePlayServices)
     *
     * @param errorCode
     */
    @Override
    public void onConnectionSuspended(int errorCode) {
        // Attempt to reconnect
        NXLog.debug("onConnectionSuspended");
        // Reconnects at once; success is reported to the listener again through onConnected.
        apiClient.connect();
    }

    /**
     * Connection to Google Play services failed (called by GooglePlayServices)
     *
     * @param result
     */
    @Override
    public void onConnectionFailed(ConnectionResult result) {

        NXLog.debug("onConnectionFailed");
        // Failures that arrive while a resolution activity is open are dropped.
        if (!isResolvingError) {
            // Only a pending login or the first failure seen is handled; any other failure is
            // dropped without telling the listener.
            if (loginRequested || shouldResolve) {
                // The flags change before the resolution starts, so a failure arriving in the
                // meantime is ignored.
                loginRequested = false;
                shouldResolve = false;
                isResolvingError = true;
                if (result.hasResolution()) {
                    try {
                        // Uses the Activity stored by login; the sign-in outcome comes back
                        // through onActivityResult under RC_SIGN_IN.
                        result.startResolutionForResult(activity, RC_SIGN_IN);
                    } catch (IntentSender.SendIntentException e) {
                        // There was an error with the resolution intent. Try again; the login
                        // stays requested so that the retry's failure is handled too.
                        loginRequested = true;
                        apiClient.connect();
                        isResolvingError = false;
                    }

                } else {
                    // An unresolvable failure passes the Play services error code and message
                    // straight to the listener.
                    if (listener != null)
                        listener.onResult(result.getErrorCode(),
                                result.getErrorMessage(), null);
                    // Cleared so that a later failure can be handled once login sets
                    // loginRequested again.
                    isResolvingError = false;
                }
            }
        }
    }

    /**
     * Handles the sign-in resolution result; must be called from the hosting Activity's onActivityResult.
     */

    public void onActivityResult(int requestCode, int responseCode, Intent intent) {
        // Other request codes, including REQUEST_ACHIEVEMENTS and REQUEST_LEADERBOARD, are
        // ignored.
        if (requestCode == RC_SIGN_IN) {
            loginRequested = false;
            // Both flags are cleared whatever the response.
            isResolvingError = false;

            if (responseCode == Activity.RESULT_OK) {
                // If this reconnect fails, onConnectionFailed drops the failure, because
                // loginRequested and shouldResolve are both false by now.
                apiClient.connect();
            } else {
                if (this.listener != null) {
                    // Any response other than RESULT_OK, not only a cancel, is reported as 90401.
                    listener.onResult(90401,
                            "user cancel", null);

                }

            }
        }
    }

    public void loadAchievementData(Activity activity, boolean forceReload,
                                    NXAuthListener listener) {
        if (!isConnected()) {
            NXLog.debug("not connected google game.");
        } else {
            // forceReload is passed through, and LoadAchievementDataCallback receives the result
            // together with the listener.
            PendingResult<Achievements.LoadAchievementsResult> pendingResult = Games.Achievements
                    .load(this.getApiClient(this), forceReload);

            pendingResult.setResultCallback(new LoadAchievementDataCallback(
                    this, listener));
        }
    }

    public void showAchievement(Activity activity) {
        if (!isConnected()) {
            NXLog.debug("not connected google game.");
        } else if (hasAppId()) {
            // Opens the achievements screen; its result returns under REQUEST_ACHIEVEMENTS, which
            // onActivityResult ignores.
            activity.startActivityForResult(Games.Achievements
                            .getAchievementsIntent(this.getApiClient(this)),
                    REQUEST_ACHIEVEMENTS);
        }
    }

    public void submitScore(Activity activity, String leaderBoardID, long score) {
        NXLog.debug("leaderBoardID " + leaderBoardID + " " + score);
        if (!isConnected()) {
            NXLog.debug("not connected google game.");
        } else if (hasAppId()) {
            // No result is reported for this submission.
            Games.Leaderboards.submitScore(this.getApiClient(this), leaderBoardID,
                    score);
        }
    }

    public void submitScoreImmediate(Activity activity, String leaderBoardID, long score,
                                     NXAuthListener listener) {
        NXLog.debug("leaderBoardID " + leaderBoardID + " " + score);
        if (!isConnected()) {
            NXLog.debug("not connected google game.");
        } else if (hasAppId()) {
            // The outcome goes to SubmitScoreImmediateCallback; when disconnected or without an
            // app ID the listener is never called.
            PendingResult<Leaderboards.SubmitScoreResult> pendingResult = Games.Leaderboards
                    .submitScoreImmediate(this.getApiClient(this),
                            leaderBoardID, score);

            pendingResult
                    .setResultCallback(new SubmitScoreImmediateCallback(this, listener));
        }
    }

    public void showLeaderBoard(Activity activity,
                                String leaderBoardID) {
        NXLog.debug("leaderBoardID " + leaderBoardID);
        if (!isConnected()) {
            NXLog.debug("not connected google game.");
        } else if (hasAppId()) {
            Intent intent = Games.Leaderboards.getLeaderboardIntent(
                    this.getApiClient(this), leaderBoardID);
            // The screen's result returns under REQUEST_LEADERBOARD, which onActivityResult
            // ignores.
            activity.startActivityForResult(intent, REQUEST_LEADERBOARD);
        }

    }

    public void showAllLeaderBoard(Activity activity) {
        if (!isConnected()) {
            NXLog.debug("not connected google game.");
        } else if (hasAppId()) {
            // Uses apiClient directly, which is the same client that getApiClient(this) returns.
            activity.startActivityForResult(Games.Leaderboards
                    .getAllLeaderboardsIntent(apiClient), REQUEST_LEADERBOARD);
        }
    }

    /**
     * span and leaderboardCollection are passed unchanged to the Games API.
     */
    public void loadCurrentPlayerLeaderboardScore(Activity activity, String leaderBoardID,
                                                  int span, int leaderboardCollection,
                                                  NXAuthListener listener) {
        if (!isConnected()) {
            NXLog.debug("not connected google game.");
        } else if (hasAppId()) {
            // The outcome goes to LoadCurrentPlayerScoreCallback; when disconnected or without an
            // app ID the listener is never called.
            Games.Leaderboards
                    .loadCurrentPlayerLeaderboardScore(this.getApiClient(this),
                            leaderBoardID, span, leaderboardCollection)
                    .setResultCallback(
                            new LoadCurrentPlayerScoreCallback(this,
                                    listener));
        }
    }

}
