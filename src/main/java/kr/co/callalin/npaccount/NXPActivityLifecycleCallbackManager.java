package kr.co.callalin.npaccount;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Registers itself once on the Application and hands every activity lifecycle event to the
 * callbacks the SDK's parts have added.
 */
public class NXPActivityLifecycleCallbackManager implements Application.ActivityLifecycleCallbacks {
    private static final NXPActivityLifecycleCallbackManager instance = new NXPActivityLifecycleCallbackManager();
    private final List<Application.ActivityLifecycleCallbacks> callbacks = new CopyOnWriteArrayList<>();
    private Application application;

    public static NXPActivityLifecycleCallbackManager getInstance() {
        return instance;
    }

    public void addActivityLifecycleCallbacks(Application.ActivityLifecycleCallbacks callback) {
        callbacks.add(callback);
    }

    /**
     * A second call for the same Application does nothing.
     */
    public synchronized void registerToApplication(Application application) {
        if (this.application != application) {
            if (this.application != null) {
                this.application.unregisterActivityLifecycleCallbacks(this);
            }
            this.application = application;
            application.registerActivityLifecycleCallbacks(this);
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        for (Application.ActivityLifecycleCallbacks callback : callbacks) callback.onActivityCreated(activity, savedInstanceState);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        for (Application.ActivityLifecycleCallbacks callback : callbacks) callback.onActivityStarted(activity);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        for (Application.ActivityLifecycleCallbacks callback : callbacks) callback.onActivityResumed(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        for (Application.ActivityLifecycleCallbacks callback : callbacks) callback.onActivityPaused(activity);
    }

    @Override
    public void onActivityStopped(Activity activity) {
        for (Application.ActivityLifecycleCallbacks callback : callbacks) callback.onActivityStopped(activity);
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        for (Application.ActivityLifecycleCallbacks callback : callbacks) callback.onActivitySaveInstanceState(activity, outState);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        for (Application.ActivityLifecycleCallbacks callback : callbacks) callback.onActivityDestroyed(activity);
    }
}
