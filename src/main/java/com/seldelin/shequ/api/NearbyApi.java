package com.seldelin.shequ.api;

import android.content.Context;

import com.android.myVolley.Response;
import com.seldelin.shequ.activity.ResponseCallback;

/**
 * loadNearby and loadPageOf take pageNo and pageSize. loadMore and refreshAll take no paging
 * arguments at all.
 */
public interface NearbyApi {
    void loadNearby(Context context, int pageNo, int pageSize, double latitude, double longitude, ResponseCallback callback, Response.ErrorListener errorListener);
    void loadPageOf(Context context, int pageNo, int pageSize, ResponseCallback callback, Response.ErrorListener errorListener);
    void loadMore(Context context, ResponseCallback callback, Response.ErrorListener errorListener);
    void refreshAll(Context context, ResponseCallback callback, Response.ErrorListener errorListener);
}
