/*
 * Wraps the reward endpoints: a paged history of red-packet records, a draw, and a fetch of a
 * result. Each method passes a fresh map and its endpoint path to toSignedJson, posts the result,
 * and hands replies to the caller's listeners. Nothing is stored between calls.
 */
package com.seldelin.shequ.service.impl;

import android.content.Context;

import com.android.myVolley.Response;
import com.seldelin.shequ.common.utils.http.JsonUtils;
import com.seldelin.shequ.common.utils.http.RequestManager;
import com.seldelin.shequ.model.SwingRecrod;
import com.seldelin.shequ.model.SwingResult;
import com.seldelin.shequ.service.api.ShopApi;

import java.util.HashMap;
import java.util.Map;

/**
 * 摇一摇服务
 *
 */
public class SwingRewardRepository implements ShopApi {


    @Override
    public void queryRedPacketRecords(Context ctx, int page, int pagesize, Response.Listener listener, Response.ErrorListener resErrorListener) {
        Map<String, Object> params = new HashMap();
        // Paging uses the keys page and pagesize, and the reply is read as a list of SwingRecrod
        // items.
        params.put("page", page);
        params.put("pagesize", pagesize);

        String requestBody = JsonUtils.toSignedJson(params, "redreward/detailinfo");
        RequestManager.getInstance().postList(ctx, "http://app.community.example:80/app/redreward/detailinfo", SwingRecrod.class, listener, resErrorListener, requestBody);

    }

    @Override
    public void drawSwingResult(Context ctx, Response.Listener listener, Response.ErrorListener resErrorListener) {
        Map<String, Object> params = new HashMap();
        // Sends an empty map, and each call posts a new request to singlesaydrawmr, with the
        // result read as a SwingResult.
        String requestBody = JsonUtils.toSignedJson(params, "redrewardphy/singlesaydrawmr");
        RequestManager.getInstance().postBean(ctx, "http://app.community.example:80/app/redrewardphy/singlesaydrawmr", SwingResult.class, listener, resErrorListener, requestBody);

    }

    @Override
    public void fetchSwingResult(Context ctx, Response.Listener listener, Response.ErrorListener resErrorListener) {
        Map<String, Object> params = new HashMap();
        // Uses the same SwingResult model as drawSwingResult but the luckyer path, again with no
        // parameters.
        String requestBody = JsonUtils.toSignedJson(params, "redrewardphy/luckyer");
        RequestManager.getInstance().postBean(ctx, "http://app.community.example:80/app/redrewardphy/luckyer", SwingResult.class, listener, resErrorListener, requestBody);
    }


}
