/** Stand-in for the Volley fork's RequestQueue: wraps a served Volley queue; each fork request goes through an adapter served Volley runs and delivers on the main thread. */
package com.android.myVolley;

import java.util.Map;

public class RequestQueue {
    private final com.android.volley.RequestQueue queue;

    public RequestQueue(com.android.volley.RequestQueue queue) {
        this.queue = queue;
    }

    public void start() {
        queue.start();
    }

    public <T> void add(Request<T> request) {
        queue.add(new Adapter<T>(request));
    }

    public void cancelAll(Object tag) {
        queue.cancelAll(tag);
    }

    /** A served Volley request that sends what the fork request says and hands the answer back to it. */
    private static class Adapter<T> extends com.android.volley.Request<T> {
        private final Request<T> request;

        Adapter(Request<T> request) {
            // The one place the request's address reaches served Volley.
            super(request.method, request.getUrl(), null);
            this.request = request;
            setTag(request.tag);
            if (request.retryPolicy != null) {
                setRetryPolicy(request.retryPolicy);
            }
        }

        @Override
        public Map<String, String> getHeaders() {
            return request.getHeaders();
        }

        @Override
        public byte[] getBody() {
            return request.getBody();
        }

        @Override
        protected com.android.volley.Response<T> parseNetworkResponse(com.android.volley.NetworkResponse response) {
            Response<T> parsed = request.parseNetworkResponse(new NetworkResponse(response));
            return parsed.error == null ? com.android.volley.Response.success(parsed.result, parsed.cacheEntry)
                    : com.android.volley.Response.<T>error(parsed.error);
        }

        @Override
        protected void deliverResponse(T response) {
            request.deliverResponse(response);
        }

        @Override
        public void deliverError(com.android.volley.VolleyError error) {
            request.deliverError(error instanceof VolleyError ? (VolleyError) error : new VolleyError(error));
        }
    }
}
