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

/**
 * Void methods report only through the callback or error listener. getLifeTypes, getLifeDistricts,
 * getStoreDistrict and getDefaultAddress return their value directly to the caller.
 */
public interface LifeServiceApi {
    void queryLifeList(Context activity, int subTabId, int categoryId, int page, int pageSize, ResponseCallback callback, Response.ErrorListener errorListener);
    void queryLifeDetail(Context activity, int subTabId, int categoryId, int id, ResponseCallback callback, Response.ErrorListener errorListener);
    /**
     * lat and lon are doubles here, while submitDeliveryOrder takes latitude and longitude as
     * Strings, so callers convert per method.
     */
    void submitLifeInfo(Context activity, double lat, double lon, String name, String content, String receiver, String mobile, String address, String comment, ResponseCallback callback, Response.ErrorListener errorListener);
    void submitLifeOrder(Context activity, String scoreShowId, String receiver, String mobile, ResponseCallback callback, Response.ErrorListener errorListener);
    void queryLifeStatus(Context activity, String orderId, ResponseCallback callback, Response.ErrorListener errorListener);
    void deleteLifeRecord(Context activity, int subTabId, int id, ResponseCallback callback, Response.ErrorListener errorListener);
    /**
     * Every argument from subTabId to pageSize is numeric, so a swapped channelId, distance or
     * page still compiles.
     */
    void searchLifeServices(Context activity, int subTabId, double lat, double lon, int channelId, int distance, int page, int pageSize, ResponseCallback callback, Response.ErrorListener errorListener);
    List<LifeType> getLifeTypes(Context activity, LifeType parentType);
    List<LifeDistrict> getLifeDistricts(Context activity, int cityId);
    StoreDistrict getStoreDistrict(Context activity);
    void deleteLifeItem(Context activity, int plazaId, int markMode, int storeId, ResponseCallback callback, Response.ErrorListener errorListener);
    void cancelLifeOrder(Context activity, int orderId, int status, int type, ResponseCallback callback, Response.ErrorListener errorListener);
    void rateLifeOrder(Context activity, String address, String city, String district, String distance, ResponseCallback callback, Response.ErrorListener errorListener);
    void commentLife(Context activity, int id, int score, ResponseCallback callback, Response.ErrorListener errorListener);
    void reportLife(Context activity, String address, ResponseCallback callback, Response.ErrorListener errorListener);
    /**
     * Named lat and lng here but lat and lon in searchLifeServices; both are doubles.
     */
    void searchNearbyLife(Context activity, String address, double lat, double lng, int page, int pageSize, ResponseCallback callback, Response.ErrorListener errorListener);
    void searchLife(Context activity, String type, ResponseCallback callback, Response.ErrorListener errorListener);
    void loadLifeHome(Context activity, ResponseCallback callback, Response.ErrorListener errorListener);
    void loadLifeByTab(Context activity, int subTabId, int page, ResponseCallback callback, Response.ErrorListener errorListener);
    /**
     * Most arguments are Strings in a long run, so a swapped pair still compiles. deliveryTime is
     * a model object and type is an int.
     */
    void submitDeliveryOrder(Context activity, String imagePath, String body, String orderId, String latitude, String longitude, String address, String remark, String mobile, String name, DeliveryTime deliveryTime, int type, ResponseCallback callback, Response.ErrorListener errorListener);
    /**
     * saveAddress and getDefaultAddress take no Context or listener, unlike the rest of this
     * interface.
     */
    void saveAddress(Address address);
    Address getDefaultAddress();
}
