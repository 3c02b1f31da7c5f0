package com.seldelin.shequ.api;

import android.content.Context;

import com.android.myVolley.Response;
import com.seldelin.shequ.activity.ResponseCallback;

/**
 * Each call returns void and reports only through the callback or errorListener.
 */
public interface OrderApi {
    /**
     * Order ids are Strings in payOrder, createOrder, deleteOrder, updateOrder, cancelOrder and
     * confirmOrder. They are ints in queryOrderStatus, loadOrderDetail and submitOrderRemark.
     */
    void payOrder(Context context, String orderId, String productId, ResponseCallback callback, Response.ErrorListener errorListener);
    void createOrder(Context context, String addressId, String goodsId, String productId, ResponseCallback callback, Response.ErrorListener errorListener);
    void deleteOrder(Context context, String orderId, String productId, ResponseCallback callback, Response.ErrorListener errorListener);
    void loadOrders(Context context, ResponseCallback callback, Response.ErrorListener errorListener);
    /**
     * status is a String here, while queryOrderPage takes status as an int.
     */
    void updateOrder(Context context, String orderId, String order, String orderProductId, String status, ResponseCallback callback, Response.ErrorListener errorListener);
    void createOrderWithAddress(Context context, String addressId, String goodsId, String productId, String content, ResponseCallback callback, Response.ErrorListener errorListener);
    void queryOrderPage(Context context, int page, int pageSize, int status, ResponseCallback callback, Response.ErrorListener errorListener);
    void queryOrderStatus(Context context, int orderId, ResponseCallback callback, Response.ErrorListener errorListener);
    void cancelOrder(Context context, String orderId, ResponseCallback callback, Response.ErrorListener errorListener);
    void loadOrderDetail(Context context, int orderId, int type, ResponseCallback callback, Response.ErrorListener errorListener);
    void submitOrderRemark(Context context, int orderId, String remark, ResponseCallback callback, Response.ErrorListener errorListener);
    void confirmOrder(Context context, String orderId, ResponseCallback callback, Response.ErrorListener errorListener);
    void reloadOrders(Context context, ResponseCallback callback, Response.ErrorListener errorListener);
}
