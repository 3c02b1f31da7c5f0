/*
 * Declares user account calls: loading by id, login, registration with or without a card,
 * verification codes, password and profile changes, receipts, card records, feedback and update
 * checks. Most methods return void, take a Context first and report through ResponseCallback and
 * Response.ErrorListener. saveUser, getCurrentUser and clearUser take no Context and no listener.
 */
package com.seldelin.shequ.api;

import android.content.Context;

import com.android.myVolley.Response;
import com.seldelin.shequ.activity.ResponseCallback;
import com.seldelin.shequ.model.User;

public interface UserApi {
    /**
     * userId is an int, the same type NotificationApi uses for its userId.
     */
    void loadUserById(Context context, int userId, ResponseCallback callback, Response.ErrorListener errorListener);
    void getReceiptRecords(Context context, int page, int pageSize, ResponseCallback callback, Response.ErrorListener errorListener);
    /**
     * money is a long; the other nine values are Strings, so positional mistakes compile.
     */
    void commitReceipt(Context context, long money, String types, String remarks, String headType, String headText, String recipient, String inboxType, String boxAddress, String telephone, String identity, ResponseCallback callback, Response.ErrorListener errorListener);
    void checkAppUpdate(Context context, ResponseCallback callback, Response.ErrorListener errorListener);
    /**
     * checkUser is an int, not a boolean, so its accepted values are not fixed by this signature.
     */
    void sendVerifyCode(Context context, String phone, int checkUser, ResponseCallback callback, Response.ErrorListener errorListener);
    void changeNickname(Context context, String userName, ResponseCallback callback, Response.ErrorListener errorListener);
    /**
     * page and pageSize are both ints; swapping them compiles silently.
     */
    void loadCardRecords(Context context, int page, int pageSize, ResponseCallback callback, Response.ErrorListener errorListener);
    void loadReceiptInfo(Context context, ResponseCallback callback, Response.ErrorListener errorListener);
    /**
     * Takes phone, password, payPassword and verifyCode. registerWithCard adds cardNumber and code
     * to these.
     */
    void registerUser(Context context, String phone, String password, String payPassword, String verifyCode, ResponseCallback callback, Response.ErrorListener errorListener);
    void saveUser(User user);
    /**
     * Returns the user directly, with no Context, unlike loadUserById, which answers through
     * callbacks.
     */
    User getCurrentUser();
    void clearUser();
    void submitFeedback(Context context, String content, ResponseCallback callback, Response.ErrorListener errorListener);
    /**
     * verifyType is an int after the phone and code Strings, mirroring checkUser in
     * sendVerifyCode.
     */
    void checkVerifyCode(Context context, String phone, String verifyCode, int verifyType, ResponseCallback callback, Response.ErrorListener errorListener);
    void login(Context context, String account, String password, ResponseCallback callback, Response.ErrorListener errorListener);
    /**
     * Takes a verifyCode with the new password, while changeLoginPassword takes the old password
     * instead.
     */
    void resetPassword(Context context, String phone, String newPassword, String verifyCode, ResponseCallback callback, Response.ErrorListener errorListener);
    /**
     * All six values are Strings, so a swapped pair still compiles.
     */
    void registerWithCard(Context context, String phone, String password, String cardNumber, String payPassword, String code, String verifyCode, ResponseCallback callback, Response.ErrorListener errorListener);
    void changeLoginPassword(Context context, String oldPassword, String newPassword, ResponseCallback callback, Response.ErrorListener errorListener);
    /**
     * name, cardId and photo are all Strings, so a swapped pair still compiles.
     */
    void updateUserInformation(Context context, String name, String cardId, String photo, ResponseCallback callback, Response.ErrorListener errorListener);
}
