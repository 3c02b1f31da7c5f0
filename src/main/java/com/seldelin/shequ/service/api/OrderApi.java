package com.seldelin.shequ.service.api;

import android.content.Context;

import com.android.myVolley.Response;
import com.seldelin.shequ.model.DeliveryTime;

/**
 * Order queries and actions. Many methods take several int ids in a row, so a swapped argument
 * still compiles.
 */
public interface OrderApi {
    /**
     * Takes longitude before latitude, like queryStoresByLocation and queryOrdersAround.
     * StoreApi.queryStoresNearby takes lat before lng instead.
     */
    void queryNearbyOrders(Context context, double longitude, double latitude, String code, String channel,
                           String accessToken, String name, String mobile, String address, Response.Listener listener, Response.ErrorListener errorListener);

    void queryStoresByLocation(Context context, int catId, double longitude, double latitude, int size, int st, int from, int t,
                               Response.Listener listener, Response.ErrorListener errorListener);

    /**
     * Takes orderId before userId. size follows the ids, and no page number is passed.
     */
    void queryOrderStatus(Context context, int orderId, int userId, int size, Response.Listener listener, Response.ErrorListener errorListener);

    /**
     * page comes before size here. ScoreApi.queryNewsList takes size first.
     */
    void queryOrderPage(Context context, int page, int size, Response.Listener listener, Response.ErrorListener errorListener);

    void queryOrderById(Context context, int orderId, Response.Listener listener, Response.ErrorListener errorListener);

    void queryAllOrders(Context context, Response.Listener listener, Response.ErrorListener errorListener);

    void queryOrdersAround(Context context, String cityCode, double lng, double lat, int page, int size,
                           Response.Listener listener, Response.ErrorListener errorListener);

    void queryOrderByNumber(Context context, String orderNo, Response.Listener listener, Response.ErrorListener errorListener);

    void submitOrder(Context context, String orderNo, String cardNo, String address, Response.Listener listener,
                     Response.ErrorListener errorListener);

    void submitOrderDetailed(Context context, String orderNo, String cardNo, String couponCode, String address,
                             Response.Listener listener, Response.ErrorListener errorListener);

    /**
     * Twelve data arguments, most of them Strings, so the compiler does not catch mix-ups between
     * user, contact, phone, address and the rest.
     */
    void createDeliveryOrder(Context context, String user, String contact, String phone, String step, String remark,
                             String orderNo, String cardNo, String address, String couponCode, DeliveryTime time, int num,
                             Response.Listener listener, Response.ErrorListener errorListener);

    /**
     * The order here is storeId, orderId, userId, as in remindOrder, confirmOrder and reviewOrder.
     * trackOrder puts orderId before storeId.
     */
    void cancelOrder(Context context, int storeId, int orderId, int userId, Response.Listener listener, Response.ErrorListener errorListener);

    void rateOrder(Context context, int orderId, int star, Response.Listener listener, Response.ErrorListener errorListener);

    void deleteOrder(Context context, int orderId, Response.Listener listener, Response.ErrorListener errorListener);

    void cancelOrderByNumber(Context context, String orderNo, Response.Listener listener, Response.ErrorListener errorListener);

    void remindOrder(Context context, int storeId, int orderId, int userId, Response.Listener listener, Response.ErrorListener errorListener);

    void refundOrder(Context context, int orderId, int userId, Response.Listener listener, Response.ErrorListener errorListener);

    void refundOrderById(Context context, int orderId, Response.Listener listener, Response.ErrorListener errorListener);

    void refundOrderByNumber(Context context, String orderNo, Response.Listener listener, Response.ErrorListener errorListener);

    void confirmOrder(Context context, int storeId, int orderId, int userId, Response.Listener listener, Response.ErrorListener errorListener);

    void reviewOrderById(Context context, int orderId, Response.Listener listener, Response.ErrorListener errorListener);

    void reviewOrder(Context context, int storeId, int orderId, int userId, Response.Listener listener, Response.ErrorListener errorListener);

    void remindOrderById(Context context, int orderId, Response.Listener listener, Response.ErrorListener errorListener);

    /**
     * orderId comes first here, unlike cancelOrder and its siblings. All three are ints.
     */
    void trackOrder(Context context, int orderId, int storeId, int userId, Response.Listener listener, Response.ErrorListener errorListener);
}
