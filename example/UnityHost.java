import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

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
 * activity the SDK starts for a result is run, and its result handed back as Unity's activity does.
 * Every UnitySendMessage is printed by the UnityPlayer stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class UnityHost {

    @Test
    public void run() throws Exception {
        try (StandInServer server = new StandInServer().point()) {
            Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
            // What the game's manifest gives the SDK: push version and sender, Facebook app id.
            StandInServer.metaData(activity, "com.callalin.platform.push.version", "2",
                    "com.callalin.platform.push.senderID", "1234567890", "com.facebook.sdk.ApplicationId", "fb-app-1");
            NPAccountForUnityObject unity = new NPAccountForUnityObject(activity, "2003.CLIENT7.toy");
            java.util.Set<Object> shown = new java.util.HashSet<>();
            for (String line : Files.readAllLines(Paths.get(System.getProperty("commands")))) {
                if (line.isEmpty() || line.startsWith("#")) {
                    continue;
                }
                String[] command = line.split("\t", 2);
                System.out.println("> " + line);
                int before = UnityPlayer.messages.size();
                unity.ExecuteMethod(activity, command[0], command.length > 1 ? command[1] : "", "OnResult");
                answerActivityResult(activity);
                long end = System.currentTimeMillis() + 3000;
                while (UnityPlayer.messages.size() == before && System.currentTimeMillis() < end) {
                    shadowOf(Looper.getMainLooper()).idle();
                    Thread.sleep(10);
                }
                for (android.app.Fragment screen : activity.getFragmentManager().getFragments()) {
                    if (shown.add(screen)) {
                        System.out.println("  shows " + screen.getClass().getSimpleName());
                    }
                }
                if (command[0].startsWith("load")) {
                    System.out.println("  uuid=" + unity.uuid + " loginType=" + unity.loginType + " locale=" + unity.locale + " country=" + unity.country);
                }
            }
        }
    }

    private static void answerActivityResult(Activity activity) throws Exception {
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        if (started == null) {
            return;
        }
        String[] permissions = started.intent.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES");
        if (permissions != null) {
            // The player grants what the SDK asks for, and the activity hands the answer on.
            System.out.println("  the player grants " + String.join(", ", permissions));
            NPAccountForUnity.getInstance(activity).onRequestPermissionsResult(activity, started.requestCode, permissions, new int[permissions.length]);
            return;
        }
        Class<? extends Activity> type = Class.forName(started.intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity child = Robolectric.buildActivity(type, started.intent).setup().get();
        StandInServer.await(child::isFinishing);
        Intent data = shadowOf(child).getResultIntent();
        NPAccountForUnity.getInstance(activity).onActivityResult(activity, started.requestCode, shadowOf(child).getResultCode(), data);
    }
}
