/*
 * Handles the bytes of a successful Volley answer to an asynchronous request. They are decrypted
 * for a bolt request, parsed into the request's result class, and passed to the listener once the
 * request's message body is cleared. An expired token on a bolt request does not reach the
 * listener: a new NP token is fetched, stored in the session, and the same request is posted again
 * with the same listener. Any exception while decoding, decrypting or parsing becomes a PARSE_ERR1
 * result with localized text.
 */
package unnamed;

import com.android.volley.Response;
import com.callalin.core.preference.NXToyCommonPreferenceController;
import com.callalin.core.requestpostman.NXToyRequestPostman;
import com.callalin.core.requestpostman.constants.NXToyErrorCode;
import com.callalin.core.requestpostman.interfaces.NXToyRequestListener;
import com.callalin.core.requestpostman.request.NXToyBoltRequest;
import com.callalin.core.requestpostman.request.NXToyCreateNPTokenRequest;
import com.callalin.core.requestpostman.request.NXToyRequest;
import com.callalin.core.requestpostman.result.NXToyCreateTokenResult;
import com.callalin.core.requestpostman.result.NXToyResult;
import com.callalin.core.session.NXToySessionManager;
import com.callalin.core.util.NXNetworkUtil;

/**
 * Turns the answer of an asynchronous request into its result class, as the blocking path does: a
 * bolt answer is decrypted first with the request's key, or the session's npsn without one, and an
 * expired token is refreshed before the request is sent again.
 */
public class ResponseListenerAdapter implements Response.Listener<byte[]> {
    final NXToyRequestPostman postman;
    final NXToyRequest request;
    final NXToyRequestListener listener;

    public ResponseListenerAdapter(NXToyRequestPostman postman, NXToyRequest request, NXToyRequestListener listener) {
        this.postman = postman;
        this.request = request;
        this.listener = listener;
    }

    @Override
    public void onResponse(byte[] response) {
        NXToyResult result;
        try {
            // The bytes are decoded with the platform default charset; for a bolt request this
            // text is then replaced by the decrypted one.
            String text = new String(response);
            if (request instanceof NXToyBoltRequest) {
                NXToyBoltRequest boltRequest = (NXToyBoltRequest) request;
                long cryptoKey = boltRequest.getCryptoKey();
                // A key below 1 means the request carries none, so the session's npsn is used; for
                // example, key 0 with npsn 12345 decrypts with 12345.
                if (cryptoKey < 1) {
                    cryptoKey = NXToySessionManager.getInstance().getSession().getNpsn();
                }
                text = NXToyRequestPostman.decryptResponseOf(postman, response, boltRequest.getDecryptType(), cryptoKey);
            }
            result = NXToyRequestPostman.parseResultOf(postman, text, request.getResultClass());
            // Only bolt requests are refreshed; a plain request answered with the same code goes
            // to the listener as it is.
            if (request instanceof NXToyBoltRequest && result.errorCode == NXToyErrorCode.TOYSERVER_TOKEN_EXPIRED.getCode()) {
                refreshTokenAndResend();
                // Returning here skips clearing the body and calling the listener, because the
                // request is about to be sent again.
                return;
            }
        } catch (Exception e) {
            // Any exception in this block ends up here, not only a decryption failure. The result
            // is typed with the request's result class, so the listener's cast still works.
            result = NXNetworkUtil.makeErrorResult(
                    NXToyErrorCode.PARSE_ERR1.getCode(),
                    "Response decrypt fail.",
                    ResponseListenerAdapter.class.getSimpleName() + " fail to decrypt, message is " + e.getMessage(),
                    request.getResultClass()
            );
            NXNetworkUtil.convertLocalizedText(NXToyCommonPreferenceController.getInstance().getLocale(), result);
        }
        // The body is cleared only once the final result is known, just before the listener
        // receives it.
        NXToyRequestPostman.clearMessageBodyOf(postman, request);
        listener.onComplete(result);
    }

    /**
     * As the blocking path does on an expired token: a new NP token is kept in the saved session and
     * the request is sent again with its headers, or INVALID_NETWORK is answered when no token comes.
     */
    private void refreshTokenAndResend() {
        postman.postRequest(new NXToyCreateNPTokenRequest(), new NXToyRequestListener() {
            @Override
            public void onComplete(NXToyResult tokenResult) {
                if (tokenResult.errorCode == NXToyErrorCode.SUCCESS.getCode()) {
                    NXToySessionManager toySessionManager = NXToySessionManager.getInstance();
                    toySessionManager.getSession().setNPToken(((NXToyCreateTokenResult) tokenResult).result.npToken);
                    // The session is saved before resending, so the new token persists whatever
                    // the resent request returns.
                    toySessionManager.saveSession();
                    ((NXToyBoltRequest) request).setRequestHeader(toySessionManager.getSession());
                    // The request is resent with the same listener, so the caller receives only
                    // the final result.
                    postman.postRequest(request, listener);
                    return;
                }
                NXToyResult result = NXNetworkUtil.makeErrorResult(NXToyErrorCode.INVALID_NETWORK.getCode(),
                        "Token refresh fail.", "Token refresh fail.", request.getResultClass());
                NXNetworkUtil.convertLocalizedText(NXToyCommonPreferenceController.getInstance().getLocale(), result);
                // A failed refresh ends the request here, so the body is cleared and the listener
                // answered on this path.
                NXToyRequestPostman.clearMessageBodyOf(postman, request);
                listener.onComplete(result);
            }
        });
    }
}
