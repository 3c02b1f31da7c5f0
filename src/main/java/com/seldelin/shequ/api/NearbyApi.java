package com.seldelin.shequ.api;

import android.content.Context;

import com.android.myVolley.Response;
import com.seldelin.shequ.activity.ResponseCallback;

/**
 * loadNearbyStores and loadFeedbackPage take pageNo and pageSize. loadHome and loadLastedRedPackage
 * take no paging arguments at all.
 */
public interface NearbyApi {
    void loadNearbyStores(Context context, int pageNo, int pageSize, double latitude, double longitude, ResponseCallback callback, Response.ErrorListener errorListener);
    void loadFeedbackPage(Context context, int pageNo, int pageSize, ResponseCallback callback, Response.ErrorListener errorListener);
    void loadHome(Context context, ResponseCallback callback, Response.ErrorListener errorListener);
    void loadLastedRedPackage(Context context, ResponseCallback callback, Response.ErrorListener errorListener);
}
