/*
 * Builds and posts one request per OrderApi method, covering store lists, product pages,
 * specifications, order queries, payments and new orders for the general, food, Euro, film and
 * returnee endpoints. Each method fills a fresh HashMap with its arguments under the key names
 * that endpoint takes. It then hands the map and the endpoint path to JsonUtils.toSignedJson and
 * posts the resulting string through the RequestManager singleton to the base address followed by
 * that same path. No state is shared between calls, and results reach the caller through the
 * listener or error listener. What the listener receives depends on whether postJson, postBean or
 * postList is used and which model class is passed.
 */
package com.seldelin.shequ.service.impl;

import android.content.Context;

import com.android.myVolley.Response;
import com.seldelin.shequ.common.utils.http.JsonUtils;
import com.seldelin.shequ.common.utils.http.RequestManager;
import com.seldelin.shequ.service.api.OrderApi;
import com.seldelin.shequ.model.DeliveryTime;
import com.seldelin.shequ.model.FilmOrder;
import com.seldelin.shequ.model.FoodStorePageBean;
import com.seldelin.shequ.model.GoodSpecification;
import com.seldelin.shequ.model.OrderDetail;
import com.seldelin.shequ.model.ProductOther;
import com.seldelin.shequ.model.Store;
import com.seldelin.shequ.model.StoreDistrict;
import com.seldelin.shequ.model.StoreFromServer;
import com.seldelin.shequ.model.StoreList;

import java.util.HashMap;
import java.util.Map;

/**
 * Has no fields, so each call builds everything it needs from its own arguments and one instance
 * can be reused for any number of requests.
 */
public class MerchantRequests implements OrderApi {
    /**
     * Places a Euro product order with location, contact, card, password and item list in one
     * body. remark is fixed to an empty string because this method takes no note, unlike
     * createDeliveryOrder. The reply goes through postJson with no model class.
     */
    @Override
    public void submitEuroOrder(Context context, double longitude, double latitude, String address, String name, String telephone, String payBankCard, String payPwd, String saleList, Response.Listener listener, Response.ErrorListener errorListener) {
        Map<String, Object> map = new HashMap<>();
        map.put("longitude", longitude);
        map.put("latitude", latitude);
        map.put("address", address);
        map.put("name", name);// 姓名
        map.put("password", payPwd); // 支付密码
        map.put("telephone", telephone); // 手机号
        map.put("hex_card", payBankCard); // 支付方式
        map.put("list", saleList); // 清单
        map.put("remark", ""); // 备注
        // The base address and the path are kept in separate variables because the path alone is
        // also given to toSignedJson, while the posted address is the two joined.
        String url = "https://api.community-app.example:8443/app/";
        String uri = "merchantProductsEuro/AddMerchantProductOrderEuro";
        // toSignedJson receives the same uri string that is appended to the address, so a new
        // endpoint path has to be set once in uri and used for both.
        String content = JsonUtils.toSignedJson(map, uri);

        RequestManager.getInstance().postJson(context, url + uri, listener, errorListener, content);
    }

    /**
     * Lists stores near the given coordinates within a district, one page at a time. districtId is
     * sent under circle, orders and type are passed through as given, and the page size uses the
     * lower-case key pagesize. The reply is read as StoreList.
     */
    @Override
    public void queryStoresByLocation(Context context, int districtId, double longitude, double latitude, int orders, int type, int page, int pageSize, Response.Listener listener, Response.ErrorListener errorListener) {
        Map<String, Object> map = new HashMap<>();
        map.put("circle", districtId);
        map.put("page", page);
        map.put("pagesize", pageSize);
        map.put("longitude", longitude);
        map.put("latitude", latitude);
        map.put("orders", orders);
        map.put("type", type);

        String url = "https://api.community-app.example:8443/app/";
        String uri = "merchant/merchantlist";
        String content = JsonUtils.toSignedJson(map, uri);
        RequestManager.getInstance().postBean(context, url + uri, StoreList.class, listener, errorListener, content);
    }

    /**
     * type is sent as business_type. The page size goes under the camel-case key pageSize, which
     * no other method in this class uses. The reply is read as StoreFromServer, the class shared
     * with the food and Euro store lists.
     */
    @Override
    public void queryStores(Context context, int type, int page, int pageSize, Response.Listener listener, Response.ErrorListener errorListener) {
        Map<String, Object> map = new HashMap<>();
        map.put("business_type", type);
        map.put("page", page);
        map.put("pageSize", pageSize);

        String url = "https://api.community-app.example:8443/app/";
        String uri = "merchantProduct/MerchantList";
        String content = JsonUtils.toSignedJson(map, uri);
        RequestManager.getInstance().postBean(context, url + uri, StoreFromServer.class, listener, errorListener, content);
    }

    /**
     * Same reply class as queryStores but with no business type, and here the page size is sent
     * under size.
     */
    @Override
    public void queryFoodStores(Context context, int page, int size, Response.Listener listener, Response.ErrorListener errorListener) {
        Map<String, Object> map = new HashMap<>();
        map.put("page", page);
        map.put("size", size);

        String url = "https://api.community-app.example:8443/app/";
        String uri = "merchantProductFood/MerchantList";
        String content = JsonUtils.toSignedJson(map, uri);
        RequestManager.getInstance().postBean(context, url + uri, StoreFromServer.class, listener, errorListener, content);

    }

    /**
     * order_id is sent under the key id, and the single order is read through postBean as
     * OrderDetail. queryEuroOrderById does the same against its Euro path.
     */
    @Override
    public void queryOrderById(Context context, int order_id, Response.Listener listener, Response.ErrorListener errorListener) {
        Map<String, Object> map = new HashMap<>();
        map.put("id", order_id);

        String url = "https://api.community-app.example:8443/app/";
        String uri = "merchantProduct/orderDet";
        String content = JsonUtils.toSignedJson(map, uri);
        RequestManager.getInstance().postBean(context, url + uri, OrderDetail.class, listener, errorListener, content);
    }

    /**
     * Nothing is put in the map, so only the path distinguishes this request. The reply is read as
     * StoreDistrict.
     */
    @Override
    public void queryStoreDistrict(Context context, Response.Listener listener, Response.ErrorListener errorListener) {
        Map<String, Object> map = new HashMap<>();

        String url = "https://api.community-app.example:8443/app/";
        String uri = "merchant/merchantType";
        String content = JsonUtils.toSignedJson(map, uri);
        RequestManager.getInstance().postBean(context, url + uri, StoreDistrict.class, listener, errorListener, content);
    }

    /**
     * The keyword is sent under merchant, together with the caller's coordinates and paging under
     * pagesize. Matches come back as StoreList, the same class queryStoresByLocation uses.
     */
    @Override
    public void searchStores(Context context, String keyword, double longitude, double latitude, int page, int pageSize, Response.Listener listener, Response.ErrorListener errorListener) {
        Map<String, Object> map = new HashMap<>();
        map.put("merchant", keyword);
        map.put("page", page);
        map.put("pagesize", pageSize);
        map.put("longitude", longitude);
        map.put("latitude", latitude);

        String url = "https://api.community-app.example:8443/app/";
        String uri = "merchant/seachchans";
        String content = JsonUtils.toSignedJson(map, uri);
        RequestManager.getInstance().postBean(context, url + uri, StoreList.class, listener, errorListener, content);
    }

    /**
     * The merchant id is a String here, unlike the int merchantId of the product page methods, and
     * it goes out as merchantid without an underscore.
     */
    @Override
    public void queryStoreById(Context context, String merchant_id, Response.Listener listener, Response.ErrorListener errorListener) {
        Map<String, Object> map = new HashMap<>();
        map.put("merchantid", merchant_id);

        String url = "https://api.community-app.example:8443/app/";
        String uri = "merchant/merchans";
        String content = JsonUtils.toSignedJson(map, uri);
        RequestManager.getInstance().postBean(context, url + uri, Store.class, listener, errorListener, content);
    }

    /**
     * Pays an order identified by order_sn, with the card under hex_card and the password under
     * password. The reply goes through postJson without a model class.
     */
    @Override
    public void payReturneeOrder(Context context, String orderSn, String bankCard, String payPwd, Response.Listener listener, Response.ErrorListener errorListener) {
        Map<String, Object> map = new HashMap<>();
        map.put("order_sn", orderSn);
        map.put("hex_card", bankCard);
        map.put("password", payPwd);

        String url = "https://api.community-app.example:8443/app/";
        String uri = "seaturtle/payment";
        String content = JsonUtils.toSignedJson(map, uri);
        RequestManager.getInstance().postJson(context, url + uri, listener, errorListener, content);
    }

    /**
     * Unlike submitEuroOrder and createDeliveryOrder, the password key here is pwd and the order
     * key is order_id. The phone is sent under telephone.
     */
    @Override
    public void payFilmOrder(Context context, String order_id, String phone, String bankCard,
                                    String payPwd, Response.Listener listener, Response.ErrorListener errorListener) {
        Map<String, Object> map = new HashMap<>();
        map.put("order_id", order_id);
        map.put("telephone", phone);
        map.put("hex_card", bankCard); // 支付方式
        map.put("pwd", payPwd); // 支付密码

        String url = "https://api.community-app.example:8443/app/";
        String uri = "cinema/orderpay";
        String content = JsonUtils.toSignedJson(map, uri);
        RequestManager.getInstance().postJson(context, url + uri, listener, errorListener, content);
    }

    /**
     * Creates an order for a service chosen by orderType, with the same body keys for every type.
     * longitude and latitude arrive as strings here, while submitEuroOrder takes them as doubles.
     */
    @Override
    public void createDeliveryOrder(Context context, String longitude, String latitude, String receivingAdress,
                                    String receiver, String number, String bankCard, String payPwd, String note,
                                    String saleList, DeliveryTime date, int orderType,
                                    Response.Listener listener, Response.ErrorListener errorListener) {
        Map<String, Object> map = new HashMap<>();
        map.put("longitude", longitude);
        map.put("latitude", latitude);
        map.put("address", receivingAdress);
        map.put("name", receiver);
        map.put("password", payPwd);
        map.put("telephone", number);
        map.put("hex_card", bankCard);
        map.put("remark", note);
        map.put("list", saleList);
        // date must not be null. Both getters are called while the map is built, so a null
        // DeliveryTime throws NullPointerException before any request is posted.
        map.put("delivery_time", date.getDeliveryTime());
        map.put("reservation", date.getReservation());

        String url = "https://api.community-app.example:8443/app/";
        // uri starts empty and the switch has no default. orderType values 1 to 7 and 10 each pick
        // a path. Any other value, for example 8 or 9, leaves uri empty, so toSignedJson gets an
        // empty path and the post goes to the bare base address.
        String uri = "";
        // The food case uses the merchantProductFood prefix while the others share
        // merchantProduct, and the first letter of the action name varies between cases. Each
        // literal is sent exactly as written.
        switch (orderType) {
            case 1:
                uri = "merchantProductFood/addMerchantProductOrderFood";
                break;
            case 2:
                uri = "merchantProduct/AddMerchantProductOrderHousekeeping";
                break;
            case 3:
                uri = "merchantProduct/addMerchantProductOrderCar";
                break;
            case 4:
                uri = "merchantProduct/AddMerchantProductOrderLaundry";
                break;
            case 5:
                uri = "merchantProduct/AddMerchantProductOrderEscort";
                break;
            case 6:
                uri = "merchantProduct/addMerchantProductOrderFresh";
                break;
            case 7:
                uri = "merchantProduct/AddMerchantProductOrderCare";
                break;
            case 10:
                uri = "merchantProduct/addMerchantProductOrderGrainoil";
                break;
        }
        String content = JsonUtils.toSignedJson(map, uri);
        RequestManager.getInstance().postJson(context, url + uri, listener, errorListener, content);
    }

    /**
     * Fetches one page of a food merchant's products, read as FoodStorePageBean.
     * queryEuroStorePage sends the same three keys to its Euro path and reads the same class.
     */
    @Override
    public void queryFoodStorePage(Context context, int merchantId, int page, int pageSize, Response.Listener listener, Response.ErrorListener errorListener) {
        Map<String, Object> map = new HashMap<>();
        map.put("merchant_id", merchantId);
        map.put("page", page);
        map.put("size", pageSize);

        String url = "https://api.community-app.example:8443/app/";
        String uri = "merchantProductFood/MerchantProductList";
        String content = JsonUtils.toSignedJson(map, uri);
        RequestManager.getInstance().postBean(context, url + uri, FoodStorePageBean.class, listener, errorListener, content);
    }

    /**
     * Euro store list with page and size, read as StoreFromServer like the general and food store
     * lists.
     */
    @Override
    public void queryEuroStores(Context context, int page, int pageSize, Response.Listener listener, Response.ErrorListener errorListener) {
        Map<String, Object> map = new HashMap<>();
        map.put("page", page);
        map.put("size", pageSize);

        String url = "https://api.community-app.example:8443/app/";
        String uri = "merchantProductsEuro/MerchantList";
        String content = JsonUtils.toSignedJson(map, uri);
        RequestManager.getInstance().postBean(context, url + uri, StoreFromServer.class, listener, errorListener, content);
    }

    /**
     * This path starts with an upper-case MerchantProductsEuro, while the other Euro calls use
     * merchantProductsEuro. The literal is sent as written, so changing its case changes the
     * address.
     */
    @Override
    public void queryEuroOrderById(Context context, int order_id, Response.Listener listener, Response.ErrorListener errorListener) {
        Map<String, Object> map = new HashMap<>();
        map.put("id", order_id);

        String url = "https://api.community-app.example:8443/app/";
        String uri = "MerchantProductsEuro/OrderDet";
        String content = JsonUtils.toSignedJson(map, uri);
        RequestManager.getInstance().postBean(context, url + uri, OrderDetail.class, listener, errorListener, content);
    }

    /**
     * Posts the film order id to cinema/ordersms and reads the reply as FilmOrder, the same class
     * queryFilmOrder uses for its single-order reply.
     */
    @Override
    public void queryFilmOrderSms(Context context, String orderId, Response.Listener listener, Response.ErrorListener errorListener) {
        Map<String, Object> map = new HashMap<>();
        // orderId is sent under the key orderid. queryFilmOrder uses the same key.
        map.put("orderid", orderId);

        String url = "https://api.community-app.example:8443/app/";
        String uri = "cinema/ordersms";
        String content = JsonUtils.toSignedJson(map, uri);
        RequestManager.getInstance().postBean(context, url + uri, FilmOrder.class, listener, errorListener, content);
    }

    /**
     * Euro counterpart of queryFoodStorePage, with the same keys merchant_id, page and size and
     * the same FoodStorePageBean reply class.
     */
    @Override
    public void queryEuroStorePage(Context context, int merchantId, int page, int pageSize, Response.Listener listener, Response.ErrorListener errorListener) {
        Map<String, Object> map = new HashMap<>();
        map.put("merchant_id", merchantId);
        map.put("page", page);
        map.put("size", pageSize);

        String url = "https://api.community-app.example:8443/app/";
        String uri = "merchantProductsEuro/merchantProductList";
        String content = JsonUtils.toSignedJson(map, uri);
        RequestManager.getInstance().postBean(context, url + uri, FoodStorePageBean.class, listener, errorListener, content);

    }

    /**
     * Pages through film orders with page and pagesize. This list goes through postList with
     * FilmOrder, while the single film order calls pass the same class to postBean.
     */
    @Override
    public void queryFilmOrders(Context context, int page, int pageSize, Response.Listener listener, Response.ErrorListener errorListener) {
        Map<String, Object> map = new HashMap<>();
        map.put("page", page);
        map.put("pagesize", pageSize);

        String url = "https://api.community-app.example:8443/app/";
        String uri = "cinema/orderlist";
        String content = JsonUtils.toSignedJson(map, uri);
        RequestManager.getInstance().postList(context, url + uri, FilmOrder.class, listener, errorListener, content);
    }

    /**
     * Fetches the specifications of one product id through postList as GoodSpecification. The food
     * and Euro variants send the same body and differ only in their path.
     */
    @Override
    public void querySpecifications(Context context, int productId, Response.Listener listener, Response.ErrorListener errorListener) {
        Map<String, Object> map = new HashMap<>();
        map.put("product_id", productId);

        String url = "https://api.community-app.example:8443/app/";
        // This call and queryFoodSpecifications send the same key to merchantProductStandard, each under
        // its own prefix. Keep each prefix paired with its method.
        String uri = "merchantProduct/merchantProductStandard";
        String content = JsonUtils.toSignedJson(map, uri);
        RequestManager.getInstance().postList(context, url + uri, GoodSpecification.class, listener, errorListener, content);
    }

    /**
     * Looks up one film order by id under the key orderid and reads it through postBean as
     * FilmOrder.
     */
    @Override
    public void queryFilmOrder(Context context, String orderId, Response.Listener listener, Response.ErrorListener errorListener) {
        Map<String, Object> map = new HashMap<>();
        map.put("orderid", orderId);

        String url = "https://api.community-app.example:8443/app/";
        String uri = "cinema/getordery";
        String content = JsonUtils.toSignedJson(map, uri);
        RequestManager.getInstance().postBean(context, url + uri, FilmOrder.class, listener, errorListener, content);
    }

    /**
     * Fetches the product page of a general merchant. It is read as ProductOther rather than the
     * FoodStorePageBean used for food and Euro store pages, and the path ends in
     * merchantProductLists.
     */
    @Override
    public void queryMerchantProducts(Context context, int merchantId, int page, int pageSize, Response.Listener listener, Response.ErrorListener errorListener) {
        Map<String, Object> map = new HashMap<>();
        map.put("merchant_id", merchantId);
        map.put("page", page);
        map.put("size", pageSize);

        String url = "https://api.community-app.example:8443/app/";
        String uri = "merchantProduct/merchantProductLists";
        String content = JsonUtils.toSignedJson(map, uri);
        RequestManager.getInstance().postBean(context, url + uri, ProductOther.class, listener, errorListener, content);
    }

    /**
     * Food counterpart of querySpecifications; only the path prefix differs.
     */
    @Override
    public void queryFoodSpecifications(Context context, int productId, Response.Listener listener, Response.ErrorListener errorListener) {
        Map<String, Object> map = new HashMap<>();
        map.put("product_id", productId);

        String url = "https://api.community-app.example:8443/app/";
        String uri = "merchantProductFood/merchantProductStandard";
        String content = JsonUtils.toSignedJson(map, uri);
        RequestManager.getInstance().postList(context, url + uri, GoodSpecification.class, listener, errorListener, content);
    }

    /**
     * Lists orders filtered by business_type, paged with page and size.
     */
    @Override
    public void queryOrders(Context context, int type, int page, int pageSize, Response.Listener listener, Response.ErrorListener errorListener) {
        Map<String, Object> map = new HashMap<>();
        map.put("business_type", type);
        map.put("page", page);
        map.put("size", pageSize);

        String url = "https://api.community-app.example:8443/app/";
        String uri = "merchantProduct/orderList";
        String content = JsonUtils.toSignedJson(map, uri);
        // The reply goes through postList with OrderDetail.class, while queryOrderById and
        // queryEuroOrderById pass the same class to postBean. Keep the post method that each endpoint
        // already uses.
        RequestManager.getInstance().postList(context, url + uri, OrderDetail.class, listener, errorListener, content);
    }

    /**
     * Euro counterpart of querySpecifications. Its action name is written MerchantProductStandard
     * with an upper-case first letter.
     */
    @Override
    public void queryEuroSpecifications(Context context, int productId, Response.Listener listener, Response.ErrorListener errorListener) {
        Map<String, Object> map = new HashMap<>();
        map.put("product_id", productId);

        String url = "https://api.community-app.example:8443/app/";
        String uri = "merchantProductsEuro/MerchantProductStandard";
        String content = JsonUtils.toSignedJson(map, uri);
        RequestManager.getInstance().postList(context, url + uri, GoodSpecification.class, listener, errorListener, content);
    }

    /**
     * Euro counterpart of queryOrders, with the same keys and the same postList with OrderDetail.
     */
    @Override
    public void queryEuroOrders(Context context, int type, int page, int pageSize, Response.Listener listener, Response.ErrorListener errorListener) {
        Map<String, Object> map = new HashMap<>();
        map.put("business_type", type);
        map.put("page", page);
        map.put("size", pageSize);

        String url = "https://api.community-app.example:8443/app/";
        String uri = "merchantProductsEuro/OrderList";
        String content = JsonUtils.toSignedJson(map, uri);
        RequestManager.getInstance().postList(context, url + uri, OrderDetail.class, listener, errorListener, content);
    }
}
