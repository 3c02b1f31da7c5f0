/*
 * Wraps the life-service endpoints for repairs, property bills, utility payments, life cards and
 * phone recharge, and outcomes arrive only through the Response listeners. Every method builds a
 * new map and names the endpoint path twice, once for toSignedJson and once inside the full URL.
 * It then picks a RequestManager call by the expected reply: postList with an element class,
 * postBean with a single class, or postJson and postUser with none. Calls that carry card numbers,
 * passwords, bill keys or order amounts go to the https URL on port 8443, and the rest use http on
 * port 80. No fields are held, so calls are independent.
 */
package com.seldelin.shequ.service.impl;

import android.content.Context;

import com.android.myVolley.Response;
import com.seldelin.shequ.common.utils.http.JsonUtils;
import com.seldelin.shequ.common.utils.http.RequestManager;
import com.seldelin.shequ.model.HeXinPayOrder;
import com.seldelin.shequ.model.LifeCardList;
import com.seldelin.shequ.model.LifeHistory;
import com.seldelin.shequ.model.LifePayAccount;
import com.seldelin.shequ.model.MobileAddress;
import com.seldelin.shequ.model.MobileRecord;
import com.seldelin.shequ.model.PaymentStatus;
import com.seldelin.shequ.model.Property;
import com.seldelin.shequ.model.PropertyDetails;
import com.seldelin.shequ.model.Repair;
import com.seldelin.shequ.model.RepairType;
import com.seldelin.shequ.service.api.ActivityApi;

import java.util.HashMap;
import java.util.Map;

/**
 * 生活服务
 *
 */

public class LifeServiceRepository implements ActivityApi {


    @Override
    public void queryRepairs(Context ctx, int houseid, int groupid, int page, int pagesize, Response.Listener listener, Response.ErrorListener resErrorListener) {
        // houseid and groupid are sent alongside the paging values, and none are validated here,
        // so a zero or negative id reaches the server as is.
        Map<String, Object> params = new HashMap();
        params.put("houseid", houseid);
        params.put("groupid", groupid);
        params.put("page", page);
        params.put("pagesize", pagesize);

        // The path passed to toSignedJson must match the URL suffix after /app/, so change both
        // together when an endpoint moves.
        String requestBody = JsonUtils.toSignedJson(params, "repairsp/repairsplist");
        RequestManager.getInstance().postList(ctx, "http://app.community.example:80/app/repairsp/repairsplist", Repair.class, listener, resErrorListener, requestBody);

    }

    @Override
    public void queryRepairTypes(Context ctx, int type, int houseid, int groupid, Response.Listener listener, Response.ErrorListener resErrorListener) {
        Map<String, Object> params = new HashMap();
        // Sends the same houseid and groupid pair as queryRepairs, plus a type value that is
        // forwarded without checking.
        params.put("type", type);
        params.put("houseid", houseid);
        params.put("groupid", groupid);

        String requestBody = JsonUtils.toSignedJson(params, "repairsp/repairsptype");
        RequestManager.getInstance().postList(ctx, "http://app.community.example:80/app/repairsp/repairsptype", RepairType.class, listener, resErrorListener, requestBody);

    }

    @Override
    public void queryPropertyDetails(Context ctx, int id, Response.Listener listener, Response.ErrorListener resErrorListener) {
        Map<String, Object> params = new HashMap();
        params.put("id", id);

        String requestBody = JsonUtils.toSignedJson(params, "timelyPay/PropertyDetails");
        // One id is sent, and the reply goes through postList with PropertyDetails as its element
        // class.
        RequestManager.getInstance().postList(ctx, "http://app.community.example:80/app/timelyPay/PropertyDetails", PropertyDetails.class, listener, resErrorListener, requestBody);

    }

    @Override
    public void submitRepair(Context ctx, int type, String repairsType, int houseid, int groupid, String images, String content, Response.Listener listener, Response.ErrorListener resErrorListener) {
        Map<String, Object> params = new HashMap();
        params.put("type", type);
        // The Java parameter repairsType is sent under the snake_case key repairs_type, and images
        // goes under imgs as one String, so any joining of several images happens before this
        // call.
        params.put("repairs_type", repairsType);
        params.put("houseid", houseid);
        params.put("groupid", groupid);
        params.put("imgs", images);
        params.put("content", content);

        String requestBody = JsonUtils.toSignedJson(params, "repairsp/repairsp");
        // postJson is given no model class, unlike the query methods that pass one.
        RequestManager.getInstance().postJson(ctx, "http://app.community.example:80/app/repairsp/repairsp", listener, resErrorListener, requestBody);

    }

    @Override
    public void setAutoDeduct(Context ctx, int houseid, String auto, Response.Listener listener, Response.ErrorListener resErrorListener) {
        Map<String, Object> params = new HashMap();
        params.put("houseid", houseid);
        // The auto argument is stored under the key buck, matching the buck/propertyBuck path.
        params.put("buck", auto);

        String requestBody = JsonUtils.toSignedJson(params, "buck/propertyBuck");
        // This is the only method here that uses postUser.
        RequestManager.getInstance().postUser(ctx, "http://app.community.example:80/app/buck/propertyBuck", listener, resErrorListener, requestBody);

    }

    @Override
    public void payProperty(Context ctx, int houseid, String cardNumber, String password, Response.Listener listener, Response.ErrorListener resErrorListener) {
        Map<String, Object> params = new HashMap();
        params.put("houseid", houseid);
        // cardNumber is sent as hex_card, and the same key and password field recur in
        // payElectricity and payGas.
        params.put("hex_card", cardNumber);
        params.put("password", password);

        String requestBody = JsonUtils.toSignedJson(params, "timelyPay/property");
        // The request goes to the https URL on port 8443, while the path passed to toSignedJson
        // above carries no scheme, host or port.
        RequestManager.getInstance().postJson(ctx, "https://app.community.example:8443/app/timelyPay/property", listener, resErrorListener, requestBody);

    }

    @Override
    public void queryPaymentStatus(Context ctx, Response.Listener listener, Response.ErrorListener resErrorListener) {
        Map<String, Object> params = new HashMap();
        // No input is needed, and the PaymentStatus entries come back through postList.
        String requestBody = JsonUtils.toSignedJson(params, "convenience/list");
        RequestManager.getInstance().postList(ctx, "http://app.community.example:80/app/convenience/list", PaymentStatus.class, listener, resErrorListener, requestBody);

    }

    @Override
    public void queryMobileAddress(Context ctx, String telephone, Response.Listener listener, Response.ErrorListener resErrorListener) {
        Map<String, Object> params = new HashMap();
        params.put("telephone", telephone);

        String requestBody = JsonUtils.toSignedJson(params, "phoneRecharge/operator");
        RequestManager.getInstance().postBean(ctx, "http://app.community.example:80/app/phoneRecharge/operator", MobileAddress.class, listener, resErrorListener, requestBody);

    }

    @Override
    public void payElectricity(Context ctx, String id, String cardNumber, String password, Response.Listener listener, Response.ErrorListener resErrorListener) {
        Map<String, Object> params = new HashMap();
        // Here id is a String, whereas payProperty identifies its target by an int houseid.
        params.put("id", id);
        params.put("hex_card", cardNumber);
        params.put("password", password);

        String requestBody = JsonUtils.toSignedJson(params, "timelyPay/electricity");
        RequestManager.getInstance().postJson(ctx, "https://app.community.example:8443/app/timelyPay/electricity", listener, resErrorListener, requestBody);

    }

    @Override
    public void queryPayRecords(Context ctx, int type, int page, int size, Response.Listener listener, Response.ErrorListener resErrorListener) {
        Map<String, Object> params = new HashMap();
        params.put("type", type);
        // page and size are sent under the keys offset and limit with no conversion, so page 2 and
        // size 10 go out as offset 2 and limit 10.
        params.put("offset", page);
        params.put("limit", size);

        String requestBody = JsonUtils.toSignedJson(params, "lifeCard/getPayRecord");
        RequestManager.getInstance().postList(ctx, "http://app.community.example:80/app/lifeCard/getPayRecord", LifeHistory.class, listener, resErrorListener, requestBody);

    }

    @Override
    public void queryPropertyBills(Context ctx, int houseid, Response.Listener listener, Response.ErrorListener resErrorListener) {
        Map<String, Object> params = new HashMap();
        params.put("houseid", houseid);

        String requestBody = JsonUtils.toSignedJson(params, "timelyPay/propertyList");
        RequestManager.getInstance().postList(ctx, "http://app.community.example:80/app/timelyPay/propertyList", Property.class, listener, resErrorListener, requestBody);

    }

    @Override
    public void modifyAccountNickName(Context ctx, int id, String remark, Response.Listener listener, Response.ErrorListener resErrorListener) {
        Map<String, Object> params = new HashMap();
        params.put("id", id);
        // The remark text is sent unchanged alongside the numeric id.
        params.put("remark", remark);

        String requestBody = JsonUtils.toSignedJson(params, "lifeCard/editCardInfor");
        RequestManager.getInstance().postJson(ctx, "http://app.community.example:80/app/lifeCard/editCardInfor", listener, resErrorListener, requestBody);

    }

    @Override
    public void bindLifeCard(Context ctx, int type, String billKey, String companyId, Response.Listener listener, Response.ErrorListener resErrorListener) {
        Map<String, Object> params = new HashMap();
        params.put("type", type);
        // billKey and companyId are sent as billkey and companyid, and the reply is read as a
        // LifePayAccount, the same model queryPayment uses.
        params.put("billkey", billKey);
        params.put("companyid", companyId);

        String requestBody = JsonUtils.toSignedJson(params, "lifeCard/bindCard");
        RequestManager.getInstance().postBean(ctx, "https://app.community.example:8443/app/lifeCard/bindCard", LifePayAccount.class, listener, resErrorListener, requestBody);

    }

    @Override
    public void queryMobileRecords(Context ctx, Response.Listener listener, Response.ErrorListener resErrorListener) {
        Map<String, Object> params = new HashMap();
        // No parameters are sent, and the MobileRecord list is read with postList.
        String requestBody = JsonUtils.toSignedJson(params, "phoneRecharge/getRecord");
        RequestManager.getInstance().postList(ctx, "http://app.community.example:80/app/phoneRecharge/getRecord", MobileRecord.class, listener, resErrorListener, requestBody);

    }

    @Override
    public void payGas(Context ctx, String id, String cardNumber, String password, Response.Listener listener, Response.ErrorListener resErrorListener) {
        Map<String, Object> params = new HashMap();
        params.put("id", id);
        params.put("hex_card", cardNumber);
        params.put("password", password);

        String requestBody = JsonUtils.toSignedJson(params, "timelyPay/gas");
        RequestManager.getInstance().postJson(ctx, "https://app.community.example:8443/app/timelyPay/gas", listener, resErrorListener, requestBody);

    }

    @Override
    public void queryLifeCards(Context ctx, int type, Response.Listener listener, Response.ErrorListener resErrorListener) {
        Map<String, Object> params = new HashMap();
        // Unlike the other list-style queries, this one uses postBean with the single model class
        // LifeCardList.
        params.put("type", type);

        String requestBody = JsonUtils.toSignedJson(params, "lifeCard/cardList");
        RequestManager.getInstance().postBean(ctx, "http://app.community.example:80/app/lifeCard/cardList", LifeCardList.class, listener, resErrorListener, requestBody);

    }

    @Override
    public void queryPayment(Context ctx, int type, String billKey, Response.Listener listener, Response.ErrorListener resErrorListener) {
        Map<String, Object> params = new HashMap();
        params.put("type", type);
        // Sends the same type and billkey pair as bindLifeCard, without companyid.
        params.put("billkey", billKey);

        String requestBody = JsonUtils.toSignedJson(params, "gdpay/querypayment");
        RequestManager.getInstance().postBean(ctx, "https://app.community.example:8443/app/gdpay/querypayment", LifePayAccount.class, listener, resErrorListener, requestBody);

    }

    @Override
    public void createPayOrder(Context ctx, int type, String money, String phone, Response.Listener listener, Response.ErrorListener resErrorListener) {
        Map<String, Object> params = new HashMap();
        params.put("type", type);
        // money stays a String, so its format is passed through exactly as the caller wrote it.
        params.put("money", money);
        // The phone argument is sent under billkey, the same key the life-card calls use.
        params.put("billkey", phone);
        // channel is always the fixed string "020", and callers cannot change it.
        params.put("channel", "020");

        String requestBody = JsonUtils.toSignedJson(params, "orderpay/order");
        RequestManager.getInstance().postBean(ctx, "https://app.community.example:8443/app/orderpay/order", HeXinPayOrder.class, listener, resErrorListener, requestBody);

    }

    @Override
    public void clearMobileRecords(Context ctx, Response.Listener listener, Response.ErrorListener resErrorListener) {
        Map<String, Object> params = new HashMap();
        // Sends an empty parameter map, so only the endpoint path tells this request apart.
        String requestBody = JsonUtils.toSignedJson(params, "phoneRecharge/delRecord");
        RequestManager.getInstance().postJson(ctx, "http://app.community.example:80/app/phoneRecharge/delRecord", listener, resErrorListener, requestBody);

    }

    @Override
    public void deleteLifeCard(Context ctx, int id, Response.Listener listener, Response.ErrorListener resErrorListener) {
        Map<String, Object> params = new HashMap();
        // Uses the same id key as modifyAccountNickName, but under the lifeCard/delCardInfor path.
        params.put("id", id);

        String requestBody = JsonUtils.toSignedJson(params, "lifeCard/delCardInfor");
        RequestManager.getInstance().postJson(ctx, "http://app.community.example:80/app/lifeCard/delCardInfor", listener, resErrorListener, requestBody);

    }


}
