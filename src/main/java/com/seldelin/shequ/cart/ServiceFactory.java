/*
 * Maps each service interface the app uses to a concrete object, so callers request an API type
 * instead of naming the class behind it. Every getter is static, keeps no state and returns
 * whatever the paired class's getInstance yields. The interface-to-class pairing exists only here,
 * so changing which class serves an interface means editing one return line.
 */
package com.seldelin.shequ.cart;

import com.seldelin.shequ.errorcode.AccountController;
import com.seldelin.shequ.errorcode.BillRepository;
import com.seldelin.shequ.errorcode.ContentController;
import com.seldelin.shequ.errorcode.DataRepository;
import com.seldelin.shequ.errorcode.DistrictRepository;
import com.seldelin.shequ.errorcode.ErrorCodeManager;
import com.seldelin.shequ.errorcode.ExpendRepository;
import com.seldelin.shequ.errorcode.GoodsRepository;
import com.seldelin.shequ.errorcode.HomeRepository;
import com.seldelin.shequ.errorcode.NotificationCenterRepository;
import com.seldelin.shequ.errorcode.ShequApiClient;
import com.seldelin.shequ.api.ActivityApi;
import com.seldelin.shequ.api.AuthApi;
import com.seldelin.shequ.api.CouponApi;
import com.seldelin.shequ.api.FavoriteApi;
import com.seldelin.shequ.api.GoodsApi;
import com.seldelin.shequ.api.LifeServiceApi;
import com.seldelin.shequ.api.NearbyApi;
import com.seldelin.shequ.api.NotificationApi;
import com.seldelin.shequ.api.OrderApi;
import com.seldelin.shequ.api.ShareApi;
import com.seldelin.shequ.api.UserApi;

/**
 * 服务工厂类
 *
 */
public class ServiceFactory {

    /**
     * ErrorCodeManager.payOrder calls this to save the paid user, so the object returned here
     * receives every user saved after a payment.
     */
    public static UserApi getUserService() {
        return AccountController.getInstance();
    }

    public static ActivityApi getActivityService() {
        return ShequApiClient.getInstance();
    }

    public static CouponApi getCouponService() {
        return ContentController.getInstance();
    }

    public static LifeServiceApi getLifeService() {
        return DistrictRepository.getInstance();
    }

    public static ShareApi getShareService() {
        return DataRepository.getInstance();
    }

    public static NotificationApi getNotificationService() {
        return NotificationCenterRepository.getInstance();
    }

    public static OrderApi getOrderService() {
        return ExpendRepository.getInstance();
    }

    public static NearbyApi getNearbyService() {
        return HomeRepository.getInstance();
    }

    public static FavoriteApi getFavoriteService() {
        return BillRepository.getInstance();
    }

    public static GoodsApi getGoodsService() {
        return GoodsRepository.getInstance();
    }

    /**
     * Returns the ErrorCodeManager held in InstanceHolder, which is the same object on every call.
     */
    public static AuthApi getAuthService() {
        return ErrorCodeManager.getInstance();
    }

}
