/*
 * Declares card-related calls for stores, recharge orders, wallet and rebate figures, card
 * binding, pay passwords, recommendations and red packets. Each method returns void, takes a
 * Context first and reports back through the trailing listener pair.
 */
package com.seldelin.shequ.service.api;

import android.content.Context;

import com.android.myVolley.Response;

public interface CardApi {
    void loadHotStores(Context context, int page, int pageSize, Response.Listener listener, Response.ErrorListener errorListener);

    /**
     * amount is an int here, while ActivityApi.createPayOrder takes money as a String.
     */
    void createRechargeOrder(Context context, int amount, String cardNumber, Response.Listener listener, Response.ErrorListener errorListener);

    void loadExpends(Context context, Response.Listener listener, Response.ErrorListener errorListener);

    /**
     * startDate is a plain String, so its format is not checked by the compiler; loadRebateSummary
     * takes the same argument.
     */
    void loadWallet(Context context, String startDate, Response.Listener listener, Response.ErrorListener errorListener);
    void loadRebateSummary(Context context, String startDate, Response.Listener listener, Response.ErrorListener errorListener);

    void bindCard(Context context, String cardNumber, String password, Response.Listener listener, Response.ErrorListener errorListener);

    /**
     * Same leading arguments as bindCard, with securityCode appended after password as a third
     * String.
     */
    void bindCardWithSecurityCode(Context context, String cardNumber, String password, String securityCode, Response.Listener listener, Response.ErrorListener errorListener);

    /**
     * Four Strings in a row, cardNumber, oldPassword, newPassword and verifyCode, so any swap
     * compiles.
     */
    void changePayPassword(Context context, String cardNumber, String oldPassword, String newPassword, String verifyCode, Response.Listener listener, Response.ErrorListener errorListener);

    /**
     * page and pageSize are both ints here, so swapping them compiles.
     */
    void loadRecommendRecords(Context context, int page, int pageSize, Response.Listener listener, Response.ErrorListener errorListener);

    void loadRecommendSummary(Context context, Response.Listener listener, Response.ErrorListener errorListener);

    void recommendPhone(Context context, String telephone, Response.Listener listener, Response.ErrorListener errorListener);

    void setMainCard(Context context, String cardNumber, String password, Response.Listener listener, Response.ErrorListener errorListener);

    /**
     * All four data arguments are Strings, so positional mistakes compile.
     */
    void applyForCard(Context context, String name, String number, String address, String telephone, Response.Listener listener, Response.ErrorListener errorListener);

    void loadRedPacketRecords(Context context, int page, int pageSize, Response.Listener listener, Response.ErrorListener errorListener);

    void loadRedPacketSummary(Context context, Response.Listener listener, Response.ErrorListener errorListener);

    void loadRecommendMoney(Context context, Response.Listener listener, Response.ErrorListener errorListener);
}
