/*
 * Adapts the Volley error callback to the postman's listener.
 */
package unnamed;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.callalin.core.requestpostman.NXToyRequestPostman;
import com.callalin.core.requestpostman.interfaces.NXToyRequestListener;
import com.callalin.core.requestpostman.request.NXToyRequest;
import com.callalin.core.requestpostman.result.NXToyResult;

/**
 * Turns a failed asynchronous request into the postman's error result and reports it.
 */
public class ErrorListenerAdapter implements Response.ErrorListener {
    final NXToyRequestPostman postman;
    final NXToyRequest request;
    final NXToyRequestListener listener;

    public ErrorListenerAdapter(NXToyRequestPostman postman, NXToyRequest request, NXToyRequestListener listener) {
        this.postman = postman;
        this.request = request;
        this.listener = listener;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // The postman converts the VolleyError into an NXToyResult for this request.
        NXToyResult result = NXToyRequestPostman.convertVolleyErrorOf(postman, error, request);
        // The request's message body is cleared before the listener runs.
        NXToyRequestPostman.clearMessageBodyOf(postman, request);
        // The listener gets exactly one onComplete per error, with the converted result.
        listener.onComplete(result);
    }
}
