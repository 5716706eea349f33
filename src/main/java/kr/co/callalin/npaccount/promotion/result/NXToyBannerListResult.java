/*
 * Holds the parsed banner list, tagged GetBannerList, starting with error code 0 and empty texts.
 */
package kr.co.callalin.npaccount.promotion.result;

import com.callalin.core.requestpostman.constants.NXToyRequestTag;
import com.callalin.core.requestpostman.result.NXToyResult;

import java.util.List;

import kr.co.callalin.npaccount.auth.result.model.NXToyBanner;

/**
 * WorkId : GetBannerList
 */
public class NXToyBannerListResult extends NXToyResult {

    public ResultSet result = new ResultSet();

    public NXToyBannerListResult() {
        super(0, "", "", NXToyRequestTag.GetBannerList.getValue());
    }

    public static class ResultSet {
        /**
         * When this is null, showBanner treats it as no banners and reports a close.
         */
        public List<NXToyBanner> banners;
    }
}
