/*
 * Drives the SDK's bridge object from a command file inside a Robolectric test. One activity is
 * built, the device id, the launcher filter and the manifest metadata are set on it, and only then
 * is the bridge made. Each command line goes to ExecuteMethod with "OnResult" as the callback
 * name. The host then polls for up to three seconds, idling the main looper and settling any
 * activity started for a result, until UnityPlayer.messages grows. Fragments and notifications are
 * printed once each through one set shared across all commands.
 */
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.provider.Settings;

import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.nio.file.Files;
import java.nio.file.Paths;

import kr.co.callalin.npaccount.NPAccountForUnity;
import kr.co.callalin.npaccount.NPAccountForUnityObject;
import standin.StandInServer;

/**
 * Does the Unity engine's part for the SDK: starts the stand-in server, makes the game's activity
 * and the bridge object with a consumer key, then runs each "method<TAB>json-args" line of the file
 * that -Dcommands names through ExecuteMethod, running the main looper until the answer comes. An
 * activity the SDK starts for a result is run, and its result handed back as Unity's activity does;
 * a screen of another app, or one that waits for the player, is answered as the player backing out.
 * Every UnitySendMessage is printed by the UnityPlayer stand-in; the host prints each screen that
 * opens and each notification posted.
 */
@RunWith(RobolectricTestRunner.class)
public class UnityHost {

    @Test
    public void run() throws Exception {
        // The object point() returns is closed by try-with-resources when the run ends, whether
        // after the last command or on an exception.
        try (StandInServer server = new StandInServer().point()) {
            // setup() takes the activity through create, start and resume, so the SDK is handed a
            // resumed activity.
            Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
            // The device's ANDROID_ID, which every device has.
            Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "unity-host-device");
            // Done before any command, so an intent for the package's launcher resolves to this
            // activity.
            registerLauncher(activity);
            // What the game's manifest gives the SDK: push version, sender and service key, Facebook app id.
            StandInServer.metaData(activity, "com.callalin.platform.push.version", "2", "com.callalin.platform.push.senderID", "1234567890",
                    "com.callalin.platform.ServiceKey", "2003.CLIENT7.toy", "com.facebook.sdk.ApplicationId", "fb-app-1");
            // The consumer key passed here is the same one the ServiceKey metadata carries.
            NPAccountForUnityObject unity = new NPAccountForUnityObject(activity, "2003.CLIENT7.toy");
            // Holds every fragment and notification already printed, across all commands, so each
            // is reported once.
            java.util.Set<Object> shown = new java.util.HashSet<>();
            // The commands property must name a readable file; left unset, Paths.get is given null
            // and the run fails.
            for (String line : Files.readAllLines(Paths.get(System.getProperty("commands")))) {
                // A line holding only spaces is neither empty nor a comment, so it is run with
                // those spaces as the method name.
                if (line.isEmpty() || line.startsWith("#")) {
                    continue;
                }
                // A limit of 2 splits at the first tab only, so the JSON may itself hold tabs:
                // "login\t{"a":1}" gives method login and args {"a":1}. A line with no tab gives a
                // one-element array.
                String[] command = line.split("\t", 2);
                System.out.println("> " + line);
                // Taken before the call, so a message sent synchronously inside ExecuteMethod
                // already counts and skips the wait below.
                int before = UnityPlayer.messages.size();
                // A line with no argument part passes an empty string, not null.
                unity.ExecuteMethod(activity, command[0], command.length > 1 ? command[1] : "", "OnResult");
                // Settles an activity the call started synchronously before any waiting begins.
                answerActivityResult(activity);
                // The answer, or a screen the SDK starts, may come only after a server call.
                long end = System.currentTimeMillis() + 3000;
                // Waits until at least one new message has come or 3000 ms have passed; a timeout
                // is not reported, and the next command runs regardless.
                while (UnityPlayer.messages.size() == before && System.currentTimeMillis() < end) {
                    // Checked on every turn, because a screen may be started only after a server
                    // answer is handled on the looper.
                    answerActivityResult(activity);
                    // idle runs the tasks posted to the main looper so far; the sleep gives other
                    // threads time to post more.
                    shadowOf(Looper.getMainLooper()).idle();
                    Thread.sleep(10);
                }
                for (android.app.Fragment screen : activity.getFragmentManager().getFragments()) {
                    if (shown.add(screen)) {
                        System.out.println("  shows " + screen.getClass().getSimpleName());
                    }
                }
                // The shadow returns every notification posted so far, so earlier ones come back
                // on each command and the set filters them out.
                for (Notification posted : shadowOf((NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications()) {
                    if (shown.add(posted)) {
                        System.out.println("  posts notification " + posted.extras.getCharSequence(Notification.EXTRA_TITLE) + ": " + posted.extras.getCharSequence(Notification.EXTRA_TEXT));
                    }
                }
                // Bridge fields are printed after any command whose method name starts with load.
                if (command[0].startsWith("load")) {
                    System.out.println("  uuid=" + unity.uuid + " loginType=" + unity.loginType + " locale=" + unity.locale + " country=" + unity.country);
                }
            }
        }
    }

    /** The game's manifest makes its activity the package's launcher, which a notification opens. */
    private static void registerLauncher(Activity activity) throws Exception {
        // The activity's own component becomes the MAIN/LAUNCHER target; addActivityIfNotPresent
        // leaves an existing entry as it is.
        ComponentName launcher = activity.getComponentName();
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(launcher);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(launcher, filter);
    }

    /**
     * Settles at most one started activity, the next one the shadow holds, in one of three ways: a
     * permission request is granted, an intent with no component is cancelled, and any other is
     * run as a real activity. Each branch ends by calling the SDK singleton with the same request
     * code. With nothing started, it returns at once.
     */
    private static void answerActivityResult(Activity activity) throws Exception {
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        if (started == null) {
            return;
        }
        // An intent that carries the permission-names extra is handled as a permission request.
        String[] permissions = started.intent.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES");
        if (permissions != null) {
            // The player grants what the SDK asks for: the system grants it to the app and answers
            // the activity, which hands the answer on.
            System.out.println("  the player grants " + String.join(", ", permissions));
            // A new int array is all zeros, and 0 is PackageManager.PERMISSION_GRANTED, so every
            // permission is reported granted.
            int[] granted = new int[permissions.length];
            // Granted before the results are delivered, so a check the SDK makes while handling
            // them finds the permissions held.
            shadowOf(activity.getApplication()).grantPermissions(permissions);
            shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, new Intent()
                    .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", permissions)
                    .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", granted));
            // The same answer is also passed to the SDK singleton directly, as the engine's
            // activity would forward it.
            NPAccountForUnity.getInstance(activity).onRequestPermissionsResult(activity, started.requestCode, permissions, granted);
            return;
        }
        // No component means an implicit intent, naming only an action or a package, which no
        // activity in this run serves.
        if (started.intent.getComponent() == null) {
            // Another app's screen: the player backs out of it.
            System.out.println("  opens " + started.intent.getAction() + " in " + started.intent.getPackage() + "; the player backs out");
            // The cancel is passed with null data.
            NPAccountForUnity.getInstance(activity).onActivityResult(activity, started.requestCode, Activity.RESULT_CANCELED, null);
            return;
        }
        // The component's class must be on the classpath and be an Activity subclass; otherwise
        // forName or asSubclass throws and the run fails.
        Class<? extends Activity> type = Class.forName(started.intent.getComponent().getClassName()).asSubclass(Activity.class);
        // Built with the started intent so the screen can read its extras, and set up the same way
        // as the main activity.
        Activity child = Robolectric.buildActivity(type, started.intent).setup().get();
        System.out.println("  runs " + type.getSimpleName());
        // Some screens finish by themselves once the server answers.
        long end = System.currentTimeMillis() + 3000;
        while (!child.isFinishing() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        if (!child.isFinishing()) {
            // A screen that waits for the player: the player backs out of it.
            System.out.println("  the player backs out");
            // A plain Activity's back press finishes it, and its result stays RESULT_CANCELED
            // unless the screen set another result.
            child.onBackPressed();
        }
        // A finished screen that set no result gives null data and RESULT_CANCELED.
        Intent data = shadowOf(child).getResultIntent();
        // Forwarded under the request code the SDK used to start the screen, so the SDK can match
        // the answer to its request.
        NPAccountForUnity.getInstance(activity).onActivityResult(activity, started.requestCode, shadowOf(child).getResultCode(), data);
    }
}
