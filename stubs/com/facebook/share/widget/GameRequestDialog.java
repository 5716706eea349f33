package com.facebook.share.widget;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.share.model.GameRequestContent;

import java.util.ArrayList;

/**
 * Stand-in for the Facebook SDK's app request screen (see com.facebook.FacebookSdk): the Facebook
 * app sends the request and answers with its "request_id".
 */
public class GameRequestDialog {
    public static final int REQUEST_CODE = 64208;

    public static class Result {
        private final String requestId;

        Result(String requestId) {
            this.requestId = requestId;
        }

        public String getRequestId() {
            return requestId;
        }
    }

    private final Activity activity;
    private CallbackManager callbackManager;
    private FacebookCallback<Result> callback;

    public GameRequestDialog(Activity activity) {
        this.activity = activity;
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<Result> callback) {
        this.callbackManager = callbackManager;
        this.callback = callback;
    }

    public void show(GameRequestContent content) {
        Bundle extras = new Bundle();
        extras.putStringArrayList("to", new ArrayList<>(content.recipients));
        extras.putString("title", content.title);
        extras.putString("message", content.message);
        callbackManager.waitFor(REQUEST_CODE, new CallbackManager.ResultHandler() {
            @Override
            public void onActivityResult(int resultCode, Intent data) {
                CallbackManager.deliver(resultCode, data, callback, new CallbackManager.Reader<Result>() {
                    @Override
                    public Result read(Intent data) {
                        return new Result(data.getStringExtra("request_id"));
                    }
                });
            }
        });
        try {
            FacebookSdk.startFacebookActivity(activity, "com.facebook.APP_REQUEST", extras, REQUEST_CODE);
        } catch (FacebookException e) {
            callback.onError(e);
        }
    }
}
