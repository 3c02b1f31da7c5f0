/*
 * Declares three asynchronous red packet and swing calls, each taking a Context and reporting
 * through ResponseCallback and Response.ErrorListener.
 */
package com.seldelin.shequ.api;

import android.content.Context;

import com.android.myVolley.Response;
import com.seldelin.shequ.activity.ResponseCallback;

/**
 * getRedPacketRecords takes explicit paging; fetchSwingResult and drawSwingResult take none.
 */
public interface FavoriteApi {
    void getRedPacketRecords(Context context, int page, int pageSize, ResponseCallback callback, Response.ErrorListener errorListener);
    /**
     * fetchSwingResult and drawSwingResult have identical signatures, so only the name tells them
     * apart.
     */
    void fetchSwingResult(Context context, ResponseCallback callback, Response.ErrorListener errorListener);
    void drawSwingResult(Context context, ResponseCallback callback, Response.ErrorListener errorListener);
}
