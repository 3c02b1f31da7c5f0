/** Stand-in for the Volley fork's RetryPolicy: served Volley's retry policy under the fork's name. */
package com.android.myVolley;

public interface RetryPolicy extends com.android.volley.RetryPolicy {
}
