/*
 * Built only by NXBannerManager, each result starts with error code 0 and empty texts. showBanner
 * overwrites those fields when a failed list fetch ends the screen.
 */
package kr.co.callalin.npaccount.promotion.result;

import com.callalin.core.requestpostman.result.NXToyResult;

import kr.co.callalin.npaccount.auth.result.model.NXToyBanner;

/**
 * What happened on a banner screen, tagged ShowBanner or ShowEndingBanner: a banner was clicked,
 * the screen closed, or the player chose to quit the game.
 */
public class NXToyBannerResult extends NXToyResult {
    /**
     * These are the codes held in result.action. EXIT comes only from the ending banner's exit
     * button.
     */
    public static final int ACTION_CLICK = 0;
    public static final int ACTION_CLOSE = 1;
    public static final int ACTION_EXIT = 2;

    public ResultSet result = new ResultSet();

    public NXToyBannerResult(int requestTag, int action, NXToyBanner banner) {
        super(0, "", "", requestTag);
        result.action = action;
        result.banner = banner;
    }

    public static class ResultSet {
        public int action;
        /**
         * The clicked banner; null when the screen closed with no banner to name.
         */
        public NXToyBanner banner;
    }
}
