/*
 * Runs a OneStoreHelper against a game activity from a call file, one call per line. The first
 * word picks a method in call, and the remaining words are its arguments. The helper is kept in a
 * field, so a "new" line must come before any other call; later calls reuse it until another "new"
 * replaces it. After each call the main looper is idled, any new toast is printed, and a
 * permission request not seen before has its permissions granted. The native callbacks are
 * overridden to print their arguments.
 */
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.evrivel.ue4.GameActivity;
import com.evrivel.ue4.Logger;
import com.evrivel.ue4.OneStoreHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;

/**
 * The Unreal engine's part for OneStoreHelper: creates the game activity, then makes the engine's
 * calls read from a file (example/unreal-calls.txt, or -Dcalls=FILE), one a line, and prints each
 * call's return and what reaches the native callbacks. The user grants the permissions the helper
 * asks for, and pays for nothing. Run by name:
 *     mvn -B -q test -Dtest=UnrealHost -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class UnrealHost {
    private OneStoreHelper helper;
    /**
     * The last request already granted, so a request that stays the latest over several lines is
     * granted and printed only once.
     */
    private ShadowActivity.PermissionsRequest answered;

    @Test
    public void run() throws Exception {
        final GameActivity activity = Robolectric.buildActivity(GameActivity.class).setup().get();
        // With no calls property, example/unreal-calls.txt is read relative to the working
        // directory.
        for (String line : Files.readAllLines(Paths.get(System.getProperty("calls", "example/unreal-calls.txt")))) {
            // Split on runs of whitespace after trimming: "BeginPurchase p1 true" gives
            // [BeginPurchase, p1, true].
            String[] words = line.trim().split("\\s+");
            if (line.trim().isEmpty() || words[0].startsWith("#")) {
                continue;
            }
            System.out.println("> " + line.trim());
            // Taken before the call, so a toast the call posts can be told apart from earlier
            // ones.
            int toasts = ShadowToast.shownToastCount();
            Object result = call(activity, words);
            if (result != null) {
                System.out.println("  returns " + result);
            }
            // Runs what the call posted to the main thread before the checks below look for its
            // effects.
            shadowOf(Looper.getMainLooper()).idle();
            // Only the latest toast's text is printed, even when the call showed more than one.
            if (ShadowToast.shownToastCount() > toasts) {
                System.out.println("  toast: " + ShadowToast.getTextOfLatestToast());
            }
            ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
            // A reference comparison: the shadow keeps returning the same request object until a
            // new request is made.
            if (request != null && request != answered) {
                answered = request;
                // Granting makes a later permission check by the helper find the permissions held;
                // no permission result is delivered to the activity.
                shadowOf(activity.getApplication()).grantPermissions(request.requestedPermissions);
                System.out.println("  the user grants " + Arrays.toString(request.requestedPermissions));
            }
        }
    }

    /**
     * Maps the first word to one helper method and parses the other words as its arguments. A
     * missing argument throws ArrayIndexOutOfBoundsException, and any call before "new" throws
     * NullPointerException on the null helper. The method's own return value is returned; void
     * methods give null, for which run prints nothing.
     */
    private Object call(GameActivity activity, String[] words) {
        switch (words[0]) {
            case "new":
                // Boolean.parseBoolean gives true only for "true", ignoring case; "yes" or a
                // missing-looking word gives false.
                helper = new OneStoreHelper(words[1], activity, Boolean.parseBoolean(words[2]), new Logger("UE4")) {
                    @Override
                    public void nativeSetStore() {
                        System.out.println("  native nativeSetStore()");
                    }

                    @Override
                    public void nativeHavePurchaseComplete(boolean bSuccess, String prodId, String transId, String receipt, String signature) {
                        // "" + bSuccess makes the boolean a string for String.join; a null id or
                        // receipt is printed as null.
                        System.out.println("  native nativeHavePurchaseComplete(" + String.join(", ", "" + bSuccess, prodId, transId, receipt, signature) + ")");
                    }

                    @Override
                    public void nativePurchaseComplete(boolean bSuccess, String prodId, String transId, String receipt, String signature) {
                        System.out.println("  native nativePurchaseComplete(" + String.join(", ", "" + bSuccess, prodId, transId, receipt, signature) + ")");
                    }
                };
                return null;
            case "SetupIapService":
                helper.SetupIapService();
                return null;
            case "SetPayload":
                helper.SetPayload(words[1]);
                return null;
            case "CheckHavePromotion":
                helper.CheckHavePromotion();
                return null;
            case "RestorePurchases":
                helper.RestorePurchases();
                return null;
            case "IsAllowedToMakePurchases":
                return helper.IsAllowedToMakePurchases();
            case "BeginPurchase":
                return helper.BeginPurchase(words[1], Boolean.parseBoolean(words[2]));
            case "QueryInAppPurchases":
                // Every remaining word is a product id; a line with none passes an empty array.
                String[] productIds = Arrays.copyOfRange(words, 1, words.length);
                // The flag array is all false, with one entry per product id.
                return helper.QueryInAppPurchases(productIds, new boolean[productIds.length]);
            case "onActivityResult":
                // The game activity hands its activity results on to the store helper.
                return helper.onActivityResult(Integer.parseInt(words[1]), Integer.parseInt(words[2]), null);
            case "ShowToastMessage":
                // The rest of the line is rejoined with single spaces, so runs of spaces in the
                // message collapse to one.
                helper.ShowToastMessage(String.join(" ", Arrays.copyOfRange(words, 1, words.length)));
                return null;
            default:
                // An unknown first word ends the whole run with this exception.
                throw new IllegalArgumentException("unknown call: " + words[0]);
        }
    }
}
