/*
 * Builds request bodies for the home screen's server calls and hands them to RequestManager, and
 * results reach the caller only through the supplied Response listeners. Each method fills a fresh
 * parameter map and passes it to JsonUtils.toSignedJson together with the endpoint path that
 * follows /app/ in the URL, then posts the resulting string. No state is kept between calls, so
 * they can be made in any order.
 */
package com.seldelin.shequ.service.impl;

import android.content.Context;

import com.android.myVolley.Response;
import com.seldelin.shequ.common.utils.http.JsonUtils;
import com.seldelin.shequ.common.utils.http.RequestManager;
import com.seldelin.shequ.model.FeedBack;
import com.seldelin.shequ.model.Home;
import com.seldelin.shequ.model.HomeLastedRedPackage;
import com.seldelin.shequ.model.Store;
import com.seldelin.shequ.service.api.StoreApi;

import java.util.HashMap;
import java.util.Map;

/**
 * 首页操作
 *
 */

public class HomeRepository implements StoreApi {

    @Override
    public void queryStoresNearby(Context ctx, int page, int size, double lat, double lng, Response.Listener listener, Response.ErrorListener resErrorListener) {
        // The keys are the field names sent to the server, so renaming one changes the request;
        // page and size are sent as given, with no range check here.
        Map<String, Object> params = new HashMap();
        params.put("page", page);
        params.put("size", size);
        params.put("latitude", lat);
        params.put("longitude", lng);

        // The path given here must stay equal to the URL suffix after /app/ in the next line, so
        // change both together if an endpoint moves.
        String requestBody = JsonUtils.toSignedJson(params, "home/recommendMerchant");
        // postList receives Store.class, while the single-object calls below use postBean with
        // their model class.
        RequestManager.getInstance().postList(ctx, "http://app.community.example:80/app/home/recommendMerchant", Store.class, listener, resErrorListener, requestBody);

    }

    @Override
    public void queryFeedbackPage(Context ctx, int page, int pagesize, Response.Listener listener, Response.ErrorListener resErrorListener) {
        Map<String, Object> params = new HashMap();
        params.put("page", page);
        // This endpoint takes the key pagesize, where queryStoresNearby uses size.
        params.put("pagesize", pagesize);

        String requestBody = JsonUtils.toSignedJson(params, "hxtadm/feedbacklist");
        RequestManager.getInstance().postList(ctx, "http://app.community.example:80/app/hxtadm/feedbacklist", FeedBack.class, listener, resErrorListener, requestBody);

    }

    @Override
    public void queryHomePage(Context ctx, Response.Listener listener, Response.ErrorListener resErrorListener) {
        Map<String, Object> params = new HashMap();
        // No parameters are needed, but the empty map still goes through toSignedJson like every
        // other call here.
        String requestBody = JsonUtils.toSignedJson(params, "home/homePage");
        RequestManager.getInstance().postBean(ctx, "http://app.community.example:80/app/home/homePage", Home.class, listener, resErrorListener, requestBody);

    }

    @Override
    public void queryLastedRedPackage(Context ctx, Response.Listener listener, Response.ErrorListener resErrorListener) {
        Map<String, Object> params = new HashMap();
        // Same pattern as queryHomePage: an empty map, with the reply read into
        // HomeLastedRedPackage through postBean.
        String requestBody = JsonUtils.toSignedJson(params, "home/redPackage");
        RequestManager.getInstance().postBean(ctx, "http://app.community.example:80/app/home/redPackage", HomeLastedRedPackage.class, listener, resErrorListener, requestBody);

    }


}
