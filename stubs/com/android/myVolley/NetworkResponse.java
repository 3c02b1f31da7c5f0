/** Stand-in for the Volley fork's NetworkResponse: the served Volley response (statusCode, data, headers) handed to the fork's requests. */
package com.android.myVolley;

public class NetworkResponse extends com.android.volley.NetworkResponse {
    NetworkResponse(com.android.volley.NetworkResponse response) {
        super(response.statusCode, response.data, response.notModified, response.networkTimeMs, response.allHeaders);
    }
}
