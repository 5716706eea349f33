/*
 * Callback that receives forwarded activity results along with the request code, so it can tell
 * its own apart.
 */
package kr.co.callalin.mdev.android.activity;

import android.content.Intent;

/**
 * Receives the result of an activity started for result under the request code it waits for.
 */
public interface NPActivityResultCallback {

    void onActivityResult(int requestCode, int resultCode, Intent data);
}
