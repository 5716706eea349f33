/*
 * A Volley request that returns the raw response body bytes without decoding them, with cache
 * metadata parsed from the response headers. deliverResponse then passes those bytes to the
 * listener given at construction.
 */
package com.callalin.core.requestpostman.request;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

public class NXToyByteArrayRequest extends Request<byte[]> {
    private final Response.Listener<byte[]> responseListener;

    public NXToyByteArrayRequest(int method, String url,
                            Response.Listener<byte[]> listener, Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        this.responseListener = listener;
    }

    @Override
    protected void deliverResponse(byte[] response) {
        // The listener is called without a null check, so it must be non-null.
        responseListener.onResponse(response);
    }

    @Override
    public Response<byte[]> parseNetworkResponse(NetworkResponse response)
    {
        return Response.success(response.data, HttpHeaderParser.parseCacheHeaders(response));
    }
}
