package unnamed;

import com.android.volley.Response;
import com.callalin.core.preference.NXToyCommonPreferenceController;
import com.callalin.core.requestpostman.NXToyRequestPostman;
import com.callalin.core.requestpostman.constants.NXToyErrorCode;
import com.callalin.core.requestpostman.interfaces.NXToyRequestListener;
import com.callalin.core.requestpostman.request.NXToyBoltRequest;
import com.callalin.core.requestpostman.request.NXToyRequest;
import com.callalin.core.requestpostman.result.NXToyResult;
import com.callalin.core.session.NXToySessionManager;
import com.callalin.core.util.NXNetworkUtil;

/**
 * Turns the answer of an asynchronous request into its result class, as the blocking path does: a
 * bolt answer is decrypted first with the request's key, or the session's npsn without one.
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
            String text = new String(response);
            if (request instanceof NXToyBoltRequest) {
                NXToyBoltRequest boltRequest = (NXToyBoltRequest) request;
                long cryptoKey = boltRequest.getCryptoKey();
                if (cryptoKey < 1) {
                    cryptoKey = NXToySessionManager.getInstance().getSession().getNpsn();
                }
                text = NXToyRequestPostman.decryptResponseOf(postman, response, boltRequest.getDecryptType(), cryptoKey);
            }
            result = NXToyRequestPostman.parseResultOf(postman, text, request.getResultClass());
        } catch (Exception e) {
            result = NXNetworkUtil.makeErrorResult(
                    NXToyErrorCode.PARSE_ERR1.getCode(),
                    "Response decrypt fail.",
                    ResponseListenerAdapter.class.getSimpleName() + " fail to decrypt, message is " + e.getMessage(),
                    request.getResultClass()
            );
            NXNetworkUtil.convertLocalizedText(NXToyCommonPreferenceController.getInstance().getLocale(), result);
        }
        NXToyRequestPostman.clearMessageBodyOf(postman, request);
        listener.onComplete(result);
    }
}
