package com.seldelin.shequ.service.api;

import android.content.Context;

import com.android.myVolley.Response;

public interface CouponApi {
    void queryWallet(Context context, Response.Listener listener, Response.ErrorListener errorListener);

    /**
     * page and size are both ints, so a swap compiles.
     */
    void queryReturnProfits(Context context, int page, int size, Response.Listener listener, Response.ErrorListener errorListener);
}
