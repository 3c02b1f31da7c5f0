/** Stand-in for the Volley fork's HttpHeaderParser: served Volley's cache-header parsing. */
package com.android.myVolley.toolbox;

import com.android.myVolley.NetworkResponse;
import com.android.volley.Cache;

public class HttpHeaderParser {
    public static Cache.Entry parseCacheHeaders(NetworkResponse response) {
        return com.android.volley.toolbox.HttpHeaderParser.parseCacheHeaders(response);
    }
}
