/*
 * Declares the calls for card lists, vouchers, order payment, error codes and two switch settings;
 * NonCardApiImpl implements each of them as a signed JSON post.
 */
package com.seldelin.shequ.service.api;

import android.content.Context;

import com.android.myVolley.Response;

public interface NonCardApi {
    void loadErrorCodes(Context context, int updateTime, Response.Listener listener, Response.ErrorListener errorListener);

    void loadCardList(Context context, Response.Listener listener, Response.ErrorListener errorListener);

    void loadVoucher(Context context, String cardNo, Response.Listener listener, Response.ErrorListener errorListener);

    /**
     * orderNumber, hexCard and password are three Strings in a row, so a swap compiles.
     */
    void payOrder(Context context, String orderNumber, String hexCard, String password, Response.Listener listener, Response.ErrorListener errorListener);

    /**
     * on is a boolean here; NonCardApiImpl encodes it as "1" or "0".
     */
    void verifyCard(Context context, String password, boolean on, Response.Listener listener, Response.ErrorListener errorListener);

    void setUserSwitch(Context context, boolean on, Response.Listener listener, Response.ErrorListener errorListener);

    void loadFreeSwitch(Context context, Response.Listener listener, Response.ErrorListener errorListener);
}
