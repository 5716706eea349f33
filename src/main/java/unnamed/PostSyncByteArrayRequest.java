package unnamed;

import com.android.volley.toolbox.RequestFuture;
import com.callalin.core.requestpostman.NXToyRequestPostman;
import com.callalin.core.requestpostman.request.NXToyByteArrayRequest;
import com.callalin.core.requestpostman.request.NXToyRequest;

import java.util.Map;

/**
 * The Volley request of the blocking path: it sends the toy request's headers and body and hands
 * the answer to the future the postman waits on.
 */
public class PostSyncByteArrayRequest extends NXToyByteArrayRequest {
    final NXToyRequestPostman postman;
    final NXToyRequest request;

    public PostSyncByteArrayRequest(NXToyRequestPostman postman, int method, String url, RequestFuture<byte[]> listener, RequestFuture<byte[]> errorListener, NXToyRequest request) {
        super(method, url, listener, errorListener);
        this.postman = postman;
        this.request = request;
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
        return PostAsyncByteArrayRequest.contentTypeOf(request, super.getBodyContentType());
    }
}
