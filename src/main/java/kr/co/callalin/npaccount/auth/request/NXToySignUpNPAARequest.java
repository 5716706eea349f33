/*
 * Builds the signUpNPAA POST: the address and password sit at the top level, and the device
 * details from NXToySignInRequestOptionalBody are copied into a nested map under optional.
 */
package kr.co.callalin.npaccount.auth.request;

import com.callalin.core.requestpostman.constants.NXToyCryptoType;
import com.callalin.core.requestpostman.constants.NXToyRequestMethod;
import com.callalin.core.requestpostman.request.NXToyBoltRequest;
import com.callalin.core.requestpostman.result.NXToyResult;

import java.util.HashMap;
import java.util.Map;

import kr.co.callalin.npaccount.auth.request.model.NXToySignInRequestOptionalBody;

/**
 * Creates an email account; the device details go under "optional" as in a sign-in.
 */
public class NXToySignUpNPAARequest extends NXToyBoltRequest {

    /**
     * optionalBody must not be null, because its getters are called unconditionally; its
     * fbBizToken is not copied into the body.
     */
    public NXToySignUpNPAARequest(String emailId, String password, NXToySignInRequestOptionalBody optionalBody) {
        setMethod(NXToyRequestMethod.POST);
        addPathToHttpURL("/sdk/signUpNPAA.nx");
        setEncryptType(NXToyCryptoType.COMMON);
        setDecryptType(NXToyCryptoType.COMMON);
        setRequestHeader();
        HashMap<String, Object> body = new HashMap<>();
        body.put("emailId", emailId);
        body.put("passwd", password);
        // The nested map uses its own key names: device holds the model name, name the device
        // name, email the address and carrierName the carrier.
        Map<String, Object> optional = new HashMap<>();
        optional.put("device", optionalBody.getDeviceModelName());
        optional.put("name", optionalBody.getDeviceName());
        optional.put("email", optionalBody.getEmailId());
        optional.put("carrierName", optionalBody.getCarrierName());
        body.put("optional", optional);
        setMessageBody(body);
        setResultClass(NXToyResult.class);
    }
}
