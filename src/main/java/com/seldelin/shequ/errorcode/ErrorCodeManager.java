/*
 * Serves the auth API by passing each card and payment request to a NonCardApi and relaying its
 * replies through callbacks. It also resolves error ids against a local database table. Each
 * network method wraps the caller's ResponseCallback in a Volley listener and passes the caller's
 * error listener through unchanged, so failures go straight to the caller. Error code records are
 * fetched by loadErrorCodes, which sends a stored update time, and toErrorCode then reads them one
 * at a time.
 */
package com.seldelin.shequ.errorcode;

import android.content.Context;
import android.content.SharedPreferences;

import com.android.myVolley.Response;
import com.android.myVolley.VolleyError;
import com.seldelin.shequ.VolleyApplication;
import com.seldelin.shequ.activity.ResponseCallback;
import com.seldelin.shequ.cart.ServiceFactory;
import com.seldelin.shequ.api.AuthApi;
import com.seldelin.shequ.service.api.NonCardApi;
import com.seldelin.shequ.service.errorcode.ErrorCodeListener;
import com.seldelin.shequ.service.impl.NonCardApiImpl;
import com.seldelin.shequ.common.utils.CommonUtils;
import com.seldelin.shequ.model.ErrorCode;
import com.seldelin.shequ.model.User;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;

public class ErrorCodeManager implements AuthApi {
    /**
     * One repository instance serves every request made through the shared manager.
     */
    private NonCardApi repository = new NonCardApiImpl();

    /**
     * Package-private, so code outside this package reaches the manager through getInstance.
     */
    ErrorCodeManager() {
    }

    public static ErrorCodeManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    @Override
    public ErrorCode toErrorCode(int errorId) {
        // A fresh handle is opened on each lookup and closed in the finally block.
        DbUtils db = CommonUtils.getDbUtils(VolleyApplication.getInstance());
        ErrorCode errorCode = null;
        try {
            // findFirst returns only the first row whose errorId matches, so duplicate ids resolve
            // to whichever row the database yields first.
            errorCode = db.findFirst(Selector.from(ErrorCode.class)
                    .where("errorId", "=", errorId));
            // 找到错误码
            if (errorCode != null) {
                // The finally block still closes the database before this value is returned.
                return errorCode;
            }
            // An unknown id gets a new ErrorCode that carries only a fallback description, so
            // callers receive an object instead of null.
            errorCode = new ErrorCode();
            errorCode.setDesc("未知错误信息");
        } catch (DbException e) {
            // If the query throws, errorCode is still null at this point, so the method returns
            // null.
            e.printStackTrace();
        } finally {
            db.close();
        }
        return errorCode;
    }

    @Override
    public void checkNonCardStatus(Context context, final ResponseCallback callback, Response.ErrorListener errorListener) {
        repository.loadCardList(context, new Response.Listener<Object>() {
            @Override
            public void onResponse(Object result) {
                callback.onResponse(result);
            }
        }, errorListener);
    }

    @Override
    public void getNonCardCode(Context context, String cardNumber, final ResponseCallback callback, Response.ErrorListener errorListener) {
        repository.loadVoucher(context, cardNumber, new Response.Listener<Object>() {
            @Override
            public void onResponse(Object result) {
                callback.onResponse(result);
            }
        }, errorListener);
    }

    @Override
    public void payOrder(Context context, String orderNumber, String cardNumber, String password, final ResponseCallback callback, Response.ErrorListener errorListener) {
        repository.payOrder(context, orderNumber, cardNumber, password, new Response.Listener<User>() {
            @Override
            public void onResponse(User result) {
                // The user is marked online and saved before the callback runs, so the caller
                // already sees the updated stored user.
                result.setOnline(true);
                ServiceFactory.getUserService().saveUser(result);
                callback.onResponse(result);
            }
        }, errorListener);
    }

    @Override
    public void setNonCardConfirm(Context context, String password, boolean on, final ResponseCallback callback, Response.ErrorListener errorListener) {
        repository.verifyCard(context, password, on, new Response.Listener<Object>() {
            @Override
            public void onResponse(Object response) {
                callback.onResponse(response);
            }
        }, errorListener);
    }

    @Override
    public void setNonCardConfirmSwitch(Context context, boolean open, final ResponseCallback callback, Response.ErrorListener errorListener) {
        repository.setUserSwitch(context, open, new Response.Listener<Object>() {
            @Override
            public void onResponse(Object result) {
                callback.onResponse(result);
            }
        }, errorListener);
    }

    @Override
    public void getNonCardSwitch(Context context, final ResponseCallback callback, Response.ErrorListener errorListener) {
        repository.loadFreeSwitch(context, new Response.Listener<Object>() {
            @Override
            public void onResponse(Object result) {
                callback.onResponse(result);
            }
        }, errorListener);
    }

    @Override
    public void loadErrorCodes() {
        SharedPreferences sharedPreferences = VolleyApplication.getSystemPreferences();
        // Defaults to 0 when no update has been stored, for example on first launch.
        int lastUpdateTime = sharedPreferences.getInt("lastUpdateErrorCodeTime", 0);
        // The reply is an ErrorCodeFactory; ErrorCodeListener stores its list and update time.
        repository.loadErrorCodes(VolleyApplication.getInstance(), lastUpdateTime, new ErrorCodeListener(this, sharedPreferences), new Response.ErrorListener() {
            // Load failures are dropped here, and no caller is told about them.
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        });
    }
}
