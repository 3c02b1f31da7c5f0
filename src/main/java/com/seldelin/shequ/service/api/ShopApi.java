package com.seldelin.shequ.service.api;

import android.content.Context;

import com.android.myVolley.Response;

public interface ShopApi {
    /**
     * page and pageSize are ints side by side, so a swap compiles.
     */
    void queryRedPacketRecords(Context context, int page, int pageSize, Response.Listener listener, Response.ErrorListener errorListener);

    void drawSwingResult(Context context, Response.Listener listener, Response.ErrorListener errorListener);

    void fetchSwingResult(Context context, Response.Listener listener, Response.ErrorListener errorListener);
}
