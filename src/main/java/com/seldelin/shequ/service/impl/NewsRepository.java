/*
 * Loads community news: a paged list and the detail of one item, both read into HouseNotic. Each
 * method passes a fresh parameter map and the endpoint path to toSignedJson, posts the result, and
 * delivers results only through the listeners.
 */
package com.seldelin.shequ.service.impl;

import android.content.Context;

import com.android.myVolley.Response;
import com.seldelin.shequ.common.utils.http.JsonUtils;
import com.seldelin.shequ.common.utils.http.RequestManager;
import com.seldelin.shequ.model.HouseNotic;
import com.seldelin.shequ.service.api.ScoreApi;

import java.util.HashMap;
import java.util.Map;

/**
 * 社区新闻
 *
 */

public class NewsRepository implements ScoreApi {


    @Override
    public void queryNewsList(Context ctx, int groupid, int pageSize, int page, int type, Response.Listener listener, Response.ErrorListener resErrorListener) {
        Map<String, Object> params = new HashMap();
        params.put("groupid", groupid);
        // In the Java signature pageSize comes before page, so queryNewsList(ctx, g, 10, 1, t,
        // ...) asks for page 1 with 10 items.
        params.put("pagesize", pageSize);
        params.put("page", page);
        params.put("type", type);

        // The path given to toSignedJson must match the URL suffix after /app/, so change both
        // together.
        String requestBody = JsonUtils.toSignedJson(params, "community/newsList");
        // The list and detail calls share the HouseNotic model: the list uses postList and the
        // detail uses postBean.
        RequestManager.getInstance().postList(ctx, "http://app.community.example:80/app/community/newsList", HouseNotic.class, listener, resErrorListener, requestBody);

    }

    @Override
    public void queryNewsDetail(Context ctx, int id, Response.Listener listener, Response.ErrorListener resErrorListener) {
        Map<String, Object> params = new HashMap();
        params.put("id", id);

        String requestBody = JsonUtils.toSignedJson(params, "community/newsDetails");
        RequestManager.getInstance().postBean(ctx, "http://app.community.example:80/app/community/newsDetails", HouseNotic.class, listener, resErrorListener, requestBody);

    }

    @Override
    public void fetchNewsDetail(Context ctx, int id, Response.Listener listener, Response.ErrorListener resErrorListener) {
        Map<String, Object> params = new HashMap();
        params.put("id", id);

        String requestBody = JsonUtils.toSignedJson(params, "community/newsDetails");
        // Sends exactly the same path, body and model as queryNewsDetail, so callers get the same
        // request from either method.
        RequestManager.getInstance().postBean(ctx, "http://app.community.example:80/app/community/newsDetails", HouseNotic.class, listener, resErrorListener, requestBody);

    }


}
