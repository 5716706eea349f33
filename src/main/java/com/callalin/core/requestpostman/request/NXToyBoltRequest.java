/*
 * Builds requests for the Bolt API. The constructor picks a base URL from the server environment
 * and sets both crypto types to NONE. setMessageBody serializes a map to JSON and encrypts it, and
 * setRequestHeader gathers session, device and locale values into headers, where the npparams
 * group is JSON-encoded and encrypted. Both encrypting steps read encryptType when they run, so
 * setEncryptType must be called first. The body's cipher is keyed by cryptoKey, or by the session
 * npsn when cryptoKey is below 1, while npparams always uses the header session's npsn.
 */
package com.callalin.core.requestpostman.request;

import com.callalin.core.log.ToyLog;
import com.callalin.core.preference.NXToyCommonPreferenceController;
import com.callalin.core.requestpostman.constants.NXToyCryptoType;
import com.callalin.core.requestpostman.constants.NXToyServerURL;
import com.callalin.core.session.NXToySessionManager;
import com.callalin.core.session.model.NXToySession;
import com.callalin.core.util.NXByteUtil;
import com.callalin.core.util.NXCrypto.NXCrypto;
import com.callalin.core.util.NXDateUtil;
import com.callalin.core.util.NXJsonUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * Bolt API 호출을 위한 요청 형태
 */
public class NXToyBoltRequest extends NXToyRequest {
    private static final String npsnHeaderKey = "npsn";
    private static final String npParamsHeaderKey = "npparams";
    private static final String sdkVersionHeaderKey = "sdkVer";
    private static final String osHeaderKey = "os";
    private static final String serviceIdHeaderKey = "svcID";
    private static final String npTokenHeaderKey = "npToken";
    private static final String appVersionHeaderKey = "appVersionNumber";
    private static final String appIdHeaderKey = "appId";
    private static final String timeZoneHeaderKey = "timeZone";
    private static final String adidHeaderKey = "adid";
    private static final String mncHeaderKey = "mnc";
    private static final String mccHeaderKey = "mcc";
    private static final String modelHeaderKey = "model";
    private static final String carrierNameHeaderKey = "carrierName";
    private static final String acceptLanguageHeaderKey = "acceptLanguage";
    private static final String acceptCountryHeaderKey = "acceptCountry";
    private static final String uuidHeaderKey = "uuid";
    private static final String uuid2HeaderKey = "uuid2";
    private static final String charsetHeaderKey = "charset";
    private static final String utf8CharsetValue = "utf-8";
    private static final String gaidHeaderKey = "gaid";
    private static final String userHmacKey = "YOUR_HMAC_KEY";

    public static final String LIVE_URL_WITHOUT_PATH = "https://m-api.example";
    public static final String STAGE_URL_WITHOUT_PATH = "https://alpha-m-api.example";
    public static final String DEVELOPMENT_URL_WITHOUT_PATH = "https://mt-api.example";
    public static String LOCAL_URL_WITHOUT_PATH = "https://alpha-m-api.example";

    /**
     * Key handed to the body cipher; any value below 1, including the default 0, means the current
     * session's npsn is used instead.
     */
    protected long cryptoKey;
    /**
     * Read when setMessageBody and setRequestHeader run, so changing it afterwards does not alter
     * a body or header that was already built.
     */
    protected NXToyCryptoType encryptType;

    public NXToyCryptoType getDecryptType() {
        return decryptType;
    }

    /**
     * Only stored and returned through getDecryptType here; the constructor starts it at NONE.
     */
    protected NXToyCryptoType decryptType;

    public NXToyBoltRequest() {
        // Only these four environments are matched; any other value leaves the base URL null, so a
        // later addPathToHttpURL would append to null.
        switch (NXToyServerURL.getServerEnvironments()) {
            case Live:
                setHttpURLWithoutPath(LIVE_URL_WITHOUT_PATH);
                break;
            case Stage:
                setHttpURLWithoutPath(STAGE_URL_WITHOUT_PATH);
                break;
            case Development:
                setHttpURLWithoutPath(DEVELOPMENT_URL_WITHOUT_PATH);
                break;
            case Local:
                setHttpURLWithoutPath(LOCAL_URL_WITHOUT_PATH);
                break;
        }

        encryptType = NXToyCryptoType.NONE;
        decryptType = NXToyCryptoType.NONE;
    }

    /**
     * JSON-encodes the arguments, encrypts the bytes with encryptType and stores them as the body.
     * For example, with cryptoKey 0 the key is the session npsn, while with cryptoKey 42 it is 42
     * whatever the session holds.
     */
    protected void setMessageBody(Map<String, Object> bodyArguments) {
        ToyLog.d("BodyArguments", "bodyArgs", bodyArguments);
        long npsn = cryptoKey;
        if (cryptoKey < 1) {
            npsn = NXToySessionManager.getInstance().getSession().getNpsn();
        }
        NXCrypto cryptoManager = new NXCrypto();
        // String.getBytes() uses the platform default charset, which on Android is UTF-8.
        super.setMessageBody(cryptoManager.encrypt(new NXJsonUtil().toJsonString(bodyArguments).getBytes(), encryptType, npsn));
    }

    public void setEncryptType(NXToyCryptoType encryptType) {
        this.encryptType = encryptType;
    }

    public void setDecryptType(NXToyCryptoType decryptType) {
        this.decryptType = decryptType;
    }

    /**
     * Bolt API 호출을 위한 request header 를 설정
     */
    protected void setRequestHeader() {
        // Passing null makes the overload fall back to the session manager's current session.
        setRequestHeader(null);
    }

    /*
     * Bolt API 호출을 위한 request header 를 설정
     */
    public void setRequestHeader(NXToySession session) {
        if (session == null)
            session = NXToySessionManager.getInstance().getSession();

        Map<String, String> headers = new HashMap<>();
        NXToyCommonPreferenceController cpc = NXToyCommonPreferenceController.getInstance();
        // npsn is sent as a plain decimal string, while the other identity and device fields are
        // bundled into npparams below.
        headers.put(npsnHeaderKey, Long.toString(session.getNpsn()));

        HashMap<String, Object> npParams = new HashMap<>();
        npParams.put(sdkVersionHeaderKey, "1.4.6");
        npParams.put(osHeaderKey, cpc.getOs());
        // The service ID always comes from the session manager's current session, even when a
        // different session was passed in.
        npParams.put(serviceIdHeaderKey, NXToySessionManager.getInstance().getSession().getServiceId());
        npParams.put(npTokenHeaderKey, session.getNptoken());
        npParams.put(appVersionHeaderKey, cpc.getAppVersionCode());
        npParams.put(appIdHeaderKey, cpc.getAppId());
        npParams.put(timeZoneHeaderKey, NXDateUtil.getCurrentTimeZoneOffset());
        npParams.put(adidHeaderKey, cpc.getAdvertisingId());
        npParams.put(mncHeaderKey, cpc.getMNC());
        npParams.put(mccHeaderKey, cpc.getMCC());
        npParams.put(modelHeaderKey, cpc.getDeviceModel());
        npParams.put(carrierNameHeaderKey, cpc.getCarrierName());

        // The group becomes one JSON string, which is then encrypted with encryptType keyed by the
        // header session's npsn (not cryptoKey) and hex-encoded so it can travel as a header
        // value.
        String npParamsStr = new NXJsonUtil().toJsonString(npParams);
        ToyLog.d("NPParams header keys : " + npParams.keySet());
        String encryptedNpParams = null;
        // If serializing or encrypting throws, the npparams header is left out and the remaining
        // headers are still added.
        try {
            encryptedNpParams = NXByteUtil.bytesToHexString(new NXCrypto().encrypt(npParamsStr.getBytes(), encryptType, session.getNpsn()));
            headers.put(npParamsHeaderKey, encryptedNpParams);
        } catch (Exception e) {
            ToyLog.e("Catch exception. message is " + e.getMessage());
            e.printStackTrace();
        }

        headers.put(acceptLanguageHeaderKey, cpc.getLocale());
        headers.put(acceptCountryHeaderKey, cpc.getCountry());
        headers.put(uuidHeaderKey, cpc.getUUID());
        headers.put(uuid2HeaderKey, cpc.getUUID2());
        headers.put(charsetHeaderKey, utf8CharsetValue);
        // A non-empty advertising ID is replaced by its HMAC-SHA256 hex digest, and an empty one
        // is sent as an empty gaid value.
        String hashedAdid = cpc.getAdvertisingId();
        if (!hashedAdid.isEmpty()) {
            try {
                hashedAdid = NXCrypto.encodeHmacSha256ToHexString(userHmacKey, hashedAdid);
            } catch (Exception e) {
                ToyLog.e("Catch exception. message is " + e.getMessage());
                e.printStackTrace();
            }
        }
        headers.put(gaidHeaderKey, hashedAdid);

        ToyLog.d("Set message header : " + headers);
        // Merged into the request's existing header map, so keys set by an earlier call are
        // overwritten with these values.
        super.putMessageHeader(headers);
    }

    public long getCryptoKey() {
        return cryptoKey;
    }

    public void setCryptoKey(long cryptoKey) {
        this.cryptoKey = cryptoKey;
    }
}
