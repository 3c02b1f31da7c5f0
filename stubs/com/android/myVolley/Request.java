/** Stand-in for the Volley fork's Request: what a request sends and how its answer is parsed; RequestQueue hands it to served Volley. */
package com.android.myVolley;

import java.util.Collections;
import java.util.Map;

public abstract class Request<T> {
    public interface Method {
        int POST = com.android.volley.Request.Method.POST;
    }

    final int method;
    private final String url;
    private final Response.ErrorListener errorListener;
    Object tag;
    RetryPolicy retryPolicy;

    public Request(int method, String url, Response.ErrorListener errorListener) {
        this.method = method;
        this.url = url;
        this.errorListener = errorListener;
    }

    /** The address served Volley posts to. */
    public String getUrl() {
        return url;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    public void setRetryPolicy(RetryPolicy retryPolicy) {
        this.retryPolicy = retryPolicy;
    }

    public Map<String, String> getHeaders() {
        return Collections.emptyMap();
    }

    public byte[] getBody() {
        return null;
    }

    protected abstract Response<T> parseNetworkResponse(NetworkResponse response);

    protected abstract void deliverResponse(T response);

    public void deliverError(VolleyError error) {
        if (errorListener != null) {
            errorListener.onErrorResponse(error);
        }
    }
}
