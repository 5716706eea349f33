/*
 * Builds the POST request to /sdk/signIn.nx that signs an account in, with NXToyLoginResult as the
 * class for its answer. The private constructor fills the shared messageBody map with the ids, the
 * login type, the terms API version and an optional device block. Each public constructor then
 * adds the password under "passwd" and hands the body on. A String password is sent either as
 * given or as an HMAC-SHA256 hex digest. A byte[] password either becomes that digest or enters
 * the map only as marker text, which the overridden setMessageBody swaps for the escaped raw bytes
 * in the serialized JSON before encrypting.
 */
package kr.co.callalin.npaccount.auth.request;

import com.callalin.core.preference.NXToyCommonPreferenceController;
import com.callalin.core.requestpostman.constants.NXToyCryptoType;
import com.callalin.core.requestpostman.constants.NXToyLoginType;
import com.callalin.core.requestpostman.constants.NXToyRequestMethod;
import com.callalin.core.requestpostman.request.NXToyBoltRequest;
import com.callalin.core.session.NXToySessionManager;
import com.callalin.core.util.NXByteUtil;
import com.callalin.core.util.NXCrypto.NXCrypto;
import com.callalin.core.util.NXJsonUtil;
import com.callalin.core.util.NXStringUtil;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import kr.co.callalin.npaccount.auth.request.model.NXToySignInRequestOptionalBody;
import kr.co.callalin.npaccount.auth.result.NXToyLoginResult;

public class NXToySignInRequest extends NXToyBoltRequest {

    /**
     * Marker text written as the passwd value when raw bytes must be spliced in; setMessageBody
     * searches the JSON bytes for exactly this sequence.
     */
    private static final String passwordPlaceholder = "PASSWORD";
    private static final String passwordKey = "passwd";
    /**
     * Fixed key for the HMAC-SHA256 digest applied to NXCom passwords given as email logins.
     */
    private static final String hmacKey = "NexonUser";

    private HashMap<String, Object> messageBody = new HashMap<>();
    /**
     * Raw byte[] password, read only by the overridden setMessageBody; null when the String
     * constructor was used.
     */
    private byte[] passwordBytes;

    private NXToySignInRequest(String npsn, String userId, String uuid, String uuid2, int loginType, NXToySignInRequestOptionalBody optionalBody) {

        /** Http Set Method */
        super.setMethod(NXToyRequestMethod.POST);

        /** Http AddPathToURL */
        addPathToHttpURL("/sdk/signIn.nx");

        /** EncryptType Set */
        this.encryptType = NXToyCryptoType.COMMON;
        this.decryptType = NXToyCryptoType.COMMON;

        /** Set RequestHeader */
        setRequestHeader();

        HashMap<String, String> messageHeader = new HashMap<>();
        messageHeader.put("npsn", npsn);
        putMessageHeader(messageHeader);

        // Guest logins send no userID; every other login type includes it, even when it is null.
        if(loginType != NXToyLoginType.LoginTypeGuest.getValue()) {
            messageBody.put("userID", userId);
        }
        messageBody.put("uuid", uuid);
        messageBody.put("uuid2", uuid2);
        messageBody.put("memType", loginType);

        NXToyCommonPreferenceController preference = NXToyCommonPreferenceController.getInstance();
        messageBody.put("termsApiVer", preference.getTermsApiVer());

        // Each optional key is put even when its getter returns null; how nulls serialize is left
        // to NXJsonUtil.
        Map<String, Object> optional = new HashMap<>();
        optional.put("device", optionalBody.getDeviceModelName());
        optional.put("name", optionalBody.getDeviceName());
        optional.put("email", optionalBody.getEmailId());
        optional.put("fbBizToken", optionalBody.getFbBizToken());
        optional.put("carrierName", optionalBody.getCarrierName());

        messageBody.put("optional", optional);

        /** Set Result Class */
        super.setResultClass(NXToyLoginResult.class);
    }

    public NXToySignInRequest(String npsn, String userId, String password, String uuid, String uuid2, int loginType, NXToySignInRequestOptionalBody optionalBody) {
        this(npsn, userId, uuid, uuid2, loginType, optionalBody);

        // Only NXCom logins whose userId passes the email check get the digest; all others send
        // the password unchanged. If hashing throws, the catch leaves password as it was passed
        // in.
        if(loginType == NXToyLoginType.LoginTypeNXCom.getValue() && NXStringUtil.isValidEmail(userId)) {
            try {
                password = NXCrypto.encodeHmacSha256ToHexString(hmacKey, password);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // This path then uses the inherited map setter, so the byte-splicing override below is not
        // involved.
        messageBody.put(passwordKey, password);

        /** Set MessageBody */
        super.setMessageBody(messageBody);
    }

    public NXToySignInRequest(String npsn, String userId, byte[] password, String uuid, String uuid2, int loginType, NXToySignInRequestOptionalBody optionalBody) {
        this(npsn, userId, uuid, uuid2, loginType, optionalBody);
        // Stored before any setMessageBody call below, because the override reads this field.
        this.passwordBytes = password;

        String hmacPassword = "";
        // Same digest rule as the String constructor; if hashing throws, hmacPassword keeps its
        // empty start value.
        if(loginType == NXToyLoginType.LoginTypeNXCom.getValue() &&
                NXStringUtil.isValidEmail(userId)) {

            try {
                hmacPassword = NXCrypto.encodeHmacSha256ToHexString(hmacKey, password);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // A digest goes into the map and the inherited setter. Otherwise the marker goes in, and
        // the overridden setMessageBody replaces it with the raw bytes and encrypts.
        if(NXStringUtil.isNotNull(hmacPassword)) {
            messageBody.put(passwordKey, hmacPassword);

            /** Set MessageBody */
            super.setMessageBody(messageBody);

        } else{
            messageBody.put(passwordKey, passwordPlaceholder);
            setMessageBody(messageBody);

        }
        // Drops the map once its content has been handed on.
        messageBody = null;
    }

    /**
     * Serializes the map to JSON bytes, replaces the placeholder bytes with passwordBytes, escaped
     * as the content of a JSON string, and encrypts the result.
     */
    @Override
    public void setMessageBody(Map<String, Object> messageBody) {

        // Falls back to the current session's npsn when no positive cryptoKey is set on this
        // request.
        long cryptoKey = this.cryptoKey < 1 ? NXToySessionManager.getInstance().getSession().getNpsn() : this.cryptoKey;

        byte[] placeholderByteBox = passwordPlaceholder.getBytes();
        byte[] messageByteBox = new NXJsonUtil().toJsonString(messageBody).getBytes();
        // Escaping keeps the JSON valid, because the marker sits between the quotes of the passwd
        // value.
        byte[] passwordByteBox = jsonEscaped(passwordBytes);
        byte[] changedMessageByteBox = NXByteUtil.replace(messageByteBox, placeholderByteBox, passwordByteBox);
        byte[] encryptMessageByteBox = new NXCrypto().encrypt(changedMessageByteBox, this.encryptType, cryptoKey);

        // The plaintext copies are zeroed only after encryption has used them; only the encrypted
        // array is passed on.
        Arrays.fill(placeholderByteBox, (byte) 0x00);
        Arrays.fill(passwordByteBox, (byte) 0x00);
        Arrays.fill(messageByteBox, (byte) 0x00);
        Arrays.fill(changedMessageByteBox, (byte) 0x00);

        super.setMessageBody(encryptMessageByteBox);
    }

    /**
     * A quote or backslash gets a backslash before it, and a control byte becomes its six-character
     * unicode escape.
     */
    private static byte[] jsonEscaped(byte[] bytes) {
        ByteArrayOutputStream out = new ByteArrayOutputStream(bytes.length);
        for (byte b : bytes) {
            if (b == '"' || b == '\\') {
                out.write('\\');
            } else if (b >= 0 && b < 0x20) {
                byte[] escape = String.format("\\u%04x", b).getBytes();
                out.write(escape, 0, escape.length);
                // Skips the write below, so the control byte itself is not emitted after its
                // escape.
                continue;
            }
            out.write(b);
        }
        return out.toByteArray();
    }
}
