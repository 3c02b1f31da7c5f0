/*
 * Declares the non-card payment switch and confirmation calls, order payment, and a lookup from
 * numeric error ids to ErrorCode values. The asynchronous calls take a Context first and report
 * through ResponseCallback and Response.ErrorListener. toErrorCode returns its result directly.
 * loadErrorCodes takes no arguments and returns nothing.
 */
package com.seldelin.shequ.api;

import android.content.Context;

import com.android.myVolley.Response;
import com.seldelin.shequ.activity.ResponseCallback;
import com.seldelin.shequ.model.ErrorCode;

public interface AuthApi {
    ErrorCode toErrorCode(int errorId);
    void getNonCardCode(Context context, String cardNumber, ResponseCallback callback, Response.ErrorListener errorListener);
    void payOrder(Context context, String orderNumber, String cardNumber, String password, ResponseCallback callback, Response.ErrorListener errorListener);
    void setNonCardConfirm(Context context, String password, boolean on, ResponseCallback callback, Response.ErrorListener errorListener);
    void getNonCardSwitch(Context context, ResponseCallback callback, Response.ErrorListener errorListener);
    void checkNonCardStatus(Context context, ResponseCallback callback, Response.ErrorListener errorListener);
    /**
     * Takes only the boolean, while setNonCardConfirm also takes a password.
     */
    void setNonCardConfirmSwitch(Context context, boolean on, ResponseCallback callback, Response.ErrorListener errorListener);
    void loadErrorCodes();
}
