/*
 * Declares news calls: a list call taking groupId and type along with paging, and two detail
 * calls, queryNewsDetail and fetchNewsDetail, with identical signatures.
 */
package com.seldelin.shequ.service.api;

import android.content.Context;

import com.android.myVolley.Response;

public interface ScoreApi {
    void queryNewsDetail(Context context, int id, Response.Listener listener, Response.ErrorListener errorListener);

    /**
     * size comes before page, the reverse of OrderApi.queryFoodStores. Both are ints.
     */
    void queryNewsList(Context context, int groupId, int size, int page, int type, Response.Listener listener, Response.ErrorListener errorListener);

    /**
     * Same parameters as queryNewsDetail.
     */
    void fetchNewsDetail(Context context, int id, Response.Listener listener, Response.ErrorListener errorListener);
}
