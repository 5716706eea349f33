/*
 * Builds request objects for the toy API from a request type and a session. createRequest first
 * assembles a tool set through createRequestTools, which takes a cipher from makeCrypt, a network
 * chosen by the session's region, the default platform info and a JSON result maker for the type.
 * It then maps the type to a request class and falls back to NXToyDefaultRequest. makeCrypt sorts
 * types into four schemes: a fixed-key cipher, an AES cipher keyed from the session's npsn, an AES
 * cipher on the shared hex key, and an email-info cipher. The same type value is passed into the
 * network, the result maker and the request, so each of them can branch on it.
 */
package kr.co.callalin.toy.app;

import java.util.Locale;

import kr.co.callalin.mdev.crypt.NXCrypto;
import kr.co.callalin.mdev.util.NXByteUtil;
import kr.co.callalin.toy.api.request.NXToyAgreeTermsRequest;
import kr.co.callalin.toy.api.request.NXToyCheckEmailAccountRegisteredRequest;
import kr.co.callalin.toy.api.request.NXToyCheckPaidGoogleAccountRequest;
import kr.co.callalin.toy.api.request.NXToyCreateMGTokenRequest;
import kr.co.callalin.toy.api.request.NXToyCreateTokenRequest;
import kr.co.callalin.toy.api.request.NXToyEmailAccountResetPasswordRequest;
import kr.co.callalin.toy.api.request.NXToyEmailAccountSignUpRequest;
import kr.co.callalin.toy.api.request.NXToyEncryptForJoinNXKWithGPlus;
import kr.co.callalin.toy.api.request.NXToyEncryptForNXKRealNameAuthentication;
import kr.co.callalin.toy.api.request.NXToyEnterRequest;
import kr.co.callalin.toy.api.request.NXToyGetBannerListRequest;
import kr.co.callalin.toy.api.request.NXToyGetClientIDRequest;
import kr.co.callalin.toy.api.request.NXToyGetCountryRequest;
import kr.co.callalin.toy.api.request.NXToyGetCustomerServiceInfoRequest;
import kr.co.callalin.toy.api.request.NXToyGetEmailUserInfoRequest;
import kr.co.callalin.toy.api.request.NXToyGetGameInfoRequest;
import kr.co.callalin.toy.api.request.NXToyGetInitDataRequest;
import kr.co.callalin.toy.api.request.NXToyGetMigrationInfoRequest;
import kr.co.callalin.toy.api.request.NXToyGetNPSNsRequest;
import kr.co.callalin.toy.api.request.NXToyGetNexonSNRequest;
import kr.co.callalin.toy.api.request.NXToyGetNpsnRequest;
import kr.co.callalin.toy.api.request.NXToyGetPlateInfoRequest;
import kr.co.callalin.toy.api.request.NXToyGetPolicyRequest;
import kr.co.callalin.toy.api.request.NXToyGetPromotionRequest;
import kr.co.callalin.toy.api.request.NXToyGetSvcInfoRequest;
import kr.co.callalin.toy.api.request.NXToyGetTermsListRequest;
import kr.co.callalin.toy.api.request.NXToyGetTermsRequest;
import kr.co.callalin.toy.api.request.NXToyGetUserInfoRequest;
import kr.co.callalin.toy.api.request.NXToyIncrBannerClickCountRequest;
import kr.co.callalin.toy.api.request.NXToyLinkMemIDToNPSNRequest;
import kr.co.callalin.toy.api.request.NXToyLinkPaidGoogleAccount;
import kr.co.callalin.toy.api.request.NXToyLoginRequest;
import kr.co.callalin.toy.api.request.NXToyLogoutRequest;
import kr.co.callalin.toy.api.request.NXToyMigrationRequest;
import kr.co.callalin.toy.api.request.NXToyOffPushRequest;
import kr.co.callalin.toy.api.request.NXToyOnPushRequest;
import kr.co.callalin.toy.api.request.NXToyPutCouponRequest;
import kr.co.callalin.toy.api.request.NXToyRecoverUserRequest;
import kr.co.callalin.toy.api.request.NXToyRegisterPushRequest;
import kr.co.callalin.toy.api.request.NXToyRequest;
import kr.co.callalin.toy.api.request.NXToyRequestType;
import kr.co.callalin.toy.api.request.NXToyUnlinkMemIDToNPSNRequest;
import kr.co.callalin.toy.api.request.NXToyUnregisterPushRequest;
import kr.co.callalin.toy.api.request.NXToyUnregisterRequest;
import kr.co.callalin.toy.api.request.NXToyValidateMGTokenRequest;
import kr.co.callalin.toy.api.request.NXToyValidatePolicyRequest;
import kr.co.callalin.toy.api.request.tools.NXToyRequestTools;
import kr.co.callalin.toy.api.request.tools.NXToyRequestTools$Builder;
import kr.co.callalin.toy.api.request.tools.crypt.NXToyAesCrypt;
import kr.co.callalin.toy.api.request.tools.crypt.NXToyCrypt;
import kr.co.callalin.toy.api.request.tools.net.NXToyAwsHttpNetwork;
import kr.co.callalin.toy.api.request.tools.net.NXToyKorHttpNetwork;
import kr.co.callalin.toy.api.request.tools.platforminfo.NXToyPlatformInfo;
import kr.co.callalin.toy.api.request.tools.result.NXToyJsonResultMaker;
import kr.co.callalin.toy.session.NXToySession;

import unnamed.NXToyDefaultRequest;
import unnamed.NXToyFixedKeyCrypt;
import unnamed.NXToyEmailUserInfoCrypt;

public class NXToyRequestFactory {

    /**
     * This hex text is decoded by NXByteUtil.HexStringToBytes on every makeCrypt call, for both
     * the fixed-key group and the shared-key group. Both groups get the same bytes, wrapped in
     * different cipher classes.
     */
    private static final String aesKeyHex = "YOUR_AES_KEY_HEX";

    public static NXToyRequest createRequest(NXToyRequestType requestType) {
        return null;
    }

    /**
     * Returns null only when the tools cannot be built. Otherwise it always returns a request,
     * because unmapped types get NXToyDefaultRequest. Every branch passes the same session, type
     * and tools, so the chosen class decides behaviour but not inputs.
     */
    public static NXToyRequest createRequest(NXToyRequestType requestType, NXToySession session) {
        NXToyRequest request = null;
        NXToyRequestTools requestTools = null;

        // Any exception while the tools are built is printed and ends the call with null. This
        // also covers a null requestType or session: makeCrypt's enum switch, session.getNpsn() or
        // session.isGlobal() throws NullPointerException inside this try, so callers see null
        // rather than an exception.
        try {
            requestTools = NXToyRequestFactory.createRequestTools(requestType, session);
        } catch (Exception e) {
            e.printStackTrace();
            return request;
        }

        // requestType is known to be non-null here, because the same value has already passed
        // through makeCrypt's switch without throwing.
        switch (requestType){
            case GetTerms:
                request = new NXToyGetTermsRequest(session, requestType, requestTools);
                break;

            case AgreeTerms:
                request = new NXToyAgreeTermsRequest(session, requestType, requestTools);
                break;

            case Logout:
                request = new NXToyLogoutRequest(session, requestType, requestTools);
                break;

            case UnregisterSVC:
                request = new NXToyUnregisterRequest(session, requestType, requestTools);
                break;

            case GetUserInfo:
                request = new NXToyGetUserInfoRequest(session, requestType, requestTools);
                break;

            case CreateNPToken:
                request = new NXToyCreateTokenRequest(session, requestType, requestTools);
                break;

            case RegisterPush:
                request = new NXToyRegisterPushRequest(session, requestType, requestTools);
                break;

            case UnregisterPush:
                request = new NXToyUnregisterPushRequest(session, requestType, requestTools);
                break;

            case GetSvcInfo:
                request = new NXToyGetSvcInfoRequest(session, requestType, requestTools);
                break;

            case EncryptForJoinNXKWithGPlus:
                request = new NXToyEncryptForJoinNXKWithGPlus(session, requestType, requestTools);
                break;

            case EncryptForNXKRealNameAuthentication:
                request = new NXToyEncryptForNXKRealNameAuthentication(session, requestType, requestTools);
                break;

            case GetBannerList:
                request = new NXToyGetBannerListRequest(session, requestType, requestTools);
                break;

            case GetNexonSN:
                request = new NXToyGetNexonSNRequest(session, requestType, requestTools);
                break;

            case GetInitData:
                request = new NXToyGetInitDataRequest(session, requestType, requestTools);
                break;

            case PutCouponPin:
                request = new NXToyPutCouponRequest(session, requestType, requestTools);
                break;

            case IncrBannerClickCount:
                request = new NXToyIncrBannerClickCountRequest(session, requestType, requestTools);
                break;

            case GetSvcInfoForCS:
                request = new NXToyGetCustomerServiceInfoRequest(session, requestType, requestTools);
                break;

            case RecoverUser:
                request = new NXToyRecoverUserRequest(session, requestType, requestTools);
                break;

            case CheckEmailAccountRegistered:
                request = new NXToyCheckEmailAccountRegisteredRequest(session, requestType, requestTools);
                break;

            case EmailAccountSignUp:
                request = new NXToyEmailAccountSignUpRequest(session, requestType, requestTools);
                break;

            case EmailAccountResetPassword:
                request = new NXToyEmailAccountResetPasswordRequest(session, requestType, requestTools);
                break;

            case GetClientID:
                request = new NXToyGetClientIDRequest(session, requestType, requestTools);
                break;

            case GetPlateInfo:
                request = new NXToyGetPlateInfoRequest(session, requestType, requestTools);
                break;

            case GetTermsList:
                request = new NXToyGetTermsListRequest(session, requestType, requestTools);
                break;

            case GetGameInfo:
                request = new NXToyGetGameInfoRequest(session, requestType, requestTools);
                break;

            case GetNPSNs:
                request = new NXToyGetNPSNsRequest(session, requestType, requestTools);
                break;

            case GetCountry:
                request = new NXToyGetCountryRequest(session, requestType, requestTools);
                break;

            case GetEmailUserInfo:
                request = new NXToyGetEmailUserInfoRequest(session, requestType, requestTools);
                break;

            case CreateMGToken:
                request = new NXToyCreateMGTokenRequest(session, requestType, requestTools);
                break;

            case ValidateMGToken:
                request = new NXToyValidateMGTokenRequest(session, requestType, requestTools);
                break;

            case GetMigrationInfo:
                request = new NXToyGetMigrationInfoRequest(session, requestType, requestTools);
                break;

            case Migration:
                request = new NXToyMigrationRequest(session, requestType, requestTools);
                break;

            case EnterToy:
                request = new NXToyEnterRequest(session, requestType, requestTools);
                break;

            // Every provider-specific npsn lookup shares one class. The distinct type still
            // reaches it through requestType, and the network and result maker were also built for
            // that exact type.
            case GetNPSN:
            case GetNpsnWithTwitter:
            case GetNpsnWithEmail:
            case GetNpsnWithDaumChannel:
            case GetNpsnWithNaverChannel:
            case GetNpsnWithNaver:
            case GetNpsnWithGPlus:
            case GetNpsnWithFB:
            case GetNpsnWithGuest:
            case GetNpsnWithNX:
            case GetNpsnWithNXOneId:
                request = new NXToyGetNpsnRequest(session, requestType, requestTools);
                break;

            // Connect and disconnect variants split into a link class and an unlink class. Each
            // instance keeps the specific type value it receives.
            case SNSConnect:
            case SNSConnectWithFacebook:
            case SNSConnectWithTwitter:
            case SNSConnectWithGPlus:
                request = new NXToyLinkMemIDToNPSNRequest(session, requestType, requestTools);
                break;

            case SNSDisconnect:
            case SNSDisconnectWithFacebook:
            case SNSDisconnectWithTwitter:
            case SNSDisconnectWithGPlus:
                request = new NXToyUnlinkMemIDToNPSNRequest(session, requestType, requestTools);
                break;

            case LinkPaidGoogleAccount:
                request = new NXToyLinkPaidGoogleAccount(session, requestType, requestTools);
                break;

            case CheckPaidGoogleAccount:
                request = new NXToyCheckPaidGoogleAccountRequest(session, requestType, requestTools);
                break;

            // All login variants map to NXToyLoginRequest. makeCrypt puts these types on the
            // shared-key AES cipher, so building a login request never reads session.getNpsn().
            case Login:
            case LoginWithTwitter:
            case LoginWithEmail:
            case LoginWithDaumChannel:
            case LoginWithNaverChannel:
            case LoginWithNaver:
            case LoginWithKakao:
            case LoginWithGoogleSignIn:
            case LoginWithFB:
            case LoginWithGuest:
            case LoginWithNX:
            case LoginWithNXOneId:
            case LoginWithMapleId:
            case LoginWithPlayPark:
            case LoginWithNXNet:
                request = new NXToyLoginRequest(session, requestType, requestTools);
                break;

            case OnPush:
                request = new NXToyOnPushRequest(session, requestType, requestTools);
                break;

            case OffPush:
                request = new NXToyOffPushRequest(session, requestType, requestTools);
                break;

            case GetPolicy:
                request = new NXToyGetPolicyRequest(session, requestType, requestTools);
                break;

            case ValidatePolicy:
                request = new NXToyValidatePolicyRequest(session, requestType, requestTools);
                break;

            case GetPromotion:
                request = new NXToyGetPromotionRequest(session, requestType, requestTools);
                break;
        }

        // Reached for any enum constant that has no case above. Such a constant also gets a null
        // cipher from makeCrypt unless it is listed there.
        if (request == null) {
            request = new NXToyDefaultRequest(session, requestType, requestTools);
        }

        return request;
    }

    /**
     * Assembles the tools in a fixed order: cipher, network, platform info, result maker, then
     * build. Exceptions from any step, including build, propagate to createRequest, which turns
     * them into a null request.
     */
    private static NXToyRequestTools createRequestTools(NXToyRequestType requestType, NXToySession session) throws Exception {
        NXToyRequestTools$Builder builder = new NXToyRequestTools$Builder();

        // The value may be null, because makeCrypt returns null for types it does not list and
        // when npsn key derivation fails.
        builder.setCrypt(NXToyRequestFactory.makeCrypt(requestType, session));

        // session.isGlobal() chooses the transport: true selects NXToyAwsHttpNetwork and false
        // selects NXToyKorHttpNetwork. Both are constructed with the request type.
        if (session.isGlobal()) {
            builder.setNetwork(new NXToyAwsHttpNetwork(requestType));
        } else {
            builder.setNetwork(new NXToyKorHttpNetwork(requestType));
        }

        // Platform info is the same default for every type. Only the cipher, network and result
        // maker depend on the request.
        builder.setPlatformInfo(NXToyPlatformInfo.getDefaultPlatformInfo());
        builder.setResultMaker(new NXToyJsonResultMaker(requestType));

        return builder.build();
    }

    /**
     * Picks the cipher for a request type. It returns null for types missing from every case and
     * for npsn-group types whose key derivation throws. The method is protected, so the same
     * mapping is reachable from the package and from subclasses.
     */
    protected static NXToyCrypt makeCrypt(NXToyRequestType requestType, NXToySession session){
        NXToyCrypt cryptTool = null;

        switch (requestType) {
            case GetTerms: //고정 키를 사용한다.
            case GetInitData:
            case IncrBannerClickCount:
            case EnterToy:
                // The key bytes are decoded fresh for each request and no session field is read,
                // so these types get their cipher whatever state the session is in.
                cryptTool = new NXToyFixedKeyCrypt(NXByteUtil.HexStringToBytes(NXToyRequestFactory.aesKeyHex));
                break;

            case AgreeTerms: //무조건 계정 번호가 필요한 요청은 AES 128 계정 번호에 따른 키를 사용
            case Logout:
            case UnregisterSVC:
            case GetUserInfo:
            case CreateNPToken:
            case EncryptForNXKRealNameAuthentication:
            case PutCouponPin:
            case GetNPSNs:
            case CreateMGToken:
            case SNSConnect:
            case SNSConnectWithFacebook:
            case SNSConnectWithTwitter:
            case SNSConnectWithGPlus:
            case SNSDisconnect:
            case SNSDisconnectWithFacebook:
            case SNSDisconnectWithTwitter:
            case SNSDisconnectWithGPlus:
            case LinkPaidGoogleAccount:
            case CheckPaidGoogleAccount:
            case OnPush:
            case OffPush:
            case GetPolicy:
            case ValidatePolicy:
                // Every type in this group derives its key from session.getNpsn(), so two sessions
                // with different npsn values get different ciphers for the same request type.
                long npsn = session.getNpsn();

                // Both strings come from the npsn zero-padded to 19 digits, and Locale.ENGLISH
                // keeps the digits ASCII whatever the default locale is. For example, npsn 12345
                // formats as 0000000000000012345. aesNpsnValue is then 000000000012345 (15 chars)
                // and aesKeyValue is 0000000000012345 (16 chars). No non-negative long has more
                // than 19 digits, so these lengths hold for all such values.
                String aesNpsnValue = String.format(Locale.ENGLISH, "%019d", npsn).substring(4);
                String aesKeyValue = String.format(Locale.ENGLISH, "%019d", npsn).substring(3);

                byte[] aesKey;
                try {
                    // The 16-character string is passed as the first argument and the bytes of the
                    // 15-character string as the second. The returned bytes, not the digit
                    // strings, become the cipher key.
                    aesKey = NXCrypto.encryptWithAES128(aesKeyValue, aesNpsnValue.getBytes());
                } catch (Exception e) {
                    e.printStackTrace();
                    break;
                }

                cryptTool = new NXToyAesCrypt(aesKey);
                break;

            // These types need no account-bound key. They use NXToyAesCrypt on the shared hex key,
            // so their cipher is built without reading anything from the session.
            case RegisterPush:
            case UnregisterPush:
            case GetSvcInfo:
            case EncryptForJoinNXKWithGPlus:
            case GetBannerList:
            case GetNexonSN:
            case GetSvcInfoForCS:
            case RecoverUser:
            case CheckEmailAccountRegistered:
            case EmailAccountSignUp:
            case EmailAccountResetPassword:
            case GetClientID:
            case GetPlateInfo:
            case GetTermsList:
            case GetGameInfo:
            case GetCountry:
            case ValidateMGToken:
            case GetMigrationInfo:
            case Migration:
            case GetNPSN:
            case GetNpsnWithTwitter:
            case GetNpsnWithEmail:
            case GetNpsnWithDaumChannel:
            case GetNpsnWithNaverChannel:
            case GetNpsnWithNaver:
            case GetNpsnWithGPlus:
            case GetNpsnWithFB:
            case GetNpsnWithGuest:
            case GetNpsnWithNX:
            case GetNpsnWithNXOneId:
            case Login:
            case LoginWithTwitter:
            case LoginWithEmail:
            case LoginWithDaumChannel:
            case LoginWithNaverChannel:
            case LoginWithNaver:
            case LoginWithKakao:
            case LoginWithGoogleSignIn:
            case LoginWithFB:
            case LoginWithGuest:
            case LoginWithNX:
            case LoginWithNXOneId:
            case LoginWithMapleId:
            case LoginWithPlayPark:
            case LoginWithNXNet:
            case GetPromotion:
                cryptTool = new NXToyAesCrypt(NXByteUtil.HexStringToBytes(NXToyRequestFactory.aesKeyHex));
                break;

            // This is the only type whose cipher is built with no key argument, using
            // NXToyEmailUserInfoCrypt's no-argument constructor.
            case GetEmailUserInfo:
                cryptTool = new NXToyEmailUserInfoCrypt();
                break;
        }

        // The result is null for any type absent from all cases or after a failed npsn key
        // derivation. createRequestTools passes it to builder.setCrypt without a check.
        return cryptTool;
    }
}
