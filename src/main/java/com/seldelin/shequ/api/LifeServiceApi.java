/*
 * Declares the life-service and store calls: store and product listings, specification lookup,
 * nearby and filtered searches, express and regular orders, order payment, film orders and order
 * lists. Most methods return void, take a Context (named activity) first and report through
 * ResponseCallback and Response.ErrorListener. getLifeTypes, getLifeDistricts and getStoreDistrict
 * return their results directly instead of through callbacks.
 */
package com.seldelin.shequ.api;

import android.content.Context;

import com.android.myVolley.Response;
import com.seldelin.shequ.activity.ResponseCallback;
import com.seldelin.shequ.model.Address;
import com.seldelin.shequ.model.DeliveryTime;
import com.seldelin.shequ.model.LifeDistrict;
import com.seldelin.shequ.model.LifeType;
import com.seldelin.shequ.model.StoreDistrict;

import java.util.List;

public interface LifeServiceApi {
    /**
     * storeType 1 asks the food store, 11 the euro store; any other value sends nothing.
     */
    void getFoodStorePage(Context activity, int storeType, int storeId, int page, int pageSize, ResponseCallback callback, Response.ErrorListener errorListener);
    /**
     * storeType comes before page and pageSize, in the same order as getOrderList.
     */
    void getStoreList(Context activity, int storeType, int page, int pageSize, ResponseCallback callback, Response.ErrorListener errorListener);
    /**
     * longitude and latitude are doubles here, while submitOrder takes them as Strings, so
     * callers convert per method.
     */
    void submitExpressOrder(Context activity, double longitude, double latitude, String address, String name, String telephone, String cardNumber, String password, String list, ResponseCallback callback, Response.ErrorListener errorListener);
    /**
     * orderId is a String here, while getOrderDetail takes orderId as an int.
     */
    void payWithPassword(Context activity, String orderId, String cardNumber, String password, ResponseCallback callback, Response.ErrorListener errorListener);
    /**
     * A phone String sits between orderId and the card number, unlike payWithPassword.
     */
    void payFilmOrder(Context activity, String orderId, String phone, String cardNumber, String password, ResponseCallback callback, Response.ErrorListener errorListener);
    /**
     * storeType and productId are both ints, so swapping them still compiles.
     */
    void getGoodSpecifications(Context activity, int storeType, int productId, ResponseCallback callback, Response.ErrorListener errorListener);
    /**
     * Every argument from districtId to pageSize is numeric, so a swapped type or page still
     * compiles.
     */
    void searchLifeServices(Context activity, int districtId, double longitude, double latitude, int typeId, int subTypeId, int page, int pageSize, ResponseCallback callback, Response.ErrorListener errorListener);
    /**
     * Takes a LifeType as the parent argument and returns a List of LifeType synchronously.
     */
    List<LifeType> getLifeTypes(Context activity, LifeType parentType);
    List<LifeDistrict> getLifeDistricts(Context activity, int regionId);
    StoreDistrict getStoreDistrict(Context activity);
    /**
     * merchantId is an int here, while loadStore takes merchantId as a String.
     */
    void getMerchantProducts(Context activity, int merchantId, int page, int pageSize, ResponseCallback callback, Response.ErrorListener errorListener);
    /**
     * Has the same signature as loadFilmOrder, so only the name tells them apart.
     */
    void loadFilmOrderDetail(Context activity, String orderId, ResponseCallback callback, Response.ErrorListener errorListener);
    void getOrderList(Context activity, int storeType, int page, int pageSize, ResponseCallback callback, Response.ErrorListener errorListener);
    void getFilmOrderList(Context activity, int page, int pageSize, ResponseCallback callback, Response.ErrorListener errorListener);
    void loadFilmOrder(Context activity, String orderId, ResponseCallback callback, Response.ErrorListener errorListener);
    /**
     * longitude comes before latitude, as in searchLifeServices. NearbyApi.loadNearbyStores takes
     * latitude first, so callers moving between the two must reorder.
     */
    void searchNearbyLife(Context activity, String keyword, double longitude, double latitude, int page, int pageSize, ResponseCallback callback, Response.ErrorListener errorListener);
    void loadStore(Context activity, String merchantId, ResponseCallback callback, Response.ErrorListener errorListener);
    void loadLifeHome(Context activity, ResponseCallback callback, Response.ErrorListener errorListener);
    /**
     * Both storeType and orderId are ints.
     */
    void getOrderDetail(Context activity, int storeType, int orderId, ResponseCallback callback, Response.ErrorListener errorListener);
    /**
     * Adds a remark String after the card password and list, then a DeliveryTime and an int type.
     * submitExpressOrder has none of these three.
     */
    void submitOrder(Context activity, String longitude, String latitude, String address, String name, String telephone, String cardNumber, String password, String remark, String list, DeliveryTime deliveryTime, int type, ResponseCallback callback, Response.ErrorListener errorListener);
    /**
     * setChosenAddress and getDefaultAddress take no Context or listener, unlike the rest of this
     * interface.
     */
    void setChosenAddress(Address address);
    Address getDefaultAddress();
}
