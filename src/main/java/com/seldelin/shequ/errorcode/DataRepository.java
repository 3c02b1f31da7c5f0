/*
 * Wallet and return-profit queries are served by delegating to a CouponApi backed by
 * WalletApiImpl, held in one shared instance. Each call wraps the caller's ResponseCallback in a
 * Listener that passes the raw response object on unchanged. The error listener goes to the
 * service as is, so failures never reach the callback.
 */
package com.seldelin.shequ.errorcode;

import android.content.Context;

import com.android.myVolley.Response.ErrorListener;
import com.android.myVolley.Response.Listener;
import com.seldelin.shequ.activity.ResponseCallback;
import com.seldelin.shequ.api.ShareApi;
import com.seldelin.shequ.service.api.CouponApi;
import com.seldelin.shequ.service.impl.WalletApiImpl;

public class DataRepository implements ShareApi {

    private CouponApi service;

    /**
     * Package-private, so code in other packages reaches the shared instance only through
     * getInstance.
     */
    DataRepository() {
        service = new WalletApiImpl();
    }

    public static DataRepository getInstance() {
        return DataRepositoryHolder.instance;
    }

    @Override
    public void getReturnProfits(Context context, int pageNo, int pageSize, final ResponseCallback callback, ErrorListener errorListener) {
        // Requests page pageNo of pageSize return profits.
        service.queryReturnProfits(context, pageNo, pageSize, new Listener() {
            @Override
            public void onResponse(Object o) {
                callback.onResponse(o);
            }
        }, errorListener);
    }

    @Override
    public void getWallet(Context context, final ResponseCallback callback, ErrorListener errorListener) {
        // Loads the wallet with no paging.
        service.queryWallet(context, new Listener() {
            @Override
            public void onResponse(Object o) {
                callback.onResponse(o);
            }
        }, errorListener);
    }
}
