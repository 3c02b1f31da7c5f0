/*
 * Declares account calls for login, registration, passwords and verify codes, nickname and profile
 * updates, feedback, receipts, card records and update checks. Each method returns void and
 * replies through a Response.Listener and Response.ErrorListener.
 */
package com.seldelin.shequ.service.api;

import android.content.Context;

import com.android.myVolley.Response;

/**
 * changeNickname, login, resetPassword and updateUserInformation take their data after
 * listener and errorListener. The other methods take it before.
 */
public interface UserApi {
    void loadReceiptRecords(Context context, int page, int pageSize, Response.Listener listener, Response.ErrorListener errorListener);

    void loadUserById(Context context, int id, Response.Listener listener, Response.ErrorListener errorListener);

    /**
     * Eleven data arguments, ten of them Strings, so positional mistakes compile. money is a
     * long.
     */
    void commitReceipt(Context context, long money, String types, String remarks, String headType, String headText,
                      String recipient, String inboxType, String boxAddress, String telephone, String identity,
                      Response.Listener listener, Response.ErrorListener errorListener);

    void loadReceiptInfo(Context context, Response.Listener listener, Response.ErrorListener errorListener);

    void changeNickname(Context context, Response.Listener listener, Response.ErrorListener errorListener, String nickName);

    /**
     * phone and password are both Strings, so a swap compiles.
     */
    void login(Context context, Response.Listener listener, Response.ErrorListener errorListener,String phone, String password);

    /**
     * phone, newPassword and verifyCode are three Strings; CardApi.changePayPassword also ends
     * with its verifyCode.
     */
    void resetPassword(Context context, Response.Listener listener, Response.ErrorListener errorListener, String phone, String newPassword, String verifyCode);

    /**
     * checkUser is an int, not a boolean, so its accepted values are not stated by the type.
     */
    void sendVerifyCode(Context context, String telephone, int checkUser, Response.Listener listener, Response.ErrorListener errorListener);

    void submitFeedback(Context context, String content, Response.Listener listener, Response.ErrorListener errorListener);

    /**
     * mobile then verifyCode, both Strings, followed by an int verifyType.
     */
    void checkVerifyCode(Context context, String mobile, String verifyCode, int verifyType, Response.Listener listener, Response.ErrorListener errorListener);

    void changeLoginPassword(Context context, String oldPwd, String newPwd, Response.Listener listener, Response.ErrorListener errorListener);

    /**
     * Four Strings, telephone, password, transPwd and verify, so a swap compiles.
     */
    void register(Context context, String telephone, String password, String transPwd,
                         String verify, Response.Listener listener, Response.ErrorListener errorListener);

    /**
     * Six Strings in a row, adding hexCard and code to register's arguments, with hexCard between
     * password and transPwd.
     */
    void registerWithCard(Context context, String telephone, String password, String hexCard, String transPwd,
                         String code, String verify, Response.Listener listener, Response.ErrorListener errorListener);

    void loadCardRecords(Context context, int page, int pageSize, Response.Listener listener, Response.ErrorListener errorListener);

    /**
     * Takes the caller's versionCode as an int.
     */
    void checkAppUpdate(Context context, int versionCode, Response.Listener listener, Response.ErrorListener errorListener);

    /**
     * name, cardId and photo are all Strings, so a swap compiles.
     */
    void updateUserInformation(Context context, Response.Listener listener, Response.ErrorListener errorListener, String name, String cardId, String photo);
}
