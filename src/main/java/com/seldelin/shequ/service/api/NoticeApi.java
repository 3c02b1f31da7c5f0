package com.seldelin.shequ.service.api;

import android.content.Context;

import com.android.myVolley.Response;

public interface NoticeApi {
    /**
     * Takes a page number only, with no page size.
     */
    void queryNotices(Context context, int page, Response.Listener listener, Response.ErrorListener errorListener);

    void queryNoticeDetail(Context context, int id, Response.Listener listener, Response.ErrorListener errorListener);
}
