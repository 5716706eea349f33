/*
 * Builds the POST that raises one banner's click count, sent once for each landed click. The body
 * carries only the bannerID, with common crypto both ways.
 */
package kr.co.callalin.npaccount.promotion.request;

import com.callalin.core.requestpostman.constants.NXToyCryptoType;
import com.callalin.core.requestpostman.constants.NXToyRequestMethod;
import com.callalin.core.requestpostman.request.NXToyBoltRequest;
import com.callalin.core.requestpostman.result.NXToyResult;

import java.util.HashMap;

/**
 * Counts one click on a banner.
 */
public class NXToyIncrBannerClickCountRequest extends NXToyBoltRequest {

    public NXToyIncrBannerClickCountRequest(int bannerID) {
        setMethod(NXToyRequestMethod.POST);
        addPathToHttpURL("/sdk/incrBannerClickCount.nx");
        setEncryptType(NXToyCryptoType.COMMON);
        setDecryptType(NXToyCryptoType.COMMON);
        setRequestHeader();
        HashMap<String, Object> body = new HashMap<String, Object>();
        body.put("bannerID", bannerID);
        setMessageBody(body);
        // Only the error code is used: land logs it when it is non-zero.
        setResultClass(NXToyResult.class);
    }
}
