/*
 * Callback for one permission request; each grantResults entry is
 * PackageManager.PERMISSION_GRANTED or PERMISSION_DENIED.
 */
package kr.co.callalin.mdev.android.permission;

/**
 * Receives the outcome of a runtime permission request; the arrays are parallel.
 */
public interface NXRuntimePermissionListener {

    void onResult(int requestCode, String[] permissions, int[] grantResults);
}
