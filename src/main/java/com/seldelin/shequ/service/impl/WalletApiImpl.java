/*
 * Sends the two wallet queries and implements the CouponApi interface. Each query signs its
 * parameter map with JsonUtils.toSignedJson for a path matching the URL tail and posts it through
 * the RequestManager singleton, which reads the reply as the given model class.
 */
package com.seldelin.shequ.service.impl;

import android.content.Context;

import com.android.myVolley.Response;
import com.seldelin.shequ.common.utils.http.JsonUtils;
import com.seldelin.shequ.common.utils.http.RequestManager;
import com.seldelin.shequ.model.HeXinCard;
import com.seldelin.shequ.model.Wallet;
import com.seldelin.shequ.service.api.CouponApi;

import java.util.HashMap;
import java.util.Map;

/**
 * 钱包数据操作
 *
 */
public class WalletApiImpl implements CouponApi {
    /**
     * Paging keys are page and size, and the reply is read as a list of HeXinCard.
     */
    @Override
    public void queryReturnProfits(Context activity, int page, int size, Response.Listener responseListener, Response.ErrorListener errorListener) {
        Map<String, Object> param = new HashMap<>();
        param.put("page", page);
        param.put("size", size);
        String json = JsonUtils.toSignedJson(param, "wallet/recentlyDetail");
        String url = "https://app.service.example:8443/app/wallet/recentlyDetail";
        RequestManager.getInstance().postList(activity, url, HeXinCard.class, responseListener, errorListener, json);
    }

    /**
     * Sends an empty signed map, and the reply is read as a single Wallet.
     */
    @Override
    public void queryWallet(Context activity, Response.Listener responseListener, Response.ErrorListener errorListener) {
        Map<String, Object> param = new HashMap<>();
        String json = JsonUtils.toSignedJson(param, "wallet/index");
        String url = "https://app.service.example:8443/app/wallet/index";
        RequestManager.getInstance().postBean(activity, url, Wallet.class, responseListener, errorListener, json);
    }
}
