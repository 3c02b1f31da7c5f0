/** Stand-in for the Volley fork's DefaultRetryPolicy: served Volley's default policy (timeout, retries, backoff). */
package com.android.myVolley;

public class DefaultRetryPolicy extends com.android.volley.DefaultRetryPolicy implements RetryPolicy {
    public DefaultRetryPolicy(int initialTimeoutMs, int maxNumRetries, float backoffMultiplier) {
        super(initialTimeoutMs, maxNumRetries, backoffMultiplier);
    }
}
