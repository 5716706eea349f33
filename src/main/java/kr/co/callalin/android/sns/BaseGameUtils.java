/*
 * Static helpers that turn Google Play services connection failures and activity results into
 * dialogs shown on a given Activity. resolveConnectionFailure starts the resolution activity under
 * the caller's request code when it can. Otherwise it shows a Play services error dialog, or a
 * plain alert when there is none. The two showActivityResultError overloads give three result
 * codes defined in NPGoogleGame fixed message dialogs, and ask Play services for a dialog for any
 * other code. verifySampleSetup checks the package name and string resources for placeholder
 * values. No state is kept between calls.
 */
package kr.co.callalin.android.sns;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.IntentSender;
import android.util.Log;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.common.api.GoogleApiClient;

/**
 * A helper class with a few utilities for using the Google Play Games API.
 */
public class BaseGameUtils {

    /*
     * Shows an alert dialog with the given text.
     */
    public static void showAlert(Activity activity, String message) {
        (new AlertDialog.Builder(activity)).setMessage(message)
                .setNeutralButton(android.R.string.ok, null).create().show();
    }

    /*
     * Tries to resolve a connection failure. Returns true if a resolution
     * activity was started; otherwise shows an error dialog.
     */
    public static boolean resolveConnectionFailure(Activity activity,
            GoogleApiClient apiClient, ConnectionResult connectionResult,
            int requestCode, String fallbackErrorMessage) {
        // Becomes true only when the resolution activity actually started, so callers can tell a
        // pending resolution apart from a shown error or a retry.
        boolean isResolvingConnectionFailure = false;

        if (connectionResult.hasResolution()) {
            try {
                // The outcome of the resolution comes back to the Activity's onActivityResult with
                // this requestCode, so the caller must check for the same value there.
                connectionResult.startResolutionForResult(activity,
                        requestCode);
                isResolvingConnectionFailure = true;
            } catch (IntentSender.SendIntentException e) {
                // The intent was canceled before it was sent. Attempt to
                // connect again to get an updated ConnectionResult.
                apiClient.connect();
            }
        } else {
            // not resolvable... so show an error message
            int errorCode = connectionResult.getErrorCode();
            // Play services may return null when it has no dialog for this error code; the null
            // branch below covers that case.
            Dialog dialog = GooglePlayServicesUtil.getErrorDialog(errorCode,
                    activity, requestCode);
            if (dialog != null) {
                dialog.show();
            } else {
                // no built-in dialog: show the fallback error message
                showAlert(activity, fallbackErrorMessage);
            }
        }
        // Also false after the retry connect() in the catch, so false alone does not mean an error
        // dialog was shown.
        return isResolvingConnectionFailure;
    }

    /*
     * Checks the package name and the given string resources for placeholder
     * values. Shows an alert listing the problems and returns false if any
     * were found.
     */
    public static boolean verifySampleSetup(Activity activity, int... resIds) {
        // Set true only when no problem was found, so any problem yields false after the alert.
        boolean setupOk = false;
        StringBuilder problems = new StringBuilder();
        problems.append("The following set up problems were found:\n\n");

        boolean problemFound = false;
        // A plain prefix test, so any package whose name begins with this text is flagged.
        if (activity.getPackageName().startsWith("com.google.example.games")) {
            problems.append("- Package name cannot be com.google.*. You need to change the sample's package name to your own package.")
                    .append("\n");
            problemFound = true;
        }

        // Each resource is lowercased before the substring test, so the placeholder matches in any
        // letter case. With no resIds the loop is skipped and only the package check applies.
        for (int resId : resIds) {
            if (activity.getString(resId).toLowerCase().contains("replaceme")) {
                problems.append("- You must replace all placeholder IDs in the ids.xml file by your project's IDs.")
                        .append("\n");
                problemFound = true;
                // One message covers every placeholder resource, so the loop stops at the first
                // match instead of repeating the line.
                break;
            }
        }

        // The header appended earlier is shown only when at least one problem line follows it.
        if (problemFound) {
            showAlert(activity,
                    problems.append("\n\nThese problems may prevent the app from working properly.").toString());
        } else {
            setupOk = true;
        }
        return setupOk;
    }

    /**
     * Builds the dialog but does not show it; the OK button has a null listener, so pressing it
     * only dismisses the dialog.
     */
    public static Dialog makeSimpleDialog(Activity activity, String text) {
        return (new AlertDialog.Builder(activity))
                .setMessage(text)
                .setNeutralButton(android.R.string.ok, null)
                .create();
    }

    /**
     * Same as the one-argument version, with a title above the message.
     */
    public static Dialog makeSimpleDialog(Activity activity, String title, String text) {
        return (new AlertDialog.Builder(activity))
                .setTitle(title)
                .setMessage(text)
                .setNeutralButton(android.R.string.ok, null)
                .create();
    }

    /**
     * Picks a dialog for a failed activity result and shows it at once. titleResId is resolved
     * only in the fallback path, where it becomes the dialog's message rather than a title.
     */
    public static void showActivityResultError(Activity activity, int requestCode, int actionResponse,
                                               int titleResId) {
        // A null activity is only logged, because every dialog below needs it as its context.
        if (activity == null) {
            Log.e("BaseGameUtils", "*** No Activity. Can't show failure dialog!");
            return;
        }
        Dialog errorDialog = null;

        // Any other response falls through to a Play services dialog.
        switch (actionResponse) {
            case NPGoogleGame.CODE_GOOGLEGAME_SIGN_IN_FAILED:
                errorDialog = makeSimpleDialog(activity, "[TOY] SIGN_IN_FAILED");
                break;
            case NPGoogleGame.CODE_GOOGLEGAME_LICENSE_FAILED:
                errorDialog = makeSimpleDialog(activity, "[TOY] RESULT_LICENSE_FAILED");
                break;
            case NPGoogleGame.CODE_GOOGLEGAME_APP_MISCONFIGURED:
                errorDialog = makeSimpleDialog(activity, "[TOY] RESULT_APP_MISCONFIGURED");
                break;
            default:
                // The Play services dialog is chosen from the device's current availability code,
                // not from actionResponse.
                errorDialog = GooglePlayServicesUtil.getErrorDialog(
                        GooglePlayServicesUtil.isGooglePlayServicesAvailable(activity),
                        activity, requestCode, null);
                if (errorDialog == null) {
                    // get fallback dialog
                    Log.e("BaseGamesUtils",	"No standard error dialog available. Making fallback dialog.");
                    errorDialog = makeSimpleDialog(activity, activity.getString(titleResId));
                }
        }
        // errorDialog is non-null here on every path: the three fixed cases build one, and the
        // default replaces a null result with the fallback.
        errorDialog.show();
    }

    /**
     * Same mapping as the overload above, but the fallback dialog shows the given message string
     * instead of a string resource.
     */
    public static void showActivityResultError(Activity activity, int requestCode, int actionResponse,
                                               String message) {
        if (activity == null) {
            Log.e("BaseGameUtils", "*** No Activity. Can't show failure dialog!");
            return;
        }
        Dialog errorDialog = null;

        switch (actionResponse) {
            case NPGoogleGame.CODE_GOOGLEGAME_SIGN_IN_FAILED:
                errorDialog = makeSimpleDialog(activity, "[TOY] SIGN_IN_FAILED");
                break;
            case NPGoogleGame.CODE_GOOGLEGAME_LICENSE_FAILED:
                errorDialog = makeSimpleDialog(activity, "[TOY] RESULT_LICENSE_FAILED");
                break;
            case NPGoogleGame.CODE_GOOGLEGAME_APP_MISCONFIGURED:
                errorDialog = makeSimpleDialog(activity, "[TOY] RESULT_APP_MISCONFIGURED");
                break;
            default:
                errorDialog = GooglePlayServicesUtil.getErrorDialog(
                        GooglePlayServicesUtil.isGooglePlayServicesAvailable(activity),
                        activity, requestCode, null);
                if (errorDialog == null) {
                    // get fallback dialog
                    Log.e("BaseGamesUtils",	"No standard error dialog available. Making fallback dialog.");
                    errorDialog = makeSimpleDialog(activity, message);
                }
        }
        errorDialog.show();
    }

}
