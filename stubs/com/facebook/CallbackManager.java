package com.facebook;

import android.app.Activity;
import android.content.Intent;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the Facebook SDK's router of activity results (see FacebookSdk): each screen opened
 * in the Facebook app waits here under its request code for the host to hand its result on.
 */
public class CallbackManager {
    /** Reads the Facebook app's answer: RESULT_OK, or an "error" extra. */
    public interface ResultHandler {
        void onActivityResult(int resultCode, Intent data);
    }

    private final Map<Integer, ResultHandler> waiting = new HashMap<>();

    public synchronized void waitFor(int requestCode, ResultHandler handler) {
        waiting.put(requestCode, handler);
    }

    /**
     * False when no screen waits for the request code.
     */
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        ResultHandler handler;
        synchronized (this) {
            handler = waiting.remove(requestCode);
        }
        if (handler == null) {
            return false;
        }
        handler.onActivityResult(resultCode, data);
        return true;
    }

    /**
     * Hands the answer to the callback: cancelled, an error, or the result that read makes.
     */
    public static <R> void deliver(int resultCode, Intent data, FacebookCallback<R> callback, Reader<R> read) {
        if (data != null && data.getStringExtra("error") != null) {
            callback.onError(new FacebookException(data.getStringExtra("error")));
        } else if (resultCode != Activity.RESULT_OK || data == null) {
            callback.onCancel();
        } else {
            callback.onSuccess(read.read(data));
        }
    }

    public interface Reader<R> {
        R read(Intent data);
    }
}
