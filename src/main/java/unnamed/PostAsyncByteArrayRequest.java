package unnamed;

import com.callalin.core.requestpostman.NXToyRequestPostman;
import com.callalin.core.requestpostman.request.NXToyByteArrayRequest;
import com.callalin.core.requestpostman.request.NXToyRequest;

import java.util.Map;

/**
 * The Volley request of the asynchronous path: it sends the toy request's headers and body and
 * hands the answer to the postman's adapters.
 */
public class PostAsyncByteArrayRequest extends NXToyByteArrayRequest {
    final NXToyRequestPostman postman;
    final NXToyRequest request;

    public PostAsyncByteArrayRequest(NXToyRequestPostman postman, int method, String url, ResponseListenerAdapter listener, ErrorListenerAdapter errorListener, NXToyRequest request) {
        super(method, url, listener, errorListener);
        this.postman = postman;
        this.request = request;
    }

    /**
     * The request's own Content-Type header, so Volley does not send its form type in place of a
     * push request's JSON type.
     */
    static String contentTypeOf(NXToyRequest request, String fallback) {
        String contentType = request.getMessageHeader().get("Content-Type");
        return contentType != null ? contentType : fallback;
    }

    @Override
    public Map<String, String> getHeaders() {
        return request.getMessageHeader();
    }

    @Override
    public byte[] getBody() {
        return request.getMessageBody();
    }

    @Override
    public String getBodyContentType() {
        return contentTypeOf(request, super.getBodyContentType());
    }
}
