/*
 * Builds the banner-list call: a POST to getBannerList.nx with an empty body and common crypto
 * both ways. Its answer is parsed into NXToyBannerListResult for showBanner.
 */
package kr.co.callalin.npaccount.promotion.request;

import com.callalin.core.requestpostman.constants.NXToyCryptoType;
import com.callalin.core.requestpostman.constants.NXToyRequestMethod;
import com.callalin.core.requestpostman.request.NXToyBoltRequest;

import java.util.HashMap;

import kr.co.callalin.npaccount.promotion.result.NXToyBannerListResult;

/**
 * Asks for the service's full-screen promotion banners, in the order they are shown.
 */
public class NXToyGetBannerListRequest extends NXToyBoltRequest {

    public NXToyGetBannerListRequest() {
        setMethod(NXToyRequestMethod.POST);
        addPathToHttpURL("/sdk/getBannerList.nx");
        setEncryptType(NXToyCryptoType.COMMON);
        setDecryptType(NXToyCryptoType.COMMON);
        setRequestHeader();
        setMessageBody(new HashMap<String, Object>());
        // showBanner casts the answer to this class when errorCode is 0.
        setResultClass(NXToyBannerListResult.class);
    }
}
