/*
 * Routes activity results to one-shot callbacks keyed by request code. An SDK screen registers a
 * callback before it starts an activity for result, and onActivityResult later removes that
 * callback and runs it. The singleton's map is the only shared state, so a callback must be
 * registered before its result arrives.
 */
package kr.co.callalin.mdev.android.activity;

import android.content.Intent;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps one callback per request code for the activities the SDK starts for result, and hands
 * each result, which the host forwards through NPAccount.onActivityResult, to its callback once.
 */
public class NPActivityResultManager {
    private static final NPActivityResultManager instance = new NPActivityResultManager();
    private final Map<Integer, NPActivityResultCallback> callbacks = new HashMap<>();

    public static NPActivityResultManager getInstance() {
        return instance;
    }

    public void registerActivityResultCallback(int requestCode, NPActivityResultCallback callback) {
        // A second registration under the same code replaces the first, whose callback then never
        // runs.
        callbacks.put(requestCode, callback);
    }

    /**
     * False when no callback waits for the request code.
     */
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        // Removing rather than reading makes each callback run at most once; a second result for
        // the same code finds nothing and gives false.
        NPActivityResultCallback callback = callbacks.remove(requestCode);
        if (callback == null) {
            return false;
        }
        callback.onActivityResult(requestCode, resultCode, data);
        return true;
    }
}
