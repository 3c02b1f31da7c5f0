/*
 * Declares the asynchronous calls for repairs, property fees and bills, utility and mobile
 * payments, life cards and pay records. Every method returns void and takes a Context first and a
 * Response.Listener and Response.ErrorListener last, so any result must reach the caller through
 * those callbacks. The listeners are raw types, so the compiler does not check what kind of
 * response a caller's listener expects.
 */
package com.seldelin.shequ.service.api;

import android.content.Context;

import com.android.myVolley.Response;

public interface ActivityApi {
    /**
     * Four ints in a row: houseId, groupId, page, pageSize.
     */
    public void queryRepairs(Context context, int houseId, int groupId, int page, int pageSize, Response.Listener listener, Response.ErrorListener errorListener);

    /**
     * Takes a type int ahead of houseId and groupId, so its leading ints differ from queryRepairs,
     * which starts with houseId and groupId.
     */
    public void queryRepairTypes(Context context, int type, int houseId, int groupId, Response.Listener listener, Response.ErrorListener errorListener);

    public void queryPropertyDetails(Context context, int id, Response.Listener listener, Response.ErrorListener errorListener);

    /**
     * houseId and groupId sit between String arguments, after repairsType and before images.
     */
    public void submitRepair(Context context, int type, String repairsType, int houseId, int groupId, String images, String content,
                                    Response.Listener listener, Response.ErrorListener errorListener);

    /**
     * auto is a String rather than a boolean, unlike the on flags in NonCardApi, so the caller
     * picks its text form.
     */
    public void setAutoDeduct(Context context, int houseId, String auto, Response.Listener listener, Response.ErrorListener errorListener);

    public void payProperty(Context context, int houseId, String cardNumber, String password, Response.Listener listener, Response.ErrorListener errorListener);

    public void queryPaymentStatus(Context context, Response.Listener listener, Response.ErrorListener errorListener);

    public void queryMobileAddress(Context context, String telephone, Response.Listener listener, Response.ErrorListener errorListener);

    /**
     * id, cardNumber and password are all Strings, so the compiler does not check their order.
     */
    public void payElectricity(Context context, String id, String cardNumber, String password, Response.Listener listener, Response.ErrorListener errorListener);

    /**
     * type, page and size are three ints in a row, so any reordering compiles.
     */
    public void queryPayRecords(Context context, int type, int page, int size, Response.Listener listener, Response.ErrorListener errorListener);

    public void queryPropertyBills(Context context, int houseId, Response.Listener listener, Response.ErrorListener errorListener);

    public void modifyAccountNickName(Context context, int id, String remark, Response.Listener listener, Response.ErrorListener errorListener);

    /**
     * billKey and companyId are both Strings; a billKey parameter also appears in queryPayment and
     * createPayOrder.
     */
    public void bindLifeCard(Context context, int type, String billKey, String companyId, Response.Listener listener, Response.ErrorListener errorListener);

    public void queryMobileRecords(Context context, Response.Listener listener, Response.ErrorListener errorListener);

    /**
     * Has the same parameter list as payElectricity, with id as a String.
     */
    public void payGas(Context context, String id, String cardNumber, String password, Response.Listener listener, Response.ErrorListener errorListener);

    public void queryLifeCards(Context context, int type, Response.Listener listener, Response.ErrorListener errorListener);

    public void queryPayment(Context context, int type, String billKey, Response.Listener listener, Response.ErrorListener errorListener);

    /**
     * money is a String, not a number, and sits directly before billKey, another String.
     */
    public void createPayOrder(Context context, int type, String money, String billKey, Response.Listener listener, Response.ErrorListener errorListener);

    public void clearMobileRecords(Context context, Response.Listener listener, Response.ErrorListener errorListener);

    /**
     * Takes id as an int, whereas payElectricity and payGas take a String id.
     */
    public void deleteLifeCard(Context context, int id, Response.Listener listener, Response.ErrorListener errorListener);

}
