/*
 * Fetches message-centre data: a list of notices for one user and the detail of one pay-error
 * record. Both methods post a fresh parameter map through JsonUtils.toSignedJson and
 * RequestManager, return nothing, and report through the listeners.
 */
package com.seldelin.shequ.service.impl;

import android.content.Context;

import com.android.myVolley.Response;
import com.seldelin.shequ.common.utils.http.JsonUtils;
import com.seldelin.shequ.common.utils.http.RequestManager;
import com.seldelin.shequ.model.NotificationCenter;
import com.seldelin.shequ.model.PayError;
import com.seldelin.shequ.service.api.NoticeApi;

import java.util.HashMap;
import java.util.Map;

/**
 * 消息中心
 *
 */

public class MessageRepository implements NoticeApi {

    @Override
    public void queryNotices(Context ctx, int id, Response.Listener listener, Response.ErrorListener resErrorListener) {
        Map<String, Object> params = new HashMap();
        // The method parameter id is sent under the key userid, not id.
        params.put("userid", id);

        String requestBody = JsonUtils.toSignedJson(params, "message/messageCenter");
        // Notices are read as a list of NotificationCenter items through postList.
        RequestManager.getInstance().postList(ctx, "http://app.community.example:80/app/message/messageCenter", NotificationCenter.class, listener, resErrorListener, requestBody);

    }

    @Override
    public void loadPayErrorDetail(Context ctx, int id, Response.Listener listener, Response.ErrorListener resErrorListener) {
        Map<String, Object> params = new HashMap();
        params.put("id", id);

        String requestBody = JsonUtils.toSignedJson(params, "paycost/balanceDetails");
        // A single PayError object is requested through postBean, keyed by the plain id field.
        RequestManager.getInstance().postBean(ctx, "http://app.community.example:80/app/paycost/balanceDetails", PayError.class, listener, resErrorListener, requestBody);

    }


}
