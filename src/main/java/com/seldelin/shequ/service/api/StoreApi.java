/*
 * Declares store, feedback, home page and red package queries, each returning void and answering
 * through the listener pair.
 */
package com.seldelin.shequ.service.api;

import android.content.Context;

import com.android.myVolley.Response;

public interface StoreApi {
    /**
     * page and size come before the coordinates; lat and lng are both doubles, so a swap between
     * them compiles.
     */
    public void queryStoresNearby(Context context, int page, int size, double lat, double lng, Response.Listener listener, Response.ErrorListener errorListener);

    public void queryFeedbackPage(Context context, int page, int pageSize, Response.Listener listener, Response.ErrorListener errorListener);

    public void queryHomePage(Context context, Response.Listener listener, Response.ErrorListener errorListener);

    public void queryLastedRedPackage(Context context, Response.Listener listener, Response.ErrorListener errorListener);
}
