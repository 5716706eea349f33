/*
 * Keeps one waiting callback per request code. open starts the Facebook app's screen and then
 * registers the callback, or calls onError at once if starting fails. onActivityResult removes the
 * entry and delivers it once, so a repeated code answers false.
 */
package com.facebook;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the Facebook SDK's router of activity results (see FacebookSdk): each screen opened
 * in the Facebook app waits here under its request code for the host to hand its result on.
 */
public class CallbackManager {
    /** Makes the screen's result from the Facebook app's answer. */
    public interface Reader<R> {
        R read(Intent data);
    }

    private final Map<Integer, Waiting<?>> waiting = new HashMap<>();

    /**
     * Opens the Facebook app's screen for the action; the callback gets its answer: cancelled,
     * an "error" extra, or the result that read makes of it.
     */
    public synchronized <R> void open(Activity activity, String action, Bundle extras, int requestCode,
                                      FacebookCallback<R> callback, Reader<R> read) {
        try {
            FacebookSdk.startFacebookActivity(activity, action, extras, requestCode);
            waiting.put(requestCode, new Waiting<>(callback, read));
        } catch (FacebookException e) {
            callback.onError(e);
        }
    }

    /**
     * False when no screen waits for the request code.
     */
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        Waiting<?> screen;
        synchronized (this) {
            screen = waiting.remove(requestCode);
        }
        if (screen == null) {
            return false;
        }
        screen.deliver(resultCode, data);
        return true;
    }

    private static class Waiting<R> {
        final FacebookCallback<R> callback;
        final Reader<R> read;

        Waiting(FacebookCallback<R> callback, Reader<R> read) {
            this.callback = callback;
            this.read = read;
        }

        void deliver(int resultCode, Intent data) {
            if (data != null && data.getStringExtra("error") != null) {
                callback.onError(new FacebookException(data.getStringExtra("error")));
            } else if (resultCode != Activity.RESULT_OK || data == null) {
                callback.onCancel();
            } else {
                callback.onSuccess(read.read(data));
            }
        }
    }
}
