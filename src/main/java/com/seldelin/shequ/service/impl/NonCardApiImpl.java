/*
 * Implements NonCardApi by putting each call's arguments into a HashMap, signing it with
 * JsonUtils.toSignedJson and posting the result through the RequestManager singleton. In all seven
 * methods the path passed to toSignedJson matches the end of the URL that method posts to. Four
 * methods use postBean with a model class, payOrder uses postUser, and verifyCard and
 * setUserSwitch use postJson; the listeners are handed to RequestManager unchanged.
 */
package com.seldelin.shequ.service.impl;

import android.content.Context;

import com.android.myVolley.Response;
import com.seldelin.shequ.service.api.NonCardApi;
import com.seldelin.shequ.common.utils.http.JsonUtils;
import com.seldelin.shequ.common.utils.http.RequestManager;
import com.seldelin.shequ.model.ErrorCodeFactory;
import com.seldelin.shequ.model.HomeNonCardSwitcher;
import com.seldelin.shequ.model.NonCardCode;
import com.seldelin.shequ.model.NonCardListBean;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds no fields, so one instance can serve any number of calls.
 */
public class NonCardApiImpl implements NonCardApi {

    @Override
    public void loadErrorCodes(Context context, int updateTime, Response.Listener listener, Response.ErrorListener errorListener) {
        // update_time carries the int autoboxed as an Integer.
        Map<String, Object> data = new HashMap<>();
        data.put("update_time", updateTime);
        // toSignedJson returns a String, so any field put into data after this line would not be
        // sent.
        String signedJson = JsonUtils.toSignedJson(data, "errorCode/list");
        // Unlike postUser and postJson, postBean takes a class argument, here ErrorCodeFactory.
        RequestManager.getInstance()
                .postBean(context, "http://app.service.example:80/app/errorCode/list", ErrorCodeFactory.class,
                        listener, errorListener, signedJson);
    }

    @Override
    public void loadCardList(Context context, Response.Listener listener, Response.ErrorListener errorListener) {
        // No fields of its own: an empty map still goes through toSignedJson with the path, as
        // every method's request body does.
        String signedJson = JsonUtils.toSignedJson(new HashMap<String, Object>(), "cardmanage/cardlist");
        RequestManager.getInstance()
                .postBean(context, "https://app.service.example:8443/app/cardmanage/cardlist", NonCardListBean.class,
                        listener, errorListener, signedJson);
    }

    @Override
    public void loadVoucher(Context context, String cardNumber, Response.Listener listener, Response.ErrorListener errorListener) {
        Map<String, Object> data = new HashMap<>();
        // The interface calls this argument cardNo and it is sent under that key. HashMap accepts
        // a null value, so a null cardNumber is put into the map rather than rejected here.
        data.put("cardNo", cardNumber);
        String signedJson = JsonUtils.toSignedJson(data, "electronic/voucher");
        RequestManager.getInstance()
                .postBean(context, "https://app.service.example:8443/app/electronic/voucher", NonCardCode.class,
                        listener, errorListener, signedJson);
    }

    @Override
    public void payOrder(Context context, String orderNumber, String hexCard, String password,
                         Response.Listener listener, Response.ErrorListener errorListener) {
        Map<String, Object> data = new HashMap<>();
        data.put("order_number", orderNumber);
        data.put("hex_card", hexCard);
        data.put("password", password);
        // channel is a fixed string added on every call, not taken from any argument.
        data.put("channel", "020");
        String signedJson = JsonUtils.toSignedJson(data, "orderpay/orderpay");
        // Only payOrder posts through postUser.
        RequestManager.getInstance()
                .postUser(context, "https://app.service.example:8443/app/orderpay/orderpay",
                        listener, errorListener, signedJson);
    }

    @Override
    public void verifyCard(Context context, String password, boolean on, Response.Listener listener,
                           Response.ErrorListener errorListener) {
        Map<String, Object> data = new HashMap<>();
        data.put("password", password);
        // The boolean is sent as a string: on=true gives switch "1", on=false gives "0".
        data.put("switch", on ? "1" : "0");
        String signedJson = JsonUtils.toSignedJson(data, "cardmanage/cardcheck");
        RequestManager.getInstance()
                .postJson(context, "https://app.service.example:8443/app/cardmanage/cardcheck",
                        listener, errorListener, signedJson);
    }

    @Override
    public void setUserSwitch(Context context, boolean on, Response.Listener listener,
                              Response.ErrorListener errorListener) {
        Map<String, Object> data = new HashMap<>();
        // Same encoding as verifyCard, without a password; setUserSwitch(ctx, false, ...) sends
        // switch "0".
        data.put("switch", on ? "1" : "0");
        String signedJson = JsonUtils.toSignedJson(data, "electronic/userSwitch");
        RequestManager.getInstance()
                .postJson(context, "https://app.service.example:8443/app/electronic/userSwitch",
                        listener, errorListener, signedJson);
    }

    @Override
    public void loadFreeSwitch(Context context, Response.Listener listener, Response.ErrorListener errorListener) {
        // Like loadCardList, sends only the signed empty map, and hands HomeNonCardSwitcher.class
        // to postBean.
        String signedJson = JsonUtils.toSignedJson(new HashMap<String, Object>(), "electronic/freeSwitch");
        RequestManager.getInstance()
                .postBean(context, "https://app.service.example:8443/app/electronic/freeSwitch", HomeNonCardSwitcher.class,
                        listener, errorListener, signedJson);
    }
}
