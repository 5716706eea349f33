package com.facebook.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;

/**
 * Stand-in for the Facebook SDK's login (see com.facebook.FacebookSdk): the Facebook app asks the
 * user for the permissions and answers with "access_token", "user_id" and the granted
 * "permissions", which become the current access token.
 */
public class LoginManager {
    private static final LoginManager instance = new LoginManager();

    public static LoginManager getInstance() {
        return instance;
    }

    /**
     * The callback and request code are passed on each call here, while the SDK's LoginManager
     * takes its callback once through registerCallback and needs no request code from the caller.
     */
    public void logIn(Activity activity, Collection<String> permissions, int requestCode,
                      CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        Bundle extras = new Bundle();
        extras.putStringArrayList("permissions", new ArrayList<>(permissions));
        callbackManager.open(activity, "com.facebook.LOGIN", extras, requestCode, callback, new CallbackManager.Reader<LoginResult>() {
            @Override
            public LoginResult read(Intent data) {
                ArrayList<String> granted = data.getStringArrayListExtra("permissions");
                AccessToken token = new AccessToken(data.getStringExtra("access_token"), data.getStringExtra("user_id"),
                        granted == null ? new HashSet<String>() : new HashSet<>(granted));
                // Logging in replaces the current access token before the callback sees the
                // result.
                AccessToken.setCurrentAccessToken(token);
                return new LoginResult(token);
            }
        });
    }

    public void logOut() {
        AccessToken.setCurrentAccessToken(null);
    }
}
