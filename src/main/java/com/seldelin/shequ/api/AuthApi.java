package com.seldelin.shequ.api;

import android.content.Context;

import com.android.myVolley.Response;
import com.seldelin.shequ.activity.ResponseCallback;
import com.seldelin.shequ.model.ErrorCode;

/**
 * Outcomes of the network calls arrive only through the ResponseCallback or the Volley
 * ErrorListener, since each returns void.
 */
public interface AuthApi {
    /**
     * Takes no callback, so the mapping is returned synchronously.
     */
    ErrorCode toErrorCode(int httpStatus);
    void loginByPhone(Context context, String phone, ResponseCallback callback, Response.ErrorListener errorListener);
    void register(Context context, String phone, String smsCode, String newPassword, ResponseCallback callback, Response.ErrorListener errorListener);
    void autoLogin(Context context, String phone, boolean useBiometric, ResponseCallback callback, Response.ErrorListener errorListener);
    void refreshToken(Context context, ResponseCallback callback, Response.ErrorListener errorListener);
    void logout(Context context, ResponseCallback callback, Response.ErrorListener errorListener);
    void setNotifyEnabled(Context context, boolean enabled, ResponseCallback callback, Response.ErrorListener errorListener);
    /**
     * Takes no Context and no listener, so it cannot report failure.
     */
    void clearSession();
}
