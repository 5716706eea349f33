package unnamed;

import kr.co.callalin.mdev.locale.NXLocale;
import kr.co.callalin.npaccount.NXToyLocaleManager;
import kr.co.callalin.toy.api.request.NXToyRequestListener;
import kr.co.callalin.toy.api.result.NXToyCountryResult;
import kr.co.callalin.toy.api.result.NXToyResult;
import kr.co.callalin.toy.listener.NPListener;

/**
 * 국가 코드 조회 결과를 처리하는 리스너
 * 조회에 실패하면 NXToyLocaleManager 의 국가 정보를 사용
 */
public class CountryCodeListener implements NXToyRequestListener {

    final NXToyLocaleManager localeManager;

    final NPListener listener;

    /**
     * @param localeManager 조회 실패 시 국가 정보를 제공하는 manager
     * @param listener listener
     */
    public CountryCodeListener(NXToyLocaleManager localeManager, NPListener listener) {
        this.localeManager = localeManager;
        this.listener = listener;
    }

    /**
     * 국가코드를 받아오는 콜백 메소드
     * @param result 서버 결과
     */
    public void onComplete(NXToyResult result) {
        if(result.errorCode == 0) {
            NXToyCountryResult countryResult = (NXToyCountryResult)result;
            // The server sends only the country string. Its numeric code is looked up locally
            // through NXLocale.
            countryResult.result.countryCode = NXLocale.getCountryCode(countryResult.result.country).getCountryCodeNumber();
            this.listener.onResult(countryResult);
        } else {
            // On failure the same result object is reused, and both fields are filled from the
            // locale manager's country. errorCode stays nonzero, so the listener can still see the
            // failure.
            NXToyCountryResult countryResult = (NXToyCountryResult)result;
            countryResult.result.country = this.localeManager.getCountry().getCountryCode();
            countryResult.result.countryCode = this.localeManager.getCountry().getCountryCodeNumber();
            this.listener.onResult(countryResult);
        }
    }
}
