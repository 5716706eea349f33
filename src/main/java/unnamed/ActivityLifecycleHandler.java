/*
 * Registered as the Application's activity lifecycle callbacks, it acts on just one event and
 * leaves the other six empty.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import kr.co.callalin.npaccount.push.NXPPush;

/**
 * Hands the intent of every activity that starts to NXPPush, which reports a push click when the
 * intent came from a push notification.
 */
public class ActivityLifecycleHandler implements Application.ActivityLifecycleCallbacks {

    /**
     * onActivityStarted fires each time an activity becomes visible, so the same intent is handed
     * over again on every return to that activity, and NXPPush.onNewIntent sees it each time.
     */
    @Override
    public void onActivityStarted(Activity activity) {
        NXPPush.onNewIntent(activity.getIntent());
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
