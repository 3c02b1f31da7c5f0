package com.seldelin.shequ.api;

import android.content.Context;

import com.android.myVolley.Response;
import com.seldelin.shequ.activity.ResponseCallback;

public interface CouponApi {
    /**
     * typeId, sort, status and pageNo are all ints, so a swapped argument still compiles. There is
     * no pageSize parameter.
     */
    void queryCoupons(Context context, int typeId, int sort, int status, int pageNo, ResponseCallback callback, Response.ErrorListener errorListener);
    void useCoupon(Context context, int couponId, ResponseCallback callback, Response.ErrorListener errorListener);
    void loadCoupon(Context context, int couponId, ResponseCallback callback, Response.ErrorListener errorListener);
}
