package com.facebook.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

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

    public void logIn(Activity activity, Collection<String> permissions, int requestCode,
                      CallbackManager callbackManager, final FacebookCallback<LoginResult> callback) {
        Bundle extras = new Bundle();
        extras.putStringArrayList("permissions", new ArrayList<>(permissions));
        callbackManager.waitFor(requestCode, new CallbackManager.ResultHandler() {
            @Override
            public void onActivityResult(int resultCode, Intent data) {
                CallbackManager.deliver(resultCode, data, callback, new CallbackManager.Reader<LoginResult>() {
                    @Override
                    public LoginResult read(Intent data) {
                        ArrayList<String> granted = data.getStringArrayListExtra("permissions");
                        Set<String> permissions = granted == null ? new HashSet<String>() : new HashSet<>(granted);
                        AccessToken token = new AccessToken(data.getStringExtra("access_token"),
                                data.getStringExtra("user_id"), permissions);
                        AccessToken.setCurrentAccessToken(token);
                        return new LoginResult(token);
                    }
                });
            }
        });
        try {
            FacebookSdk.startFacebookActivity(activity, "com.facebook.LOGIN", extras, requestCode);
        } catch (FacebookException e) {
            callbackManager.onActivityResult(requestCode, Activity.RESULT_CANCELED, new Intent().putExtra("error", e.getMessage()));
        }
    }

    public void logOut() {
        AccessToken.setCurrentAccessToken(null);
    }
}
