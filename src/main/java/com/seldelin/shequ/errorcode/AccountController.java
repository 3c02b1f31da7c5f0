/*
 * Keeps the signed-in user for the app and forwards each account request to a UserApiImpl service.
 * Each caller's ResponseCallback is wrapped in a Response.Listener. Requests that return a User
 * (login, both registrations, nickname and profile updates, load by id) mark it online and make it
 * the in-memory current user through saveUser before the callback runs. Login and both
 * registrations also persist its account, SID and id to the system SharedPreferences. The other
 * requests pass the server result straight to the callback without touching the stored user. Error
 * listeners go to the service untouched, so this class changes no state on failure.
 */
package com.seldelin.shequ.errorcode;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.android.myVolley.Response;
import com.seldelin.shequ.VolleyApplication;
import com.seldelin.shequ.activity.ResponseCallback;
import com.seldelin.shequ.api.UserApi;
import com.seldelin.shequ.service.impl.UserApiImpl;
import com.seldelin.shequ.common.utils.CommonUtils;
import com.seldelin.shequ.model.AppVersionUpdate;
import com.seldelin.shequ.model.User;
import com.lidroid.xutils.exception.DbException;

/**
 * Implements the app-facing UserApi by delegating to the service-layer interface of the same
 * simple name, which is why the field below must spell out its fully qualified type.
 */
public class AccountController implements UserApi {
    /**
     * Every network call in this class goes through this one service instance; the listeners
     * passed to it decide what, if anything, is stored locally.
     */
    private com.seldelin.shequ.service.api.UserApi accountRequests = new UserApiImpl();

    /**
     * The session user: null until the first saveUser, then replaced wholesale by each saved
     * response, and reset to an empty User by clearUser. Being package-private, it can be read
     * directly by other classes in this package.
     */
    User currentUser;

    /**
     * Returns the instance created when AccountControllerHolder is initialized, which happens on
     * first access to its field, so creation is deferred until then.
     */
    public static AccountController getInstance() {
        return AccountControllerHolder.instance;
    }

    @Override
    public User getCurrentUser() {
        // Never returns null. With no session it hands back a fresh empty User that is not stored,
        // so each such call yields a different object and changes made to it are lost.
        if (currentUser == null) {
            return new User();
        }
        return currentUser;
    }

    @Override
    public void saveUser(User user) {
        // Only sets the in-memory user; nothing is written to preferences or the database here, so
        // the value is gone after a process restart unless saveUserToPrefs also ran.
        currentUser = user;
    }

    /**
     * Persists just account, SID and user id; other User fields stay memory-only. A null user is
     * logged and ignored, leaving earlier values in place. clearUser resets userId and userSID
     * under the same keys but leaves userAccount.
     */
    final void saveUserToPrefs(User user) {
        if (user == null) {
            Log.e("MyAccountController", "用户信息为空");
            return;
        }
        SharedPreferences.Editor systemEditor = VolleyApplication.getSystemPreferences().edit();
        systemEditor.putString("userAccount", user.getAccount());
        systemEditor.putString("userSID", user.getSid());
        systemEditor.putInt("userId", user.getUserid());
        // apply writes asynchronously and reports no failure, so the caller cannot tell whether
        // the save reached disk.
        systemEditor.apply();
    }

    @Override
    public void clearUser() {
        // The User table is dropped only when a session user is in memory; with none, only the
        // preferences below are reset.
        if (currentUser != null) {
            // Resetting to an empty User rather than null means getCurrentUser returns this same
            // object instead of allocating a new one per call.
            currentUser = new User();

            try {
                // Drop failures are only printed, so the preference reset below still runs.
                CommonUtils.getDbUtils(VolleyApplication.getInstance()).dropTable(User.class);
            } catch (DbException e) {
                e.printStackTrace();
            }
        }
        // userAccount is not touched, so the last account stays stored after sign-out, while
        // userId becomes 0 and userSID empty.
        SharedPreferences.Editor systemEditor = VolleyApplication.getSystemPreferences().edit();
        systemEditor.putInt("userId", 0);
        systemEditor.putString("userSID", "");
        // commit writes synchronously, so the cleared values are on disk when clearUser returns.
        systemEditor.commit();
    }

    @Override
    public void changeNickname(final Context context, final String userName, final ResponseCallback callback, Response.ErrorListener errorListener) {
        // The service takes the listeners ahead of the new name here. The reply replaces the
        // session user but is not written to preferences, so the stored account, SID and id stay
        // as they were.
        accountRequests.changeNickname(context,
                new Response.Listener<User>() {
                    @Override
                    public void onResponse(User response) {
                        response.setOnline(true);
                        saveUser(response);
                        callback.onResponse(response);
                    }
                }, errorListener, userName);
    }

    @Override
    public void registerUser(final Context context, final String phone, String password, String payPassword, String verifyCode, final ResponseCallback callback, Response.ErrorListener errorListener) {
        accountRequests.register(context,
                phone,
                password,
                payPassword,
                verifyCode,
                new Response.Listener<User>() {
                    @Override
                    public void onResponse(User response) {
                        response.setOnline(true);
                        // The phone number passed in overrides whatever account the response
                        // carried, so the stored account is the one the user entered.
                        response.setAccount(phone);
                        saveUser(response);
                        // Passing currentUser relies on saveUser having just run: swapping these
                        // two lines would persist the previous session user, or log and skip if
                        // there was none.
                        saveUserToPrefs(currentUser);
                        // The callback runs only after both saves, so it can read the new session
                        // through getCurrentUser.
                        callback.onResponse(response);
                    }
                }, errorListener);
    }

    @Override
    public void resetPassword(Context context, String phone, String newPassword, String verifyCode, final ResponseCallback callback, Response.ErrorListener errorListener) {
        // The reply is passed on untouched; neither the session user nor the preferences change
        // after a password reset.
        accountRequests.resetPassword(context,
                new Response.Listener<Object>() {
                    @Override
                    public void onResponse(Object response) {
                        callback.onResponse(response);
                    }
                }, errorListener, phone, newPassword, verifyCode);
    }

    @Override
    public void submitFeedback(Context context, String content, final ResponseCallback callback, Response.ErrorListener errorListener) {
        accountRequests.submitFeedback(context,
                content,
                new Response.Listener<Object>() {
                    @Override
                    public void onResponse(Object response) {
                        callback.onResponse(response);
                    }
                }, errorListener);
    }

    @Override
    public void loadReceiptInfo(Context context, final ResponseCallback callback, Response.ErrorListener errorListener) {
        accountRequests.loadReceiptInfo(context, new Response.Listener<Object>() {
            @Override
            public void onResponse(Object response) {
                callback.onResponse(response);
            }
        }, errorListener);
    }

    @Override
    public void changeLoginPassword(Context context, final String oldPassword, String newPassword, final ResponseCallback callback, Response.ErrorListener errorListener) {
        // A changed login password leaves the session user and the stored SID as they are.
        accountRequests.changeLoginPassword(context,
                oldPassword,
                newPassword,
                new Response.Listener<Object>() {
                    @Override
                    public void onResponse(Object response) {
                        callback.onResponse(response);
                    }
                }, errorListener);
    }

    @Override
    public void login(final Context context, final String account, String password, final ResponseCallback callback, Response.ErrorListener errorListener) {
        // Same save order as registerUser: the entered account overrides the response's, the user
        // becomes the session, then its account, SID and id are persisted.
        accountRequests.login(context,
                new Response.Listener<User>() {
                    @Override
                    public void onResponse(User response) {
                        response.setOnline(true);
                        response.setAccount(account);
                        saveUser(response);
                        saveUserToPrefs(currentUser);
                        callback.onResponse(response);
                    }
                }, errorListener, account, password);
    }

    @Override
    public void updateUserInformation(Context context, final String name, String cardId, String photo, final ResponseCallback callback, Response.ErrorListener errorListener) {
        // Only the in-memory user is replaced; preferences keep the values saved at login or
        // registration.
        accountRequests.updateUserInformation(context,
                new Response.Listener<User>() {
                    @Override
                    public void onResponse(User response) {
                        response.setOnline(true);
                        saveUser(response);
                        callback.onResponse(response);
                    }
                }, errorListener, name, cardId, photo);
    }

    @Override
    public void checkVerifyCode(Context context, String phone, String verifyCode, int verifyType, final ResponseCallback callback, Response.ErrorListener errorListener) {
        // The listener is typed to String, unlike the Object listeners elsewhere, so the callback
        // receives the service's string result.
        accountRequests.checkVerifyCode(context, phone, verifyCode, verifyType,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        callback.onResponse(response);
                    }
                }, errorListener);
    }

    @Override
    public void registerWithCard(final Context context, final String phone, final String password, final String cardNumber, final String payPassword, String code, String verifyCode, final ResponseCallback callback, Response.ErrorListener errorListener) {
        // Handled exactly like registerUser once the reply arrives; cardNumber, code and
        // payPassword only reach the service.
        accountRequests.registerWithCard(context,
                phone,
                password,
                cardNumber,
                payPassword,
                code,
                verifyCode,
                new Response.Listener<User>() {
                    @Override
                    public void onResponse(User response) {
                        response.setOnline(true);
                        response.setAccount(phone);
                        saveUser(response);
                        saveUserToPrefs(currentUser);
                        callback.onResponse(response);
                    }
                }, errorListener);
    }

    @Override
    public void commitReceipt(Context context, long money, String types, String remarks, String headType, String headText, String recipient, String inboxType, String boxAddress, String telephone, String identity, final ResponseCallback callback, Response.ErrorListener errorListener) {
        // money and the text fields go to the service as given; no validation or conversion
        // happens here, and nothing is stored on success.
        accountRequests.commitReceipt(context,
                money,
                types,
                remarks,
                headType,
                headText,
                recipient,
                inboxType,
                boxAddress,
                telephone,
                identity,
                new Response.Listener<Object>() {
                    @Override
                    public void onResponse(Object response) {
                        callback.onResponse(response);
                    }
                }, errorListener);
    }

    @Override
    public void loadUserById(Context context, int userId, final ResponseCallback callback, Response.ErrorListener errorListener) {
        // Whatever user is loaded by id becomes the session user and is marked online, replacing
        // the previous one in memory; preferences are not updated.
        accountRequests.loadUserById(context,
                userId,
                new Response.Listener<User>() {
                    @Override
                    public void onResponse(User response) {
                        response.setOnline(true);
                        saveUser(response);
                        callback.onResponse(response);
                    }
                }, errorListener);
    }

    @Override
    public void checkAppUpdate(Context context, final ResponseCallback callback, Response.ErrorListener errorListener) {
        // The installed version code is sent so the server can report an available update
        PackageManager pm = context.getPackageManager();
        PackageInfo packageInfo;
        try {
            packageInfo = pm.getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            packageInfo = null;
        }
        // If the package lookup failed, 0 is sent as the version code.
        int versionCode = packageInfo != null ? packageInfo.versionCode : 0;
        accountRequests.checkAppUpdate(context,
                versionCode,
                new Response.Listener<AppVersionUpdate>() {
                    @Override
                    public void onResponse(AppVersionUpdate response) {
                        callback.onResponse(response);
                    }
                }, errorListener);
    }

    @Override
    public void getReceiptRecords(Context context, int page, int pageSize, final ResponseCallback callback, Response.ErrorListener errorListener) {
        // The service method is loadReceiptRecords; page and pageSize are forwarded without range
        // checks.
        accountRequests.loadReceiptRecords(context, page, pageSize, new Response.Listener<Object>() {
            @Override
            public void onResponse(Object response) {
                callback.onResponse(response);
            }
        }, errorListener);
    }

    @Override
    public void loadCardRecords(Context context, int page, int pageSize, final ResponseCallback callback, Response.ErrorListener errorListener) {
        // The card record list in this response (recom/getcardsrecord) is passed on as it is.
        accountRequests.loadCardRecords(context, page, pageSize, new Response.Listener<Object>() {
            @Override
            public void onResponse(Object response) {
                callback.onResponse(response);
            }
        }, errorListener);
    }

    @Override
    public void sendVerifyCode(Context context, String phone, int checkUser, final ResponseCallback callback, Response.ErrorListener errorListener) {
        // phone and checkUser are forwarded as given, and the raw reply reaches the callback with
        // nothing stored.
        accountRequests.sendVerifyCode(context, phone, checkUser, new Response.Listener<Object>() {
            @Override
            public void onResponse(Object response) {
                callback.onResponse(response);
            }
        }, errorListener);
    }
}
