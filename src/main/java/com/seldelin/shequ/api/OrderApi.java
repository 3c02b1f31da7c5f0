/*
 * Declares card, wallet and record calls: recharge orders, card binding and application, main-card
 * selection, pay-password change, phone recommendation, hot stores, record lists and summaries,
 * and wallet and rebate loads. Every method returns void and takes a Context first. Each ends with
 * a ResponseCallback and a Response.ErrorListener, so all results arrive through callbacks.
 */
package com.seldelin.shequ.api;

import android.content.Context;

import com.android.myVolley.Response;
import com.seldelin.shequ.activity.ResponseCallback;

public interface OrderApi {
    /**
     * money is an int here, while ActivityApi.createPayOrder takes a String and
     * UserApi.commitReceipt takes a long.
     */
    void createRechargeOrder(Context context, int money, String cardNumber, ResponseCallback callback, Response.ErrorListener errorListener);
    /**
     * Extends bindCard's cardNumber and password pair with a trailing securityCode String.
     */
    void bindCardWithSecurityCode(Context context, String cardNumber, String password, String securityCode, ResponseCallback callback, Response.ErrorListener errorListener);
    void recommendPhone(Context context, String phone, ResponseCallback callback, Response.ErrorListener errorListener);
    void loadExpends(Context context, ResponseCallback callback, Response.ErrorListener errorListener);
    /**
     * All four values are Strings, so a swapped pair still compiles.
     */
    void applyForCard(Context context, String name, String number, String address, String telephone, ResponseCallback callback, Response.ErrorListener errorListener);
    /**
     * cardNumber, oldPassword, newPassword and verifyCode are all Strings, so a swapped pair still
     * compiles.
     */
    void changePayPassword(Context context, String cardNumber, String oldPassword, String newPassword, String verifyCode, ResponseCallback callback, Response.ErrorListener errorListener);
    /**
     * type 1 lists red packet records, type 2 recommend records; any other type sends nothing.
     */
    void queryRecordList(Context context, int type, int page, int pageSize, ResponseCallback callback, Response.ErrorListener errorListener);
    /**
     * page comes before pageSize, matching queryRecordList.
     */
    void loadHotStores(Context context, int page, int pageSize, ResponseCallback callback, Response.ErrorListener errorListener);
    /**
     * type 1 sums red packet records, type 2 recommend records; any other type sends nothing.
     */
    void queryRecordSummary(Context context, int type, ResponseCallback callback, Response.ErrorListener errorListener);
    void getRecommendMoney(Context context, ResponseCallback callback, Response.ErrorListener errorListener);
    void bindCard(Context context, String cardNumber, String password, ResponseCallback callback, Response.ErrorListener errorListener);
    /**
     * Has the same signature as bindCard, so only the name tells them apart.
     */
    void setMainCard(Context context, String cardNumber, String password, ResponseCallback callback, Response.ErrorListener errorListener);
    /**
     * startDate is a String, so its format is not fixed by this signature. getRebateSummary takes
     * the same argument.
     */
    void loadWallet(Context context, String startDate, ResponseCallback callback, Response.ErrorListener errorListener);
    void getRebateSummary(Context context, String startDate, ResponseCallback callback, Response.ErrorListener errorListener);
}
