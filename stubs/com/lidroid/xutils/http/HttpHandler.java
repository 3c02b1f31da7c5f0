/** Stand-in for xUtils' HttpHandler: a running download that can be cancelled (no callback follows a cancel). */
package com.lidroid.xutils.http;

public class HttpHandler {
    private volatile boolean cancelled;

    public void cancel() {
        cancelled = true;
    }

    public boolean isCancelled() {
        return cancelled;
    }
}
