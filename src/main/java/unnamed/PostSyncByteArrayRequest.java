/*
 * Passes one RequestFuture as both the success listener and the error listener, so that single
 * future receives either the bytes or the Volley error. The blocking caller learns the outcome
 * from its get.
 */
package unnamed;

import com.android.volley.toolbox.RequestFuture;
import com.callalin.core.requestpostman.NXToyRequestPostman;
import com.callalin.core.requestpostman.request.NXToyRequest;

/**
 * The Volley request of the blocking path: it sends the toy request as the asynchronous path does
 * and hands the answer to the future the postman waits on.
 */
public class PostSyncByteArrayRequest extends PostAsyncByteArrayRequest {

    public PostSyncByteArrayRequest(NXToyRequestPostman postman, int method, String url, RequestFuture<byte[]> listener, RequestFuture<byte[]> errorListener, NXToyRequest request) {
        super(postman, method, url, listener, errorListener, request);
    }
}
