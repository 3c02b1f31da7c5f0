package com.seldelin.shequ.service.api;

import android.content.Context;

import com.android.myVolley.Response;

/**
 * loadUserByPhone, updateUserPassword, updateUserInfo and logoutUser take their data after
 * listener and errorListener. The other methods take it before.
 */
public interface UserApi {
    void loadUserPage(Context context, int page, int userStatus, Response.Listener listener, Response.ErrorListener errorListener);

    void loadUserById(Context context, int id, Response.Listener listener, Response.ErrorListener errorListener);

    /**
     * Eleven data arguments, ten of them Strings, so positional mistakes compile. userType is a
     * long.
     */
    void registerUser(Context context, long userType, String appId, String verifyCode, String timestamp, String name,
                      String smsCode, String pwd, String pwdConfirm, String levels, String nickname,
                      Response.Listener listener, Response.ErrorListener errorListener);

    void loadUserProfile(Context context, Response.Listener listener, Response.ErrorListener errorListener);

    void loadUserByPhone(Context context, Response.Listener listener, Response.ErrorListener errorListener, String phone);

    void updateUserPassword(Context context, Response.Listener listener, Response.ErrorListener errorListener,String pwd, String confirm);

    void updateUserInfo(Context context, Response.Listener listener, Response.ErrorListener errorListener, String email, String height, String weight);

    /**
     * pwdConfirm is an int here but a String in registerUser.
     */
    void loadUserByCode(Context context, String verifyCode, int pwdConfirm, Response.Listener listener, Response.ErrorListener errorListener);

    void loginUser(Context context, String pwd, Response.Listener listener, Response.ErrorListener errorListener);

    /**
     * newTimestamp is an int, while registerUser takes timestamp as a String.
     */
    void changeUserPhone(Context context, String mobieOld, String mobileNew, int newTimestamp, Response.Listener listener, Response.ErrorListener errorListener);

    void verifyUser(Context context, String pwdOld, String pwdNew, Response.Listener listener, Response.ErrorListener errorListener);

    void bindUserAccount(Context context, String pwd, String gender, String rechargeType,
                         String payment, Response.Listener listener, Response.ErrorListener errorListener);

    void saveUserAddress(Context context, String addr, String email, String accountId, String cityCode,
                         String bankCode, String card, Response.Listener listener, Response.ErrorListener errorListener);

    void deleteUserAddress(Context context, int accountId, int page, Response.Listener listener, Response.ErrorListener errorListener);

    void deleteUserById(Context context, int id, Response.Listener listener, Response.ErrorListener errorListener);

    void logoutUser(Context context, Response.Listener listener, Response.ErrorListener errorListener, String method, String code, String desc);
}
