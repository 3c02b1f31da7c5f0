package com.seldelin.shequ.service.api;

import android.content.Context;

import com.android.myVolley.Response;

public interface ScoreApi {
    void queryScoreBalance(Context context, int userId, Response.Listener listener, Response.ErrorListener errorListener);

    /**
     * size comes before page, the reverse of OrderApi.queryOrderPage. Both are ints.
     */
    void queryScoreRecords(Context context, int size, int page, int type, int userId, Response.Listener listener, Response.ErrorListener errorListener);

    void exchangeScore(Context context, int scoreValue, Response.Listener listener, Response.ErrorListener errorListener);
}
