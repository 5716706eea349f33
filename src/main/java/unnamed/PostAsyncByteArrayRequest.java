/*
 * Adapts a toy request to Volley: the headers, body and content type that Volley asks for while
 * sending are read from the wrapped request each time they are needed.
 */
package unnamed;

import com.android.volley.Response;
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

    public PostAsyncByteArrayRequest(NXToyRequestPostman postman, int method, String url, Response.Listener<byte[]> listener, Response.ErrorListener errorListener, NXToyRequest request) {
        super(method, url, listener, errorListener);
        this.postman = postman;
        this.request = request;
    }

    @Override
    public Map<String, String> getHeaders() {
        // Read from the wrapped request on every call and not stored here, so what Volley sends is
        // whatever the request holds at send time.
        return request.getMessageHeader();
    }

    @Override
    public byte[] getBody() {
        return request.getMessageBody();
    }

    /**
     * The request's own Content-Type header, so Volley does not send its form type in place of a
     * push request's JSON type.
     */
    @Override
    public String getBodyContentType() {
        String contentType = request.getMessageHeader().get("Content-Type");
        // Volley's default content type is used only when the request's header map has no
        // "Content-Type" entry.
        return contentType != null ? contentType : super.getBodyContentType();
    }
}
