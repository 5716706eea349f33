/*
 * Shared constructor for every second-version push call. It sets POST and the path, then adds the
 * session's npsn, service id and NP token to the caller's body before setting it.
 */
package kr.co.callalin.npaccount.push.request.v2;

import com.callalin.core.requestpostman.constants.NXToyRequestMethod;
import com.callalin.core.requestpostman.request.NXToyPushRequest;
import com.callalin.core.requestpostman.result.NXToyResult;
import com.callalin.core.session.NXToySessionManager;
import com.callalin.core.session.model.NXToySession;

import java.util.Map;

/**
 * A call to the push server's second version: a JSON POST that names the account by its npsn,
 * service and NP token.
 */
abstract class NXToyPushV2Request extends NXToyPushRequest {

    NXToyPushV2Request(String path, Map<String, Object> body, Class<? extends NXToyResult> resultClass) {
        setMethod(NXToyRequestMethod.POST);
        addPathToHttpURL(path);
        // The session is read at construction, so the request carries the account values of that
        // moment. Same-named keys in the caller's body are overwritten.
        NXToySession session = NXToySessionManager.getInstance().getSession();
        body.put("npsn", session.getNpsn());
        body.put("svcID", session.getServiceId());
        body.put("npToken", session.getNptoken());
        setMessageBody(body);
        setResultClass(resultClass);
    }
}
