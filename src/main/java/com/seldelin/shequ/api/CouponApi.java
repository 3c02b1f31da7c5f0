package com.seldelin.shequ.api;

import android.content.Context;

import com.android.myVolley.Response;
import com.seldelin.shequ.activity.ResponseCallback;

public interface CouponApi {
    /**
     * groupId, pageSize, page and type are all ints, so a swapped argument still compiles.
     */
    void queryNewsList(Context context, int groupId, int pageSize, int page, int type, ResponseCallback callback, Response.ErrorListener errorListener);
    void fetchNewsDetail(Context context, int id, ResponseCallback callback, Response.ErrorListener errorListener);
    void loadNewsDetail(Context context, int id, ResponseCallback callback, Response.ErrorListener errorListener);
}
