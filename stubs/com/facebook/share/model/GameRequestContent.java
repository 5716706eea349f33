package com.facebook.share.model;

import java.util.List;

/**
 * Stand-in for the Facebook SDK's app request to friends (see com.facebook.FacebookSdk).
 */
public class GameRequestContent {
    public final List<String> recipients;
    public final String title;
    public final String message;

    /**
     * A plain constructor with public fields, while the SDK builds this through a Builder.
     */
    public GameRequestContent(List<String> recipients, String title, String message) {
        this.recipients = recipients;
        this.title = title;
        this.message = message;
    }
}
