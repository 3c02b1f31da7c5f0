/*
 * Issues wallet, card and referral requests for CardApi: hot stores, recharge orders, spending and
 * wallet data, card binding and passwords, recommendations and red-packet records. Each method
 * puts its arguments in a new map and hands the map and the endpoint path to
 * JsonUtils.toSignedJson. It then posts the result through the RequestManager singleton to the
 * base address followed by that path. The class holds no fields, so calls do not depend on each
 * other. Which of postList, postBean, postJson or postUser is used, and with which model class,
 * decides what the listener receives.
 */
package com.seldelin.shequ.service.impl;

import android.content.Context;

import com.android.myVolley.Response;
import com.seldelin.shequ.common.utils.http.JsonUtils;
import com.seldelin.shequ.common.utils.http.RequestManager;
import com.seldelin.shequ.service.api.CardApi;
import com.seldelin.shequ.model.Expend;
import com.seldelin.shequ.model.Order;
import com.seldelin.shequ.model.RecommendItem;
import com.seldelin.shequ.model.RecommendMoney;
import com.seldelin.shequ.model.RecommendRecord;
import com.seldelin.shequ.model.RedRecord;
import com.seldelin.shequ.model.RedRecordItem;
import com.seldelin.shequ.model.Show;
import com.seldelin.shequ.model.Store;
import com.seldelin.shequ.model.Wallet;

import java.util.HashMap;
import java.util.Map;

public class WalletRequests implements CardApi {
    /**
     * Pages the hot store list with page and pagesize. Each entry is handled as Store, the class
     * queryStoreById in the merchant requests uses for a single store.
     */
    @Override
    public void loadHotStores(Context context, int page, int pageSize, Response.Listener listener, Response.ErrorListener errorListener) {
        Map<String, Object> map = new HashMap<>();
        map.put("page", page);
        map.put("pagesize", pageSize);

        String url = "https://api.community-app.example:8443/app/";
        String uri = "merchant/hotList";
        String content = JsonUtils.toSignedJson(map, uri);
        RequestManager.getInstance().postList(context, url + uri, Store.class, listener, errorListener, content);
    }

    /**
     * amount is an int sent under money, so only whole amounts can be passed. The created order is
     * read as Order.
     */
    @Override
    public void createRechargeOrder(Context context, int amount, String cardNumber, Response.Listener listener, Response.ErrorListener errorListener) {
        Map<String, Object> map = new HashMap<>();
        map.put("money", amount); // 金额
        map.put("cardNumber", cardNumber); // 卡号

        String url = "https://api.community-app.example:8443/app/";
        String uri = "chinaPayPbc/addOrder";
        String content = JsonUtils.toSignedJson(map, uri);
        RequestManager.getInstance().postBean(context, url + uri, Order.class, listener, errorListener, content);
    }

    /**
     * Sends an empty map and reads the reply as a list of Expend.
     */
    @Override
    public void loadExpends(Context context, Response.Listener listener, Response.ErrorListener errorListener) {
        Map<String, Object> map = new HashMap<>();

        String url = "https://api.community-app.example:8443/app/";
        String uri = "consumer/lists";
        String content = JsonUtils.toSignedJson(map, uri);

        RequestManager.getInstance().postList(context, url + uri, Expend.class, listener, errorListener, content);
    }

    /**
     * startDate is passed through as given, with no format check here. loadRebateSummary posts an
     * identical body to the same path and reads it as Show instead.
     */
    @Override
    public void loadWallet(Context context, String startDate, Response.Listener listener, Response.ErrorListener errorListener) {
        Map<String, Object> map = new HashMap<>();
        map.put("startDate", startDate);

        String url = "https://api.community-app.example:8443/app/";
        String uri = "wallet/consumersend";
        String content = JsonUtils.toSignedJson(map, uri);
        RequestManager.getInstance().postBean(context, url + uri, Wallet.class, listener, errorListener, content);
    }

    /**
     * The rebate summary since startDate, from the same wallet/consumersend answer that
     * loadWallet reads as a Wallet.
     */
    @Override
    public void loadRebateSummary(Context context, String startDate, Response.Listener listener, Response.ErrorListener errorListener) {
        Map<String, Object> map = new HashMap<>();
        map.put("startDate", startDate);
        String url = "https://api.community-app.example:8443/app/";
        String uri = "wallet/consumersend";
        String content = JsonUtils.toSignedJson(map, uri);
        RequestManager.getInstance().postBean(context, url + uri, Show.class, listener, errorListener, content);
    }

    /**
     * The card number goes under number here. It goes under cardNumber in createRechargeOrder and
     * changePayPassword, and under hex_card in setMainCard, so each endpoint keeps its own key.
     */
    @Override
    public void bindCard(Context context, String cardNumber, String password, Response.Listener listener, Response.ErrorListener errorListener) {
        Map<String, Object> map = new HashMap<>();
        map.put("number", cardNumber);
        map.put("password", password);
        String url = "https://api.community-app.example:8443/app/";
        String uri = "card/cardBind";
        String content = JsonUtils.toSignedJson(map, uri);
        // bindCard, bindCardWithSecurityCode and setMainCard post through postUser. The other calls use
        // postList, postBean or postJson, so listeners are not interchangeable between them.
        RequestManager.getInstance().postUser(context, url + uri, listener, errorListener, content);
    }

    /**
     * Sends the same fields as bindCard plus the security code under serucecode, to card/checkccd
     * and also through postUser.
     */
    @Override
    public void bindCardWithSecurityCode(Context context, String cardNumber, String password, String securityCode, Response.Listener listener, Response.ErrorListener errorListener) {
        Map<String, Object> map = new HashMap<>();
        map.put("number", cardNumber);
        map.put("password", password);
        map.put("serucecode", securityCode);

        String url = "https://api.community-app.example:8443/app/";
        String uri = "card/checkccd";
        String content = JsonUtils.toSignedJson(map, uri);

        RequestManager.getInstance().postUser(context, url + uri, listener, errorListener, content);
    }

    /**
     * Sends the card, old password, new password and verification code in one body. Unlike the
     * card binding calls, the reply goes through postJson.
     */
    @Override
    public void changePayPassword(Context context, String cardNumber, String oldPassword, String newPassword, String verifyCode, Response.Listener listener, Response.ErrorListener errorListener) {
        Map<String, Object> map = new HashMap<>();
        map.put("cardNumber", cardNumber);
        map.put("oldPassword", oldPassword);
        map.put("newPassword", newPassword);
        map.put("verifyCode", verifyCode);

        String url = "https://api.community-app.example:8443/app/";
        String uri = "change/changeCardPassWord";
        String content = JsonUtils.toSignedJson(map, uri);
        RequestManager.getInstance().postJson(context, url + uri, listener, errorListener, content);
    }

    /**
     * Paged recommendation records come back as RecommendItem entries through postList.
     * loadRecommendSummary reads RecommendRecord from a separate path with no parameters.
     */
    @Override
    public void loadRecommendRecords(Context context, int page, int pageSize, Response.Listener listener, Response.ErrorListener errorListener) {
        Map<String, Object> map = new HashMap<>();
        map.put("page", page);
        map.put("pagesize", pageSize);

        String url = "https://api.community-app.example:8443/app/";
        String uri = "recom/tuijianlishi";
        String content = JsonUtils.toSignedJson(map, uri);

        RequestManager.getInstance().postList(context, url + uri, RecommendItem.class, listener, errorListener, content);
    }

    @Override
    public void loadRecommendSummary(Context context, Response.Listener listener, Response.ErrorListener errorListener) {
        Map<String, Object> map = new HashMap<>();

        String url = "https://api.community-app.example:8443/app/";
        String uri = "recom/recommendedhiscount";
        String content = JsonUtils.toSignedJson(map, uri);

        RequestManager.getInstance().postBean(context, url + uri, RecommendRecord.class, listener, errorListener, content);
    }

    /**
     * The recommended phone goes under recom_telephone, not the telephone key used by
     * applyForCard.
     */
    @Override
    public void recommendPhone(Context context, String telephone, Response.Listener listener, Response.ErrorListener errorListener) {
        Map<String, Object> map = new HashMap<>();
        map.put("recom_telephone", telephone);
        // channel is a fixed literal, identical to the one in applyForCard. Change both
        // together.
        map.put("channel", "020");

        String url = "https://api.community-app.example:8443/app/";
        String uri = "recom/recommendeder";
        String content = JsonUtils.toSignedJson(map, uri);

        RequestManager.getInstance().postJson(context, url + uri, listener, errorListener, content);
    }

    /**
     * cardNumber is sent under hex_card, the key the merchant payment methods use for the paying
     * card, and the call goes through postUser like bindCard.
     */
    @Override
    public void setMainCard(Context context, String cardNumber, String password, Response.Listener listener, Response.ErrorListener errorListener) {
        Map<String, Object> map = new HashMap<>();
        map.put("hex_card", cardNumber);
        map.put("password", password);

        String url = "https://api.community-app.example:8443/app/";
        String uri = "card/setMianCard";
        String content = JsonUtils.toSignedJson(map, uri);
        RequestManager.getInstance().postUser(context, url + uri, listener, errorListener, content);
    }

    /**
     * number goes out as num, and channel carries the same fixed literal as recommendPhone. The
     * reply goes through postJson without a model class.
     */
    @Override
    public void applyForCard(Context context, String name, String number, String address, String telephone, Response.Listener listener, Response.ErrorListener errorListener) {
        Map<String, Object> map = new HashMap<>();
        map.put("name", name);
        map.put("num", number);
        map.put("address", address);
        map.put("telephone", telephone);
        map.put("channel", "020");

        String url = "https://api.community-app.example:8443/app/";
        String uri = "recom/getcards";

        String content = JsonUtils.toSignedJson(map, uri);
        RequestManager.getInstance().postJson(context, url + uri, listener, errorListener, content);
    }

    /**
     * Pages red-packet records with page and pagesize and reads each entry as RedRecordItem
     * through postList.
     */
    @Override
    public void loadRedPacketRecords(Context context, int page, int pageSize, Response.Listener listener, Response.ErrorListener errorListener) {
        Map<String, Object> map = new HashMap<>();
        map.put("page", page);
        map.put("pagesize", pageSize);

        String url = "https://api.community-app.example:8443/app/";
        String uri = "recom/recommenrecorder";
        String content = JsonUtils.toSignedJson(map, uri);

        RequestManager.getInstance().postList(context, url + uri, RedRecordItem.class, listener, errorListener, content);
    }

    /**
     * Sends no parameters and reads the reply through postBean as RedRecord, which is separate
     * from the per-entry RedRecordItem of loadRedPacketRecords.
     */
    @Override
    public void loadRedPacketSummary(Context context, Response.Listener listener, Response.ErrorListener errorListener) {
        Map<String, Object> map = new HashMap<>();

        String url = "https://api.community-app.example:8443/app/";
        String uri = "recom/redenvelopehiscount";
        String content = JsonUtils.toSignedJson(map, uri);

        RequestManager.getInstance().postBean(context, url + uri, RedRecord.class, listener, errorListener, content);
    }

    /**
     * Sends an empty map to recom/getamts and reads the single reply as RecommendMoney.
     */
    @Override
    public void loadRecommendMoney(Context context, Response.Listener listener, Response.ErrorListener errorListener) {
        Map<String, Object> map = new HashMap<>();

        String url = "https://api.community-app.example:8443/app/";
        String uri = "recom/getamts";
        String content = JsonUtils.toSignedJson(map, uri);

        RequestManager.getInstance().postBean(context, url + uri, RecommendMoney.class, listener, errorListener, content);
    }
}
