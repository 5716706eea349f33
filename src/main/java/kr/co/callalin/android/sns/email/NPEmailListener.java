/*
 * The single callback by which an email screen hands its outcome, as a code, a message and data,
 * back to the caller.
 */
package kr.co.callalin.android.sns.email;

import android.os.Bundle;

/**
 * Receives the outcome of an email screen: 0 with the server's result as JSON under
 * "toyresult", 90201 when the user closed the screen, 90204 when the user went back a step.
 */
public interface NPEmailListener {

    void onComplete(int code, String message, Bundle data);
}
