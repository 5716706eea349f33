package com.evrivel.ue4;

import android.app.Activity;

/**
 * Stand-in for the Unreal Engine's game activity (a NativeActivity on a device). The store helper
 * uses it only as its Activity: to run on the UI thread, show toasts and ask for permissions.
 */
public class GameActivity extends Activity {
}
