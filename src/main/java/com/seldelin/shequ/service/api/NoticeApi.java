/*
 * Declares two notice calls, each taking one int argument and replying through the listener pair.
 */
package com.seldelin.shequ.service.api;

import android.content.Context;

import com.android.myVolley.Response;

public interface NoticeApi {
    void queryNotices(Context context, int userId, Response.Listener listener, Response.ErrorListener errorListener);

    void loadPayErrorDetail(Context context, int id, Response.Listener listener, Response.ErrorListener errorListener);
}
