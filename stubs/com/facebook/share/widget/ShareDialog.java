package com.facebook.share.widget;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.model.SharePhotoContent;

/**
 * Stand-in for the Facebook SDK's share screen (see com.facebook.FacebookSdk): the Facebook app
 * posts the link or image and answers with the "post_id".
 */
public class ShareDialog {
    public static final int REQUEST_CODE = 64207;

    private final Activity activity;
    private CallbackManager callbackManager;
    private FacebookCallback<Sharer.Result> callback;

    public ShareDialog(Activity activity) {
        this.activity = activity;
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<Sharer.Result> callback) {
        this.callbackManager = callbackManager;
        this.callback = callback;
    }

    public void show(ShareLinkContent content) {
        Bundle extras = new Bundle();
        extras.putString("link", content.contentUrl == null ? null : content.contentUrl.toString());
        extras.putString("title", content.title);
        extras.putString("caption", content.caption);
        extras.putString("description", content.description);
        show(extras);
    }

    public void show(SharePhotoContent content) {
        Bundle extras = new Bundle();
        extras.putParcelable("photo", content.photo);
        show(extras);
    }

    /**
     * Both kinds of content go through this one path, and the answer is only a post id. Because
     * callbackManager is used without a check, registerCallback has to come first, or this throws
     * a NullPointerException.
     */
    private void show(Bundle extras) {
        callbackManager.open(activity, "com.facebook.SHARE", extras, REQUEST_CODE, callback, new CallbackManager.Reader<Sharer.Result>() {
            @Override
            public Sharer.Result read(Intent data) {
                return new Sharer.Result(data.getStringExtra("post_id"));
            }
        });
    }
}
