/*
 * Declares the asynchronous requests for repairs, property details and bills, payment status and
 * auto-deduct, property, electricity, gas and phone payments, life cards and pay records. Every
 * method returns void and takes a Context first. Results come back only through the trailing
 * listener pair, not through return values. Each method ends with a ResponseCallback and a
 * Response.ErrorListener, except getMobileAddress, which takes a Response.Listener in place of the
 * callback.
 */
package com.seldelin.shequ.api;

import android.content.Context;

import com.android.myVolley.Response;
import com.seldelin.shequ.activity.ResponseCallback;

public interface ActivityApi {
    /**
     * type, houseId and groupId come in the same order that submitRepair uses around its
     * repairsType argument.
     */
    void queryRepairTypes(Context context, int type, int houseId, int groupId, ResponseCallback callback, Response.ErrorListener errorListener);
    void loadPropertyDetails(Context context, int id, ResponseCallback callback, Response.ErrorListener errorListener);
    /**
     * type, houseId and groupId are all ints, so a swapped pair still compiles.
     */
    void submitRepair(Context context, int type, String repairsType, int houseId, int groupId, String images, String content, ResponseCallback callback, Response.ErrorListener errorListener);
    void getPaymentStatus(Context context, ResponseCallback callback, Response.ErrorListener errorListener);
    /**
     * auto is passed as a String, not a boolean, so the accepted text values are not fixed by this
     * signature.
     */
    void setAutoDeduct(Context context, int houseId, String auto, ResponseCallback callback, Response.ErrorListener errorListener);
    /**
     * The card number and password go as two Strings after the house id. payElectricity and payGas
     * take the same card and password pair after their own String id.
     */
    void payProperty(Context context, int houseId, String cardNumber, String password, ResponseCallback callback, Response.ErrorListener errorListener);
    /**
     * The success handler here is a Response.Listener rather than a ResponseCallback, so callers
     * cannot reuse a ResponseCallback written for the other methods.
     */
    void getMobileAddress(Context context, String telephone, Response.Listener listener, Response.ErrorListener errorListener);
    /**
     * id is a String here, while payProperty takes the house id as an int.
     */
    void payElectricity(Context context, String id, String cardNumber, String password, ResponseCallback callback, Response.ErrorListener errorListener);
    /**
     * type comes before the page and pageSize pair.
     */
    void queryPayRecords(Context context, int type, int page, int pageSize, ResponseCallback callback, Response.ErrorListener errorListener);
    void loadPropertyBills(Context context, int houseId, ResponseCallback callback, Response.ErrorListener errorListener);
    void modifyAccountNickName(Context context, int id, String remark, ResponseCallback callback, Response.ErrorListener errorListener);
    /**
     * billKey is the same String argument that queryPayment and createPayOrder take, and companyId
     * is a String as well.
     */
    void bindLifeCard(Context context, int type, String billKey, String companyId, ResponseCallback callback, Response.ErrorListener errorListener);
    void getMobileRecords(Context context, ResponseCallback callback, Response.ErrorListener errorListener);
    void payGas(Context context, String id, String cardNumber, String password, ResponseCallback callback, Response.ErrorListener errorListener);
    void loadLifeCards(Context context, int type, ResponseCallback callback, Response.ErrorListener errorListener);
    void queryPayment(Context context, int type, String billKey, ResponseCallback callback, Response.ErrorListener errorListener);
    /**
     * money is a String here, while OrderApi.createRechargeOrder takes money as an int.
     */
    void createPayOrder(Context context, int type, String money, String billKey, ResponseCallback callback, Response.ErrorListener errorListener);
    void clearMobileRecords(Context context, ResponseCallback callback, Response.ErrorListener errorListener);
    /**
     * The card id is an int, while bindLifeCard identifies a card by its String billKey.
     */
    void deleteLifeCard(Context context, int id, ResponseCallback callback, Response.ErrorListener errorListener);
    /**
     * houseId, groupId, page and pageSize are all ints in that order.
     */
    void queryRepairs(Context context, int houseId, int groupId, int page, int pageSize, ResponseCallback callback, Response.ErrorListener errorListener);
}
