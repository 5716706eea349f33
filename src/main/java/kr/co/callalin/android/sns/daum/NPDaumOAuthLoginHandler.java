/*
 * Base handler for the login page's outcome. It is bound to the main looper, so subclasses always
 * handle its messages on the main thread, whatever thread posts them.
 */
package kr.co.callalin.android.sns.daum;

import android.os.Handler;
import android.os.Looper;

/**
 * Takes the login page's outcome on the main thread: a Message whose what is one of the states
 * below and whose obj is the URL the page ended on.
 */
public abstract class NPDaumOAuthLoginHandler extends Handler {
    /** The page reached the callback URL. */
    public static final int STATE_CALLBACK = 1;
    /** The page could not be loaded. */
    public static final int STATE_NETWORK_FAIL = 2;

    protected NPDaumOAuthLoginHandler() {
        super(Looper.getMainLooper());
    }
}
