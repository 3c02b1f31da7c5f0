package com.seldelin.shequ.api;

import android.content.Context;

import com.android.myVolley.Response;
import com.seldelin.shequ.activity.ResponseCallback;

public interface ShareApi {
    /**
     * pageNo and pageSize are both ints, so swapping them still compiles.
     */
    void getReturnProfits(Context context, int pageNo, int pageSize, ResponseCallback callback, Response.ErrorListener errorListener);
    void getWallet(Context context, ResponseCallback callback, Response.ErrorListener errorListener);
}
