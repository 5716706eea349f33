/*
 * Data shape of a Facebook call's outcome; postId answers a share and url a deferred app link,
 * while the constructor hands the error code, texts and request tag to the base result.
 */
package kr.co.callalin.npaccount.auth.result;

import com.callalin.core.requestpostman.result.NXToyResult;

/**
 * The outcome of a Facebook call: the shared post's id, or the deferred app link's URL.
 */
public class NXToyFacebookResult extends NXToyResult {

    public ResultSet result = new ResultSet();

    public NXToyFacebookResult(int errorCode, String errorText, String errorDetail, int requestTag) {
        super(errorCode, errorText, errorDetail, requestTag);
    }

    public static class ResultSet {
        public String postId;
        public String url;
    }
}
