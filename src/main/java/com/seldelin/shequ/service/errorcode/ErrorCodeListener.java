/*
 * Refreshes the locally stored table of error codes each time an error code response arrives,
 * through onResponse, which passes straight to handleErrorCodes. A non-empty list from the server
 * replaces the whole ErrorCode table, and its update time is saved in the shared preferences. An
 * empty or missing list keeps whatever rows the database already has. Only when the database also
 * yields nothing is the list embedded in the code parsed and stored, so the table is not left
 * empty after a first run with no server data. The database handle comes from the application
 * singleton, not from the constructor.
 */
package com.seldelin.shequ.service.errorcode;

import android.content.SharedPreferences;

import com.android.myVolley.Response;
import com.seldelin.shequ.VolleyApplication;
import com.seldelin.shequ.common.utils.CommonUtils;
import com.seldelin.shequ.common.utils.http.JsonUtils;
import com.seldelin.shequ.errorcode.ErrorCodeManager;
import com.seldelin.shequ.model.ErrorCode;
import com.seldelin.shequ.model.ErrorCodeFactory;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.exception.DbException;

import java.util.List;

/**
 * Stores the error codes received from the server in the database. If none were received and
 * the database holds none either, the built-in error code list is stored instead.
 */
public class ErrorCodeListener implements Response.Listener<ErrorCodeFactory> {

    /**
     * Manager supplied by the creator of this listener; kept as given and not read by the code
     * below.
     */
    final    ErrorCodeManager   owner;
    /**
     * Preferences that receive the server's update time under the key lastUpdateErrorCodeTime,
     * written only on the branch that stores a server list.
     */
    final    SharedPreferences  preferences;

    /**
     * Both collaborators are stored as given, with no null check, and the fields are final, so
     * they cannot be swapped later.
     */
    public ErrorCodeListener(ErrorCodeManager owner, SharedPreferences preferences) {
        this.owner = owner;
        this.preferences = preferences;
    }

    /**
     * Takes one of three paths. A non-empty server list replaces the table and records its update
     * time. With an empty list and stored rows, nothing is written. With an empty list and no
     * stored rows, the built-in list is stored. For example, a list of three codes with update
     * time T leaves exactly those three rows and T in the preferences. An empty list while the
     * table holds rows returns with the table unchanged and the handle closed.
     */
    public void handleErrorCodes(ErrorCodeFactory errorCodeFactory) {
        // The database is reached through the application instance rather than an injected
        // context, so this method depends on that singleton already being set up.
        VolleyApplication volleyApplication = VolleyApplication.getInstance();
        DbUtils dbUtils = CommonUtils.getDbUtils(volleyApplication);
        // Stays null unless the database lookup below runs and succeeds. That lets a failed read
        // fall through to the same fallback as an empty table.
        List<ErrorCode> errorCodeList = null;
        // A null list and a zero-length list are treated alike as receiving no codes from the
        // server. The update-time preference is then left alone.
        if (errorCodeFactory.getList() == null  ||  errorCodeFactory.getList().size() == 0) {
            try {
                // Reads the current rows only to see whether any exist; the rows themselves are
                // not used beyond the emptiness test below.
                errorCodeList = dbUtils.findAll(ErrorCode.class);
            } catch (DbException e) {
                // A failed read is only logged. errorCodeList stays null, so the code goes on to
                // store the built-in list.
                e.printStackTrace();
            }

            // nothing stored yet: fall back to the built-in error codes
            if (errorCodeList == null  ||  errorCodeList.isEmpty()) {
                // JSON in the same shape as a server response: success and code flags, then
                // results with update_time and a list of entries holding error_code, desc and
                // s_desc. It is parsed with the same bean class, so its keys must stay in line
                // with the fields that ErrorCodeFactory and ErrorCode map.
                String errorCodes =
                        "{\"success\":1,\"code\":0,\"results\":" +
                                "{\"update_time\":1440668468," +
                                "\"list\":" +
                                "[" +
                                    "{\"error_code\":100001,\"desc\":\"请输入正确的11位手机号\",\"s_desc\":\"请输入正确的11位手机号\"}," +
                                    "{\"error_code\":100002,\"desc\":\"请输入6-12位以内字母、数字或下划线\",\"s_desc\":\"请输入6-12位以内字母、数字或下划线\"}," +
                                    "{\"error_code\":100003,\"desc\":\"请求失败，请稍后再试\",\"s_desc\":\"参数类型错误\"}," +
                                    "{\"error_code\":100004,\"desc\":\"请求失败，请稍后再试\",\"s_desc\":\"参数不能为空\"}," +
                                    "{\"error_code\":100005,\"desc\":\"您还未登录或登录已过期，请登录\",\"s_desc\":\"用户未登录或登录已过期\"}," +
                                    "{\"error_code\":100006,\"desc\":\"请求失败，请稍后再试\",\"s_desc\":\"非法请求\"}," +
                                    "{\"error_code\":100007,\"desc\":\"验证码错误，请重新输入\",\"s_desc\":\"验证码错误\"}," +
                                    "{\"error_code\":100008,\"desc\":\"验证码已过期，请重新获取\",\"s_desc\":\"验证码过期\"}," +
                                    "{\"error_code\":100009,\"desc\":\"请输入正确的身份证号\",\"s_desc\":\"请输入正确的身份证号\"}," +
                                    "{\"error_code\":100010,\"desc\":\"目前已是最新版本\",\"s_desc\":\"无版本更新\"}," +
                                    "{\"error_code\":100101,\"desc\":\"最低充值10元\",\"s_desc\":\"充值金额低于最小金额\"}," +
                                    "{\"error_code\":100102,\"desc\":\"该卡当天充值次数已满\",\"s_desc\":\"该卡当天充值次数已满\"}," +
                                    "{\"error_code\":100103,\"desc\":\"充值金额超过单次最大金额\",\"s_desc\":\"申请金额超过可申请金额\"}," +
                                    "{\"error_code\":200001,\"desc\":\"手机号已注册，请直接登录\",\"s_desc\":\"手机号已注册，请直接登录\"}," +
                                    "{\"error_code\":200002,\"desc\":\"该手机号码未注册，请注册\",\"s_desc\":\"未注册，请注册\"}," +
                                    "{\"error_code\":200003,\"desc\":\"手机号码或密码错误，请重新输入\",\"s_desc\":\"用户名或密码错误\"}," +
                                    "{\"error_code\":200004,\"desc\":\"您是悦享老用户，请输入悦享官网密码，找回密码请登录悦享官网或拨打4000-123456了解详情\",\"s_desc\":\"你是悦享老用户，请输入悦享通行证密码\"}," +
                                    "{\"error_code\":200005,\"desc\":\"没有绑定悦享卡，请先绑定\",\"s_desc\":\"帐户没有绑定的卡\"}," +
                                    "{\"error_code\":200006,\"desc\":\"该卡已经绑定\",\"s_desc\":\"卡号已经绑定\"}," +
                                    "{\"error_code\":200007,\"desc\":\"该卡已经绑定其它用户\",\"s_desc\":\"卡号已经绑定其它用户\"}," +
                                    "{\"error_code\":200008,\"desc\":\"该卡未绑定，请先绑定\",\"s_desc\":\"卡号未绑定，请先绑定\"}," +
                                    "{\"error_code\":200009,\"desc\":\"不能设置相同的卡号为主卡\",\"s_desc\":\"不能设置相同的卡号为主卡\"}," +
                                    "{\"error_code\":200010,\"desc\":\"服务器繁忙，请稍后再试\",\"s_desc\":\"操作失败\"}," +
                                    "{\"error_code\":200011,\"desc\":\"服务器繁忙，请稍后再试\",\"s_desc\":\"获取反例数据失败\"}," +
                                    "{\"error_code\":200012,\"desc\":\"昵称已存在，请重新输入\",\"s_desc\":\"别名已存在\"}," +
                                    "{\"error_code\":200013,\"desc\":\"昵称在30天内只能修改一次\",\"s_desc\":\"别名在30天之内不允许第二次修改\"}," +
                                    "{\"error_code\":200101,\"desc\":\"密码错误，请重新输入\",\"s_desc\":\"校验密码失败\"}," +
                                    "{\"error_code\":200102,\"desc\":\"该卡号无效，请请联系客服 4000-123456\",\"s_desc\":\"卡号无效\"}," +
                                    "{\"error_code\":200103,\"desc\":\"该卡操作失败，请联系客服 4000-123456\",\"s_desc\":\"无权操作该卡\"}," +
                                    "{\"error_code\":200104,\"desc\":\"输入的卡号不存在，请重新输入\",\"s_desc\":\"卡号不存在\"}," +
                                    "{\"error_code\":200105,\"desc\":\"该卡无法操作，请联系客服 4000-123456\",\"s_desc\":\"卡状态不正常\"}," +
                                    "{\"error_code\":200106,\"desc\":\"无法找到该卡类型，请联系客服 4000-123456\",\"s_desc\":\"无法找到该卡类型\"}," +
                                    "{\"error_code\":200107,\"desc\":\"该卡为无密码卡\",\"s_desc\":\"该卡为无密码卡\"}," +
                                    "{\"error_code\":200108,\"desc\":\"支付密码错误，请重新输入\",\"s_desc\":\"卡密码无效\"}," +
                                    "{\"error_code\":200109,\"desc\":\"密码输入错误次数过多，已冻结，请联系客服 4000-123456\",\"s_desc\":\"密码输入错误次数过多\"}," +
                                    "{\"error_code\":200110,\"desc\":\"分店编号无效\",\"s_desc\":\"分店编号无效\"}," +
                                    "{\"error_code\":200111,\"desc\":\"操作员无效\",\"s_desc\":\"操作员无效\"}," +
                                    "{\"error_code\":200112,\"desc\":\"无法找到发卡商户\",\"s_desc\":\"无法找到发卡商户\"}," +
                                    "{\"error_code\":200113,\"desc\":\"卡类型列表为空\",\"s_desc\":\"卡类型列表为空\"}," +
                                    "{\"error_code\":200114,\"desc\":\"密码错误，请重新输入\",\"s_desc\":\"新密码无效\"}," +
                                    "{\"error_code\":200115,\"desc\":\"密码修改失败，请稍候重试或联系客服 4000-123456\",\"s_desc\":\"修改失败\"}," +
                                    "{\"error_code\":200210,\"desc\":\"网络繁忙，请稍后再试\",\"s_desc\":\"尚未定义类别\"}," +
                                    "{\"error_code\":200301,\"desc\":\"订单不存在或订单已经过期\",\"s_desc\":\"订单不存在或订单已经过期\"}," +
                                    "{\"error_code\":200302,\"desc\":\"网络繁忙，请稍后再试\",\"s_desc\":\"无效数据\"}," +
                                    "{\"error_code\":200303,\"desc\":\"网络繁忙，请稍后再试\",\"s_desc\":\"订单获取失败\"}," +
                                    "{\"error_code\":200304,\"desc\":\"充值失败，请联系客服 4000-123456\",\"s_desc\":\"充值失败\"}," +
                                    "{\"error_code\":200305,\"desc\":\"户号不存在，请重新输入\",\"s_desc\":\"用户不存在\"}," +
                                    "{\"error_code\":200306,\"desc\":\"该户号不为普电，目前只支持普电缴费\",\"s_desc\":\"卡类型错误\"}," +
                                    "{\"error_code\":200307,\"desc\":\"请求失败，请稍后再试\",\"s_desc\":\"参数错误\"}," +
                                    "{\"error_code\":200308,\"desc\":\"验证码发送失败\",\"s_desc\":\"验证码发送失败\"}," +
                                    "{\"error_code\":200309,\"desc\":\"用户登陆失败\",\"s_desc\":\"用户登陆失败\"}," +
                                    "{\"error_code\":200312,\"desc\":\"商户不存在\",\"s_desc\":\"商户不存在\"}," +
                                    "{\"error_code\":300001,\"desc\":\"数据提交失败\",\"s_desc\":\"数据提交失败\"}," +
                                    "{\"error_code\":300002,\"desc\":\"请先绑定房屋后再试\",\"s_desc\":\"无绑定房屋\"}," +
                                    "{\"error_code\":300003,\"desc\":\"暂无欠费\",\"s_desc\":\"暂无欠费\"}," +
                                    "{\"error_code\":300004,\"desc\":\"卡内余额不足，请充值\",\"s_desc\":\"卡余额不足\"}," +
                                    "{\"error_code\":300005,\"desc\":\"请求失败，请稍后再试\",\"s_desc\":\"缴费失败\"}," +
                                    "{\"error_code\":300006,\"desc\":\"房屋信息不存在，请重新输入\",\"s_desc\":\"房屋信息不存在\"}," +
                                    "{\"error_code\":300009,\"desc\":\"不是代扣开启人不能缴费\",\"s_desc\":\"不是代扣开启人不能缴费\"}," +
                                    "{\"error_code\":300010,\"desc\":\"不是开启人不能关闭代扣\",\"s_desc\":\"不是开启人不能关闭代扣\"}," +
                                    "{\"error_code\":300011,\"desc\":\"该功能已关闭\",\"s_desc\":\"该功能已关闭\"}," +
                                    "{\"error_code\":300301,\"desc\":\"请求失败，请稍后再试，或联系客户4000-123456\",\"s_desc\":\"银联接口异常\"}," +
                                    "{\"error_code\":300501,\"desc\":\"请求失败，请稍后再试\",\"s_desc\":\"接口异常\"}," +
                                    "{\"error_code\":300502,\"desc\":\"该卡不是C卡\",\"s_desc\":\"该卡不是C卡\"}," +
                                    "{\"error_code\":300503,\"desc\":\"获取授权码异常\",\"s_desc\":\"获取授权码异常\"}," +
                                    "{\"error_code\":300504,\"desc\":\"验证授权码失败\",\"s_desc\":\"验证授权码失败\"}," +
                                    "{\"error_code\":300505,\"desc\":\"请求失败，请稍后再试\",\"s_desc\":\"服务类型不存在\"}," +
                                    "{\"error_code\":300506,\"desc\":\"商品库存不足\",\"s_desc\":\"商品库存不足\"}," +
                                    "{\"error_code\":300507,\"desc\":\"订单不存在\",\"s_desc\":\"订单不存在\"}," +
                                    "{\"error_code\":300509,\"desc\":\"没有达到起送价\",\"s_desc\":\"没有达到起送价\"}," +
                                    "{\"error_code\":300560,\"desc\":\"商家正在休息中\",\"s_desc\":\"商家正在休息中\"}," +
                                    "{\"error_code\":400001,\"desc\":\"订单已失效，请重新选择再提交\",\"s_desc\":\"提交订单无效\"}," +
                                    "{\"error_code\":400002,\"desc\":\"订单提交失败，请稍后再试\",\"s_desc\":\"订单提交失败\"}," +
                                    "{\"error_code\":400003,\"desc\":\"所提交的订单不是同一个商家订单\",\"s_desc\":\"所提交的订单不是同一个商家订单\"}," +
                                    "{\"error_code\":400004,\"desc\":\"缴费卡余额不足，请充值或切换缴费卡\",\"s_desc\":\"主卡余额不足\"}," +
                                    "{\"error_code\":400005,\"desc\":\"用户未设置主卡\",\"s_desc\":\"用户未设置主卡\"}," +
                                    "{\"error_code\":400006,\"desc\":\"图片上传失败，请重新上传\",\"s_desc\":\"上传图片失败\"}," +
                                    "{\"error_code\":400007,\"desc\":\"保存失败，请稍后再试\",\"s_desc\":\"保存失败\"}," +
                                    "{\"error_code\":400008,\"desc\":\"订单不存在，请稍后再试\",\"s_desc\":\"订单不存在\"}," +
                                    "{\"error_code\":400009,\"desc\":\"缴费不成功，稍后再试\",\"s_desc\":\"网络错误\"}," +
                                    "{\"error_code\":400010,\"desc\":\"配送距离超出范围\",\"s_desc\":\"配送距离超出范围\"}," +
                                    "{\"error_code\":400011,\"desc\":\"送餐时间不在商家指定范围内\",\"s_desc\":\"送餐时间不在商家指定范围内\"}," +
                                    "{\"error_code\":400012,\"desc\":\"卡余额不足，请重新选择支付卡或充值后再支付\",\"s_desc\":\"订单支付失败\"}," +
                                    "{\"error_code\":400015,\"desc\":\"不在抽奖时间\",\"s_desc\":\"不在抽奖时间\"}," +
                                    "{\"error_code\":400016,\"desc\":\"已经达到今天抽奖次数\",\"s_desc\":\"已经达到今天抽奖次数\"}," +
                                    "{\"error_code\":400017,\"desc\":\"抽奖接口异常\",\"s_desc\":\"抽奖接口异常\"}," +
                                    "{\"error_code\":400018,\"desc\":\"服务器繁忙，请稍后再试\",\"s_desc\":\"推荐接口异常\"}," +
                                    "{\"error_code\":400019,\"desc\":\"推荐用户已注册\",\"s_desc\":\"推荐用户已注册\"}," +
                                    "{\"error_code\":400021,\"desc\":\"该用户已被推荐\",\"s_desc\":\"该号码已经被推荐\"}," +
                                    "{\"error_code\":400113,\"desc\":\"用户不能被推荐\",\"s_desc\":\"用户不能被推荐\"}," +
                                    "{\"error_code\":400119,\"desc\":\"服务器繁忙，请稍后再试\",\"s_desc\":\"摇红包接口异常\"}," +
                                    "{\"error_code\":400121,\"desc\":\"没有抽奖资格\",\"s_desc\":\"没有抽奖资格\"}," +
                                    "{\"error_code\":400319,\"desc\":\"奖池没有开奖\",\"s_desc\":\"奖池没有开奖\"}," +
                                    "{\"error_code\":400320,\"desc\":\"红包已经抽完\",\"s_desc\":\"红包已经抽完\"}," +
                                    "{\"error_code\":515002,\"desc\":\"服务器繁忙，请稍后再试\",\"s_desc\":\"其他错误\"}," +
                                    "{\"error_code\":515003,\"desc\":\"影片不存在\",\"s_desc\":\"影片不存在\"}," +
                                    "{\"error_code\":515004,\"desc\":\"服务器繁忙，请稍后再试\",\"s_desc\":\"万达服务器繁忙\"}," +
                                    "{\"error_code\":515006,\"desc\":\"没有获取到场次信息\",\"s_desc\":\"没有获取到场次信息\"}," +
                                    "{\"error_code\":515007,\"desc\":\"没有获取到座位信息\",\"s_desc\":\"没有获取到座位信息\"}," +
                                    "{\"error_code\":515008,\"desc\":\"没有获得订单信息\",\"s_desc\":\"没有获得订单信息\"}," +
                                    "{\"error_code\":515009,\"desc\":\"订单不存在\",\"s_desc\":\"订单不存在\"}," +
                                    "{\"error_code\":515010,\"desc\":\"服务器繁忙，请稍后再试\",\"s_desc\":\"订单异常\"}," +
                                    "{\"error_code\":515011,\"desc\":\"订单出票失败：可能由于网络原因导致出票延迟或者失败，我们将尽快为您处理，给您带来不便敬请谅解，如还需其他帮助请致电4000-123456\",\"s_desc\":\"万达出票失败（其他异常）\"}," +
                                    "{\"error_code\":515012,\"desc\":\"订单出票失败：可能由于网络原因导致出票延迟或者失败，我们将尽快为您处理，给您带来不便敬请谅解，如还需其他帮助请致电4000-123456\",\"s_desc\":\"万达出票失败（订单过期）\"}," +
                                    "{\"error_code\":515013,\"desc\":\"订单已超时，请重新下单\",\"s_desc\":\"订单超时\"}," +
                                    "{\"error_code\":515015,\"desc\":\"订单取消失败\",\"s_desc\":\"订单取消失败\"}," +
                                    "{\"error_code\":515016,\"desc\":\"服务器繁忙，请稍后再试\",\"s_desc\":\"影片解密错误\"}," +
                                    "{\"error_code\":515017,\"desc\":\"服务器繁忙，请稍后再试\",\"s_desc\":\"签名错误\"}," +
                                    "{\"error_code\":888888,\"desc\":\"服务器繁忙，请稍后再试\",\"s_desc\":\"获取数据失败\"}," +
                                    "{\"error_code\":999998,\"desc\":\"服务器繁忙，请稍后再试\",\"s_desc\":\"数据表验证失败\"}," +
                                    "{\"error_code\":999999,\"desc\":\"数据错误，请刷新重试\",\"s_desc\":\"json数据格式错误\"}" +
                                "]" +
                                "}" +
                            "}";
                // Parsing, dropping and saving share one try, so an exception at any step skips
                // the later ones. A parse failure leaves the table as it was.
                try {
                    // Reassigns the parameter, so the rest of this branch works on the built-in
                    // data rather than the empty response.
                    errorCodeFactory = JsonUtils.parseBean(errorCodes, ErrorCodeFactory.class);
                    // Clears the table before saving, so the built-in rows are the only rows
                    // afterwards.
                    dbUtils.dropTable(ErrorCode.class);
                    // The built-in update time is not written to the preferences here. The stored
                    // time therefore still reflects only lists that came from the server.
                    dbUtils.saveAll(errorCodeFactory.getList());
                } catch (Exception e) {
                    // Any failure in the fallback is only logged; the method still reaches the
                    // close below.
                    e.printStackTrace();
                }
            }

            // Closes the handle on the branch with no server data, whether or not the fallback
            // ran. The branch that stores server data does not reach this call.
            dbUtils.close();
        } else {
            // Dropping, saving and writing the preference run in this order inside one try. The
            // update time is recorded only after both database steps finish without a DbException.
            try {
                // Dropping first makes the server list a full replacement. Codes the server no
                // longer sends are removed, and resending a code cannot leave two copies.
                dbUtils.dropTable(ErrorCode.class);
                // Writes every entry of the server list as received. The earlier size check
                // guarantees it holds at least one entry here.
                dbUtils.saveAll(errorCodeFactory.getList());
                // Saved with apply, which commits the edit to memory at once and writes it to
                // storage in the background. The time stored is the one carried in the response,
                // not the device clock.
                preferences.edit().putInt("lastUpdateErrorCodeTime", errorCodeFactory.getUpdateTime()).apply();
            } catch (DbException e) {
                // A DbException from dropTable or saveAll is only logged and the preference write
                // is skipped. The previous stored time then stays in place.
                e.printStackTrace();
            }
        }
    }

    /**
     * Volley response callback for an error code request. It does no work of its own and hands the
     * parsed response to handleErrorCodes.
     */
    @Override
    public void onResponse(ErrorCodeFactory errorCodeFactory) {
        // Any database work, including the fallback parse, runs on whatever thread delivers this
        // callback.
        handleErrorCodes(errorCodeFactory);
    }
}
