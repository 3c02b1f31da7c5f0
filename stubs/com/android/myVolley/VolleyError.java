/** Stand-in for the Volley fork's VolleyError: a served Volley error that also carries the server's error code and an error type. */
package com.android.myVolley;

public class VolleyError extends com.android.volley.VolleyError {
    /** SystemError: the request or its answer failed (network, HTTP status, parsing); CodeError: the server answered with an error code. */
    public enum ErrorType { SystemError, CodeError }

    private final int code;
    private final ErrorType errorType;

    public VolleyError() {
        code = 0;
        errorType = ErrorType.SystemError;
    }

    public VolleyError(Throwable cause) {
        super(cause);
        code = 0;
        errorType = ErrorType.SystemError;
    }

    public VolleyError(int code) {
        super("error code " + code);
        this.code = code;
        errorType = ErrorType.CodeError;
    }

    public int getCode() {
        return code;
    }

    public ErrorType getErrorType() {
        return errorType;
    }
}
