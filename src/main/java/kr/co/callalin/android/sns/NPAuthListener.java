/*
 * The single callback through which the plugins report every outcome, success and failure alike.
 */
package kr.co.callalin.android.sns;

import android.os.Bundle;

/**
 * Receives the outcome of a plugin call: 0 or an error code, a message and the data, either of
 * which may be null.
 */
public interface NPAuthListener {

    void onResult(int code, String message, Bundle data);
}
