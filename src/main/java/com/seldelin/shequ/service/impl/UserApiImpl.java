/*
 * Builds and sends the user-account requests: login, registration, verification codes, passwords,
 * profile, invoices, card records and update checks. Every request the class sends takes one path:
 * fill a HashMap with the server's field names, sign it with JsonUtils.toSignedJson together with
 * a path that repeats the tail of the request URL, and hand the JSON to the RequestManager
 * singleton. The RequestManager method chosen decides how the reply is read: postList and postBean
 * take a model class, while postUser, postJson and postString take none. Replies and errors reach
 * only the listeners the caller passes in, and the class keeps no state of its own.
 */
package com.seldelin.shequ.service.impl;

import android.content.Context;

import com.android.myVolley.Response;
import com.android.myVolley.VolleyError;
import com.seldelin.shequ.VolleyApplication;
import com.seldelin.shequ.common.utils.http.JsonUtils;
import com.seldelin.shequ.common.utils.http.RequestManager;
import com.seldelin.shequ.model.AppVersionUpdate;
import com.seldelin.shequ.model.CardRecord;
import com.seldelin.shequ.model.Receipt;
import com.seldelin.shequ.service.api.UserApi;

import java.util.HashMap;
import java.util.Map;

/**
 * User数据操作
 *
 */
public class UserApiImpl implements UserApi {
    /**
     * 加载发票列表
     *
     * @param activity
     * @param pageNum
     * @param pageSize
     * @param responseListener
     * @param errorListener
     */
    @Override
    public void loadReceiptRecords(Context activity, int pageNum, int pageSize, Response.Listener responseListener, Response.ErrorListener errorListener) {
        // Pages are sent as pageNum and pageSize, and the reply is read as a list of Receipt.
        Map<String, Object> params = new HashMap<>();
        params.put("pageNum", pageNum);
        params.put("pageSize", pageSize);
        String json = JsonUtils.toSignedJson(params, "receipt/invoiceOrderList");
        String url = "https://app.service.example:8443/app/receipt/invoiceOrderList";
        RequestManager.getInstance().postList(activity, url, Receipt.class, responseListener, errorListener, json);
    }

    /**
     * 获得用户资料
     * @param activity
     * @param responseListener
     * @param errorListener
     */
    @Override
    public void loadUserById(final Context activity, final int userId, final Response.Listener responseListener,
                             final Response.ErrorListener errorListener) {
        // The id goes under the lowercase key userid; the reply is read by postUser, the same
        // reader used by login, registration, nickname and profile updates.
        Map<String, Object> param = new HashMap<>();
        param.put("userid", userId);
        String json = JsonUtils.toSignedJson(param, "user/loginInformation");
        String url = "https://app.service.example:8443/app/user/loginInformation";
        RequestManager.getInstance().postUser(activity, url, responseListener, errorListener, json);
    }

    /**
     * 保存发票信息
     *
     * @param activity
     * @param money
     * @param types
     * @param remarks
     * @param headType
     * @param headText
     * @param recipient
     * @param inboxType
     * @param boxAddress
     * @param telephone
     * @param identity
     * @param responseListener
     * @param errorListener
     */
    @Override
    public void commitReceipt(Context activity, long money, String types, String remarks, String headType, String headText,
                             String recipient, String inboxType, String boxAddress, String telephone,
                             String identity, Response.Listener responseListener,
                             Response.ErrorListener errorListener) {
        // Field names are lowercased for the server, so headType becomes headtype and boxAddress
        // becomes boxaddress. Money is sent as a long, and the reply is read by postJson with no
        // model class.
        Map<String, Object> params = new HashMap<>();
        params.put("money", money);
        params.put("types", types);
        params.put("remarks", remarks);
        params.put("headtype", headType);
        params.put("headtext", headText);
        params.put("recipient", recipient);
        params.put("inboxtype", inboxType);
        params.put("boxaddress", boxAddress);
        params.put("telephone", telephone);
        params.put("identity", identity);
        String json = JsonUtils.toSignedJson(params, "receipt/invoiceOrder");
        String url = "https://app.service.example:8443/app/receipt/invoiceOrder";
        RequestManager.getInstance().postJson(activity, url, responseListener, errorListener, json);
    }

    /**
     * 加载开票信息
     *
     * @param activity
     * @param responseListener
     * @param errorListener
     */
    @Override
    public void loadReceiptInfo(final Context activity, Response.Listener responseListener, Response.ErrorListener errorListener) {
        // No fields are sent, yet the empty map is still signed like every other request; the
        // reply is read as a single Receipt.
        String json = JsonUtils.toSignedJson(new HashMap<String, Object>(), "receipt/invoice");
        String url = "https://app.service.example:8443/app/receipt/invoice";
        RequestManager.getInstance().postBean(activity, url, Receipt.class, responseListener, errorListener, json);
    }

    /**
     * 保存用户昵称
     * @param activity
     * @param responseListener
     * @param errorListener
     * @param nickName
     */
    @Override
    public void changeNickname(final Context activity, Response.Listener responseListener, Response.ErrorListener errorListener, String nickName) {
        // The nickname is sent under the key alias, and no user id is added to the map.
        Map<String, Object> param = new HashMap<>();
        param.put("alias", nickName);
        String json = JsonUtils.toSignedJson(param, "userInformation/modifyNickname");
        String url = "https://app.service.example:8443/app/userInformation/modifyNickname";
        RequestManager.getInstance().postUser(activity, url, responseListener, errorListener, json);
    }

    /**
     * 用户登录
     */
    @Override
    public void login(final Context activity, final Response.Listener responseListener, final Response.ErrorListener errorListener,
                                   final String phone, String password) {
        // The stored clientId falls back to an empty string when none has been saved, and is sent
        // as usercid.
        String clientId = VolleyApplication.getSystemPreferences().getString("clientId", "");
        Map<String, Object> param = new HashMap<>();
        param.put("telephone", phone);
        param.put("password", password);
        param.put("usercid", clientId);
        // The fixed reg_channel 020 and type 1 are the same values that register and
        // registerWithCard send.
        param.put("reg_channel", "020");
        param.put("type", 1);
        String json = JsonUtils.toSignedJson(param, "user/login");
        String url = "https://app.service.example:8443/app/user/login";
        RequestManager.getInstance().postUser(activity, url, responseListener, errorListener, json);
    }


    /**
     * 修改密码
     * @param activity
     * @param responseListener
     * @param errorListener
     * @param phone
     * @param newPassword
     */
    @Override
    public void resetPassword(final Context activity, Response.Listener responseListener, Response.ErrorListener errorListener,
                               String phone, String newPassword, String verifyCode) {
        // Key names are lowercased: newPassword goes as newpassword and verifyCode as verifycode;
        // the reply is read by postJson.
        Map<String, Object> param = new HashMap<>();
        param.put("telephone", phone);
        param.put("newpassword", newPassword);
        param.put("verifycode", verifyCode);
        String json = JsonUtils.toSignedJson(param, "change/changelogin");
        String url = "https://app.service.example:8443/app/change/changelogin";
        RequestManager.getInstance().postJson(activity, url, responseListener, errorListener, json);
    }

    /**
     * 提交意见反馈
     * @param activity
     * @param responseListener
     * @param errorListener
     * @param content
     */
    @Override
    public void submitFeedback(final Context activity, String content, Response.Listener responseListener, Response.ErrorListener errorListener) {
        // Only the feedback text is sent, and the reply is read by postJson.
        Map<String, Object> param = new HashMap<>();
        param.put("content", content);
        String json = JsonUtils.toSignedJson(param, "hxtadm/feedback");
        String url = "https://app.service.example:8443/app/hxtadm/feedback";
        RequestManager.getInstance().postJson(activity, url, responseListener, errorListener, json);
    }

    /**
     * 校验验证码
     * @param activity
     * @param responseListener
     * @param errorListener
     * @param mobile
     * @param verifyCode
     */
    @Override
    public void checkVerifyCode(final Context activity, String mobile, String verifyCode, int verifyType, Response.Listener responseListener, Response.ErrorListener errorListener) {
        // Unlike most requests here, the keys keep camel case (verifyCode, verifyType), and the
        // reply is read as a plain string through postString.
        Map<String, Object> param = new HashMap<>();
        param.put("telephone", mobile);
        param.put("verifyCode", verifyCode);
        param.put("verifyType", verifyType);
        String json = JsonUtils.toSignedJson(param, "customerInterface/verificationCode");
        String url = "https://app.service.example:8443/app/customerInterface/verificationCode";
        RequestManager.getInstance().postString(activity, url, responseListener, errorListener, json);
    }

    /**
     * 修改登录密码
     * @param activity
     * @param responseListener
     * @param errorListener
     * @param oldPwd
     * @param newPwd
     */
    @Override
    public void changeLoginPassword(final Context activity, String oldPwd, String newPwd, Response.Listener responseListener, Response.ErrorListener errorListener) {
        // Keys keep camel case here (oldPassword, newPassword), and the reply is read by postJson.
        Map<String, Object> param = new HashMap<>();
        param.put("oldPassword", oldPwd);
        param.put("newPassword", newPwd);
        String json = JsonUtils.toSignedJson(param, "change/updateUserPassword");
        String url = "https://app.service.example:8443/app/change/updateUserPassword";
        RequestManager.getInstance().postJson(activity, url, responseListener, errorListener, json);
    }

    /**
     * 用户注册
     */
    @Override
    public void register(final Context activity, String telephone, String password, String transPwd, String verify, final Response.Listener responseListener, Response.ErrorListener errorListener) {
        // Uses the same clientId lookup and fixed reg_channel and type as login; the trade
        // password is sent as transpwd.
        String clientId = VolleyApplication.getSystemPreferences().getString("clientId", "");
        Map<String, Object> param = new HashMap<>();
        param.put("telephone", telephone);
        param.put("password", password);
        param.put("transpwd", transPwd);
        param.put("reg_channel", "020");
        param.put("verify", verify);
        param.put("usercid", clientId);
        param.put("type", 1);
        String json = JsonUtils.toSignedJson(param, "user/virRegister");
        String url = "https://app.service.example:8443/app/user/virRegister";
        RequestManager.getInstance().postUser(activity, url, responseListener, errorListener, json);
    }


    /**
     * 绑定卡号的用户注册
     */
    @Override
    public void registerWithCard(final Context activity, String telephone, String password, String hexCard, String transPwd, String code, String verify, final Response.Listener responseListener, Response.ErrorListener errorListener) {
        // Sends everything register sends plus hex_card and code, signed for its own path.
        String clientId = VolleyApplication.getSystemPreferences().getString("clientId", "");
        Map<String, Object> param = new HashMap<>();
        param.put("telephone", telephone);
        param.put("password", password);
        param.put("hex_card", hexCard);
        param.put("transpwd", transPwd);
        param.put("code", code);
        param.put("reg_channel", "020");
        param.put("verify", verify);
        param.put("usercid", clientId);
        param.put("type", 1);
        String json = JsonUtils.toSignedJson(param, "user/phyRegister");
        String url = "https://app.service.example:8443/app/user/phyRegister";
        RequestManager.getInstance().postUser(activity, url, responseListener, errorListener, json);
    }


    /**
     * 发送验证码
     */
    @Override
    public void sendVerifyCode(final Context activity, String telephone, int checkUser, Response.Listener responseListener, Response.ErrorListener errorListener) {
        // checkUser is sent as checkuser exactly as the caller passes it, with no local check.
        Map<String, Object> param = new HashMap<>();
        param.put("telephone", telephone);
        param.put("checkuser", checkUser);
        String json = JsonUtils.toSignedJson(param, "customerInterface/sendVerificationCode");
        String url = "https://app.service.example:8443/app/customerInterface/sendVerificationCode";
        RequestManager.getInstance().postJson(activity, url, responseListener, errorListener, json);
    }

    /**
     * 加载卡记录列表
     */
    @Override
    public void loadCardRecords(final Context activity, int page, int pagesize, Response.Listener responseListener, Response.ErrorListener errorListener) {
        // Paging keys here are page and pagesize, not the pageNum and pageSize of the receipt
        // list; the reply is read as a list of CardRecord.
        Map<String, Object> param = new HashMap<>();
        param.put("page", page);
        param.put("pagesize", pagesize);
        String json = JsonUtils.toSignedJson(param, "recom/getcardsrecord");
        String url = "https://app.service.example:8443/app/recom/getcardsrecord";
        RequestManager.getInstance().postList(activity, url, CardRecord.class, responseListener, errorListener, json);
    }

    /**
     * 检查版本更新
     *
     * @param activity
     * @param versionCode
     * @param responseListener
     * @param errorListener
     *
     */

    @Override
    public void checkAppUpdate(final Context activity, int versionCode, Response.Listener responseListener, Response.ErrorListener errorListener) {
        // A version code of 0 never reaches the network: the error listener is called at once, on
        // the caller's thread, with an empty VolleyError, and a null error listener then throws.
        // For example, 0 gives that error, while 12 is posted with channel 020 and the reply is
        // read as one AppVersionUpdate.
        if (versionCode == 0) {
            errorListener.onErrorResponse(new VolleyError());
        } else {
            Map<String, Object> params = new HashMap<>();
            params.put("versioncode", versionCode);
            params.put("channel", "020");
            String json = JsonUtils.toSignedJson(params, "hxtadm/versionrene");
            String url = "https://app.service.example:8443/app/hxtadm/versionrene";
            RequestManager.getInstance().postBean(activity, url, AppVersionUpdate.class, responseListener, errorListener, json);
        }
    }

    /**
     * 提交用户信息
     * @param activity
     * @param responseListener
     * @param errorListener
     * @param name
     * @param cardId
     * @param photo
     */
    @Override
    public void updateUserInformation(final Context activity, Response.Listener responseListener, Response.ErrorListener errorListener, String name, String cardId, String photo) {
        // Name, card id and photo string are sent as name, cardid and photo, and the reply goes
        // through postUser.
        Map<String, Object> param = new HashMap<>();
        param.put("name", name);
        param.put("cardid", cardId);
        param.put("photo", photo);
        String json = JsonUtils.toSignedJson(param, "userInformation/updateUserInformation");
        String url = "https://app.service.example:8443/app/userInformation/updateUserInformation";
        RequestManager.getInstance().postUser(activity, url, responseListener, errorListener, json);
    }
}
