package com.facebook.share.model;

import android.graphics.Bitmap;

/**
 * Stand-in for the Facebook SDK's image to share (see com.facebook.FacebookSdk).
 */
public class SharePhotoContent {
    public final Bitmap photo;

    /**
     * Holds a single Bitmap, while the SDK's holds a list of SharePhoto objects built through a
     * Builder.
     */
    public SharePhotoContent(Bitmap photo) {
        this.photo = photo;
    }
}
