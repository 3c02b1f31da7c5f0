/** Stand-in for the Volley fork's ParseError: a response that could not be read. */
package com.android.myVolley;

public class ParseError extends VolleyError {
    public ParseError(Throwable cause) {
        super(cause);
    }
}
