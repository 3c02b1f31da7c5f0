package com.seldelin.shequ.api;

import android.content.Context;

import com.android.myVolley.Response;
import com.seldelin.shequ.activity.ResponseCallback;
import com.seldelin.shequ.model.User;

/**
 * Network calls are asynchronous. saveUser, getCurrentUser and clearUser take no Context and
 * return directly.
 */
public interface UserApi {
    void loadUserById(Context context, int packageType, int backType, ResponseCallback callback, Response.ErrorListener errorListener);
    void loadUserPage(Context context, ResponseCallback callback, Response.ErrorListener errorListener);
    /**
     * userId is a long here, while setUserLevel and blockUser take a String and followUser takes
     * an int. Callers convert per method.
     */
    void updateUserProfile(Context context, long userId, String nickname, String signature, String channel, String imageUrl, String code, String provinceCode, String cityCode, String districtCode, String detailAddress, ResponseCallback callback, Response.ErrorListener errorListener);
    void loadCurrentUser(Context context, ResponseCallback callback, Response.ErrorListener errorListener);
    void setUserLevel(Context context, String userId, int level, ResponseCallback callback, Response.ErrorListener errorListener);
    void checkUserName(Context context, String userName, ResponseCallback callback, Response.ErrorListener errorListener);
    /**
     * userId and followerId are both ints; swapping them compiles silently.
     */
    void followUser(Context context, int userId, int followerId, ResponseCallback callback, Response.ErrorListener errorListener);
    void loadUserInfo(Context context, int action, ResponseCallback callback, Response.ErrorListener errorListener);
    void registerUser(Context context, String phone, String password, int type, ResponseCallback callback, Response.ErrorListener errorListener);
    void saveUser(User user);
    User getCurrentUser();
    void clearUser();
    void submitUserInfo(Context context, String name, String gender, String birthday, String phone, String email, String address, ResponseCallback callback, Response.ErrorListener errorListener);
    void bindUserPhone(Context context, String phone, String code, String password, ResponseCallback callback, Response.ErrorListener errorListener);
    /**
     * Both passwords are Strings, so passing them in swapped order still compiles.
     */
    void changeUserPassword(Context context, String oldPassword, String newPassword, ResponseCallback callback, Response.ErrorListener errorListener);
    void uploadUserAvatar(Context context, String imagePath, ResponseCallback callback, Response.ErrorListener errorListener);
    /**
     * Takes address names as separate Strings, whereas updateUserProfile takes provinceCode,
     * cityCode and districtCode.
     */
    void updateUserAddress(Context context, String province, String city, String district, String street, ResponseCallback callback, Response.ErrorListener errorListener);
    void blockUser(Context context, String userId, String reason, ResponseCallback callback, Response.ErrorListener errorListener);
    void reportUser(Context context, String targetId, String type, String content, ResponseCallback callback, Response.ErrorListener errorListener);
}
