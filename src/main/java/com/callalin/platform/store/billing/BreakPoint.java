/*
 * Gates a flow: on a break the callback, if any, gets null at once on the calling thread;
 * otherwise a ContinueCheckRunnable with the message and callback is queued on the main thread.
 */
package com.callalin.platform.store.billing;

import android.os.Handler;
import android.os.Looper;

import unnamed.ContinueCallback;
import unnamed.ContinueCheckRunnable;

public class BreakPoint {
	public static void checkContinue(final String contextMessage, boolean isBreak, final ContinueCallback completeCallback) {

		if(isBreak) {
			if(completeCallback != null) {
				completeCallback.onResult(null);
			}
			return;
		}

		new Handler(Looper.getMainLooper()).post(new ContinueCheckRunnable(contextMessage, completeCallback));
	}
}
