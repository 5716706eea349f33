package com.facebook.share.model;

import android.net.Uri;

/**
 * Stand-in for the Facebook SDK's link to share (see com.facebook.FacebookSdk).
 */
public class ShareLinkContent {
    public final Uri contentUrl;
    public final String title;
    public final String caption;
    public final String description;

    /**
     * A plain constructor with public fields, while the SDK builds this through a Builder.
     */
    public ShareLinkContent(Uri contentUrl, String title, String caption, String description) {
        this.contentUrl = contentUrl;
        this.title = title;
        this.caption = caption;
        this.description = description;
    }
}
