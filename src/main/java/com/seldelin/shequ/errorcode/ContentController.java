/*
 * Forwards news queries to a NewsRepository through the ScoreApi interface and relays each result
 * to the caller's ResponseCallback unchanged. No state is kept besides that one repository, and
 * error listeners are handed straight to it.
 */
package com.seldelin.shequ.errorcode;

import android.content.Context;

import com.android.myVolley.Response;
import com.seldelin.shequ.activity.ResponseCallback;
import com.seldelin.shequ.api.CouponApi;
import com.seldelin.shequ.service.api.ScoreApi;
import com.seldelin.shequ.service.impl.NewsRepository;

public class ContentController implements CouponApi {
    private ScoreApi contentRequests = new NewsRepository();

    /**
     * Package-private, so code outside this package cannot construct its own instance and goes
     * through getInstance.
     */
    ContentController() {

    }

    /**
     * Returns the instance built when ContentControllerHolder is first initialized.
     */
    public static ContentController getInstance() {
        return ContentControllerHolder.instance;
    }


    @Override
    public void queryNewsList(Context context,  int start, int count, int type, int filterType, final ResponseCallback callback, Response.ErrorListener errorListener) {
        // start, count, type and filterType are forwarded as given; the reply arrives as a String.
        contentRequests.queryNewsList(context, start, count, type, filterType, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                callback.onResponse(response);
            }
        }, errorListener);
    }

    @Override
    public void loadNewsDetail(Context context, int couponId, final ResponseCallback callback, Response.ErrorListener errorListener) {
        // Unlike fetchNewsDetail, this calls queryNewsDetail with an Integer listener, so the
        // callback receives an Integer rather than text.
        contentRequests.queryNewsDetail(context, couponId, new Response.Listener<Integer>() {
            @Override
            public void onResponse(Integer response) {
                callback.onResponse(response);
            }
        },errorListener);
    }

    @Override
    public void fetchNewsDetail(Context context, int couponId, final ResponseCallback callback, Response.ErrorListener errorListener) {
        contentRequests.fetchNewsDetail(context, couponId, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                callback.onResponse(response);
            }
        }, errorListener);
    }
}
