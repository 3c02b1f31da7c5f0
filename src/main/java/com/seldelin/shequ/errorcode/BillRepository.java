/*
 * Exposes the FavoriteApi calls by delegating each one to a ShopApi backed by
 * SwingRewardRepository. Each method forwards its arguments, wraps the ResponseCallback in a
 * Volley Response.Listener that passes the result on unchanged, and hands errorListener straight
 * to the service. Callers share one instance through getInstance.
 */
package com.seldelin.shequ.errorcode;

import android.content.Context;

import com.android.myVolley.Response;
import com.seldelin.shequ.activity.ResponseCallback;
import com.seldelin.shequ.api.FavoriteApi;
import com.seldelin.shequ.service.api.ShopApi;
import com.seldelin.shequ.service.impl.SwingRewardRepository;

public class BillRepository implements FavoriteApi {

    /**
     * Set once in the constructor; every FavoriteApi method delegates to it.
     */
    private ShopApi service;
    
    BillRepository() {
        this.service = new SwingRewardRepository();
    }
    
    /**
     * Reads the field of BillRepositoryHolder, which the JVM initializes on first access, so the
     * repository is built lazily and then reused for every call.
     */
    public static BillRepository getInstance() {
        return BillRepositoryHolder.instance;
    }

    @Override
    public void fetchSwingResult(Context context, final ResponseCallback callback, Response.ErrorListener errorListener) {
        // The raw Listener passes the response to the callback as a plain Object, with no cast or
        // change.
        service.fetchSwingResult(context, new Response.Listener() {

            @Override
            public void onResponse(Object response) {
                callback.onResponse(response);
            }
        }, errorListener);
    }

    @Override
    public void getRedPacketRecords(Context context, int page, int pageSize, final ResponseCallback callback, Response.ErrorListener errorListener) {
        // page and pageSize go to queryRedPacketRecords as given; the method name differs from the
        // interface method but the arguments are not altered.
        service.queryRedPacketRecords(context, page, pageSize, new Response.Listener() {

            @Override
            public void onResponse(Object response) {
                callback.onResponse(response);
            }
        }, errorListener);
    }

    @Override
    public void drawSwingResult(Context context, final ResponseCallback callback, Response.ErrorListener errorListener) {
        service.drawSwingResult(context, new Response.Listener() {

            @Override
            public void onResponse(Object response) {
                callback.onResponse(response);
            }
        }, errorListener);
    }
}
