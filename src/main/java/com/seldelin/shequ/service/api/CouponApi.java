package com.seldelin.shequ.service.api;

import android.content.Context;

import com.android.myVolley.Response;

public interface CouponApi {
    void queryAllCoupons(Context context, Response.Listener listener, Response.ErrorListener errorListener);

    /**
     * itemId and type are both ints, so a swap compiles.
     */
    void queryCoupons(Context context, int itemId, int type, Response.Listener listener, Response.ErrorListener errorListener);
}
