/*
 * Declares the calls for ordinary, food, film and Euro stores and orders: listing and searching
 * stores, loading store pages, products and specifications, and creating, paying and querying
 * orders. Every method returns void and takes a Context first and a Response.Listener and
 * Response.ErrorListener last. Only createDeliveryOrder uses a model type, DeliveryTime; the
 * others take primitives and Strings.
 */
package com.seldelin.shequ.service.api;

import android.content.Context;

import com.android.myVolley.Response;
import com.seldelin.shequ.model.DeliveryTime;

/**
 * Order queries and actions. Many methods take several ints in a row, so a swapped argument
 * still compiles.
 */
public interface OrderApi {
    /**
     * Takes longitude before latitude, like queryStoresByLocation and searchStores.
     * StoreApi.queryStoresNearby takes lat before lng instead.
     */
    void submitEuroOrder(Context context, double longitude, double latitude, String address, String name,
                           String telephone, String payBankCard, String payPwd, String saleList, Response.Listener listener, Response.ErrorListener errorListener);

    /**
     * Eight data arguments: districtId, a longitude and latitude pair of doubles, then orders,
     * type, page and pageSize as four ints, so swaps within the int run compile.
     */
    void queryStoresByLocation(Context context, int districtId, double longitude, double latitude, int orders, int type, int page, int pageSize,
                               Response.Listener listener, Response.ErrorListener errorListener);

    /**
     * Same int order as queryOrders and queryEuroOrders: type, page, pageSize.
     */
    void queryStores(Context context, int type, int page, int pageSize, Response.Listener listener, Response.ErrorListener errorListener);

    /**
     * page comes before size here. ScoreApi.queryNewsList takes size first.
     */
    void queryFoodStores(Context context, int page, int size, Response.Listener listener, Response.ErrorListener errorListener);

    /**
     * orderId is an int here, while payFilmOrder, queryFilmOrder and queryFilmOrderSms take
     * orderId as a String.
     */
    void queryOrderById(Context context, int orderId, Response.Listener listener, Response.ErrorListener errorListener);

    void queryStoreDistrict(Context context, Response.Listener listener, Response.ErrorListener errorListener);

    /**
     * keyword is the only String; the two doubles and the two trailing ints can each be swapped
     * without a compile error.
     */
    void searchStores(Context context, String keyword, double lng, double lat, int page, int size,
                           Response.Listener listener, Response.ErrorListener errorListener);

    /**
     * merchantId is a String here but an int in queryFoodStorePage, queryEuroStorePage and
     * queryMerchantProducts.
     */
    void queryStoreById(Context context, String merchantId, Response.Listener listener, Response.ErrorListener errorListener);

    /**
     * The order is named by orderSn, and bankCard and payPwd follow as Strings, the same pair
     * payFilmOrder ends with.
     */
    void payReturneeOrder(Context context, String orderSn, String bankCard, String payPwd, Response.Listener listener,
                     Response.ErrorListener errorListener);

    void payFilmOrder(Context context, String orderId, String phone, String bankCard, String payPwd,
                             Response.Listener listener, Response.ErrorListener errorListener);

    /**
     * Twelve data arguments, most of them Strings, so the compiler does not catch mix-ups between
     * longitude, latitude, address, name and the rest.
     */
    void createDeliveryOrder(Context context, String longitude, String latitude, String address, String name, String telephone,
                             String bankCard, String payPwd, String remark, String saleList, DeliveryTime deliveryTime, int orderType,
                             Response.Listener listener, Response.ErrorListener errorListener);

    /**
     * Shares its int run merchantId, page, pageSize with queryEuroStorePage and
     * queryMerchantProducts.
     */
    void queryFoodStorePage(Context context, int merchantId, int page, int pageSize, Response.Listener listener, Response.ErrorListener errorListener);

    void queryEuroStores(Context context, int page, int pageSize, Response.Listener listener, Response.ErrorListener errorListener);

    void queryEuroOrderById(Context context, int orderId, Response.Listener listener, Response.ErrorListener errorListener);

    /**
     * Keyed by a String orderId, like queryFilmOrder.
     */
    void queryFilmOrderSms(Context context, String orderId, Response.Listener listener, Response.ErrorListener errorListener);

    void queryOrders(Context context, int type, int page, int pageSize, Response.Listener listener, Response.ErrorListener errorListener);

    void queryFilmOrders(Context context, int page, int pageSize, Response.Listener listener, Response.ErrorListener errorListener);

    /**
     * querySpecifications, queryFoodSpecifications and queryEuroSpecifications each take a single
     * int productId.
     */
    void querySpecifications(Context context, int productId, Response.Listener listener, Response.ErrorListener errorListener);

    void queryFilmOrder(Context context, String orderId, Response.Listener listener, Response.ErrorListener errorListener);

    void queryEuroStorePage(Context context, int merchantId, int page, int pageSize, Response.Listener listener, Response.ErrorListener errorListener);

    void queryFoodSpecifications(Context context, int productId, Response.Listener listener, Response.ErrorListener errorListener);

    void queryMerchantProducts(Context context, int merchantId, int page, int pageSize, Response.Listener listener, Response.ErrorListener errorListener);

    void queryEuroSpecifications(Context context, int productId, Response.Listener listener, Response.ErrorListener errorListener);

    void queryEuroOrders(Context context, int type, int page, int pageSize, Response.Listener listener, Response.ErrorListener errorListener);
}
