/*
 * Wraps runtime permission checks and requests for an activity. A request stores its listener
 * under the request code and then asks the system. The host must pass the system's answer to
 * onRequestPermissionsResult, which removes that listener and calls it, so each listener runs at
 * most once. The singleton's listener map is the only shared state.
 */
package kr.co.callalin.mdev.android.permission;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Process;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * Asks for runtime permissions and hands each outcome, which the host forwards through
 * onRequestPermissionsResult, to the listener of its request code.
 */
public class NXRuntimePermissionManager {
    private static final NXRuntimePermissionManager instance = new NXRuntimePermissionManager();
    private final Map<Integer, NXRuntimePermissionListener> listeners = new HashMap<>();

    public static NXRuntimePermissionManager getInstance() {
        return instance;
    }

    public boolean checkGrantedPermission(Activity activity, String permission) {
        // Checking against the app's own process and user ids gives the same answer as
        // checkSelfPermission.
        return activity.checkPermission(permission, Process.myPid(), Process.myUid()) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Whether the app's manifest asks for the permission at all; one it does not can never be
     * granted.
     */
    public boolean isPermissionFromManifest(Activity activity, String permission) {
        try {
            PackageInfo info = activity.getPackageManager().getPackageInfo(activity.getPackageName(), PackageManager.GET_PERMISSIONS);
            // A package that lists no permissions has a null array, which counts as not requested.
            return info.requestedPermissions != null && Arrays.asList(info.requestedPermissions).contains(permission);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Asks at once, with no explanation first.
     */
    public void requestPermissionsWithoutExplanation(Activity activity, String[] permissions, int requestCode, NXRuntimePermissionListener listener) {
        // Stored under the code so that the answer can find it; an earlier listener under the same
        // code is replaced and never called.
        listeners.put(requestCode, listener);
        activity.requestPermissions(permissions, requestCode);
    }

    /**
     * An outcome whose request code no listener waits for is dropped.
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        NXRuntimePermissionListener listener = listeners.remove(requestCode);
        if (listener != null) {
            listener.onResult(requestCode, permissions, grantResults);
        }
    }
}
