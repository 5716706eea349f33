/*
 * Collects activity lifecycle callbacks and hooks them to an Application in either order. A
 * callback added after registerToApplication is registered at once, and callbacks added before it
 * are registered when the Application arrives. Both methods lock the one shared instance. A
 * callback added while registerToApplication runs therefore waits, then sees the Application set,
 * and is registered once.
 */
package kr.co.callalin.npaccount;

import android.app.Application;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Keeps the activity lifecycle callbacks of the SDK's parts and registers them on the host's
 * Application, whichever comes first.
 */
public class NXPActivityLifecycleCallbackManager {
    private static final NXPActivityLifecycleCallbackManager instance = new NXPActivityLifecycleCallbackManager();
    /**
     * Callbacks stay in the list after registering, so a later, different Application gets every
     * one of them too.
     */
    private final List<Application.ActivityLifecycleCallbacks> callbacks = new CopyOnWriteArrayList<>();
    private Application application;

    public static NXPActivityLifecycleCallbackManager getInstance() {
        return instance;
    }

    public synchronized void addActivityLifecycleCallbacks(Application.ActivityLifecycleCallbacks callback) {
        callbacks.add(callback);
        if (application != null) {
            application.registerActivityLifecycleCallbacks(callback);
        }
    }

    /**
     * A second call for the same Application does nothing.
     */
    public synchronized void registerToApplication(Application application) {
        // Compared by reference, so only a different Application object starts the loop.
        if (this.application != application) {
            this.application = application;
            for (Application.ActivityLifecycleCallbacks callback : callbacks) {
                application.registerActivityLifecycleCallbacks(callback);
            }
        }
    }
}
