package com.facebook.share.widget;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.share.model.GameRequestContent;

import java.util.ArrayList;

/**
 * Stand-in for the Facebook SDK's app request screen (see com.facebook.FacebookSdk): the Facebook
 * app sends the request to the recipients ("to") and answers with its "request_id".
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

    /**
     * The request goes out as intent extras through CallbackManager.open and is read back only as
     * a request id. Because callbackManager is used without a check, registerCallback has to come
     * first, or this throws a NullPointerException.
     */
    public void show(GameRequestContent content) {
        Bundle extras = new Bundle();
        extras.putStringArrayList("to", new ArrayList<>(content.recipients));
        extras.putString("title", content.title);
        extras.putString("message", content.message);
        callbackManager.open(activity, "com.facebook.APP_REQUEST", extras, REQUEST_CODE, callback, new CallbackManager.Reader<Result>() {
            @Override
            public Result read(Intent data) {
                return new Result(data.getStringExtra("request_id"));
            }
        });
    }
}
