/**
 * Stand-in for the app's back end, part of StandInServer: the account paths (UserApiImpl,
 * MessageRepository, NonCardApiImpl.loadErrorCodes, HomeRepository.queryFeedbackPage): register, log in,
 * verification codes, passwords, user info, feedback, version check, invoices, notices, error codes.
 *
 * Verification codes: customerInterface/sendVerificationCode {telephone, checkuser} keeps a code for
 * the number sent (a phone, or a card number for the pay password); checkuser 1 requires the phone not
 * to be registered (register), 2 requires it to be registered (find password). The code is printed and
 * can be read at GET /standin/code?to=<number>.
 */
package com.seldelin.standin;

import com.seldelin.standin.Community.Account;
import com.seldelin.standin.Community.Card;
import com.seldelin.standin.Community.Fail;
import com.seldelin.standin.Community.Notice;
import com.seldelin.standin.StandInServer.Path;
import com.seldelin.standin.StandInServer.Req;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

class AccountPaths {
    private final Community c;

    AccountPaths(Community c) {
        this.c = c;
    }

    void register(Map<String, Path> paths) {
        paths.put("user/login", this::login);
        paths.put("user/virRegister", this::virRegister);
        paths.put("user/phyRegister", this::phyRegister);
        paths.put("user/loginInformation", r -> c.userAnswer(c.user(r.sid), r.sid));
        paths.put("customerInterface/sendVerificationCode", this::sendCode);
        paths.put("customerInterface/verificationCode", this::checkCode);
        paths.put("change/changelogin", this::findPassword);
        paths.put("change/updateUserPassword", this::changePassword);
        paths.put("userInformation/modifyNickname", this::nickname);
        paths.put("userInformation/updateUserInformation", this::information);
        paths.put("hxtadm/feedback", this::feedback);
        paths.put("hxtadm/feedbacklist", r -> Community.page(c.user(r.sid).feedbacks, r.num("page", 1), r.num("pagesize", 20)));
        paths.put("hxtadm/versionrene", this::version);
        paths.put("receipt/invoice", this::invoiceInfo);
        paths.put("receipt/invoiceOrder", this::invoice);
        paths.put("receipt/invoiceOrderList", r -> Community.page(c.user(r.sid).invoices, r.num("pageNum", 1), r.num("pageSize", 20)));
        paths.put("message/messageCenter", this::notices);
        paths.put("paycost/balanceDetails", this::payError);
        paths.put("errorCode/list", this::errorCodes);
    }

    private static void checkPhone(String phone) throws Fail {
        if (phone == null || !phone.matches("1\\d{10}")) {
            throw new Fail(100001);
        }
    }

    private static void checkPassword(String password) throws Fail {
        if (password == null || !password.matches("\\w{6,12}")) {
            throw new Fail(100002);
        }
    }

    /** user/login {telephone, password} */
    private Object login(Req r) throws Fail {
        Account a = c.byPhone(r.need("telephone"));
        if (a == null) {
            throw new Fail(200002);
        }
        if (!a.password.equals(r.str("password"))) {
            throw new Fail(200003);
        }
        return c.userAnswer(a, c.login(a));
    }

    private Account newAccount(Req r) throws Fail {
        String phone = r.str("telephone");
        checkPhone(phone);
        checkPassword(r.str("password"));
        if (c.byPhone(phone) != null) {
            throw new Fail(200001);
        }
        if (!c.codeOk(phone, -1, r.str("verify"))) {
            throw new Fail(100007);
        }
        return c.createAccount(phone, r.str("password"));
    }

    /** user/virRegister {telephone, password, transpwd, verify}: the user gets a virtual card with pay password transpwd. */
    private Object virRegister(Req r) throws Fail {
        String payPassword = r.need("transpwd");
        Account a = newAccount(r);
        Card card = new Card();
        card.cardNumber = "89" + (10000000000000000L + a.id);
        card.password = payPassword;
        card.owner = a;
        card.mainCard = true;
        card.date = Community.now();
        c.cards.put(card.cardNumber, card);
        return c.userAnswer(a, c.login(a));
    }

    /** user/phyRegister {telephone, password, hex_card, code (the card's password), transpwd (its new pay password), verify} */
    private Object phyRegister(Req r) throws Fail {
        Card card = c.cards.get(r.need("hex_card"));
        if (card == null) {
            throw new Fail(200104);
        }
        if (card.owner != null) {
            throw new Fail(200007);
        }
        if (!card.password.equals(r.str("code"))) {
            throw new Fail(200101);
        }
        Account a = newAccount(r);
        card.owner = a;
        card.mainCard = true;
        if (r.str("transpwd") != null && !r.str("transpwd").isEmpty()) {
            card.password = r.str("transpwd");
        }
        return c.userAnswer(a, c.login(a));
    }

    /** customerInterface/sendVerificationCode {telephone, checkuser} */
    private Object sendCode(Req r) throws Fail {
        String to = r.need("telephone");
        int type = r.num("checkuser", 0);
        if (type == 1 || type == 2) {
            checkPhone(to);
            boolean known = c.byPhone(to) != null;
            if (type == 1 && known) {
                throw new Fail(200001);
            }
            if (type == 2 && !known) {
                throw new Fail(200002);
            }
        }
        c.sendCode(to, type);
        return null;
    }

    /** customerInterface/verificationCode {telephone, verifyCode, verifyType}: the code if it was sent, else "". */
    private Object checkCode(Req r) throws Fail {
        String code = r.need("verifyCode");
        return c.codeOk(r.str("telephone"), r.num("verifyType", -1), code) ? code : "";
    }

    /** change/changelogin {telephone, newpassword, verifycode}: find password. */
    private Object findPassword(Req r) throws Fail {
        String phone = r.need("telephone");
        Account a = c.byPhone(phone);
        if (a == null) {
            throw new Fail(200002);
        }
        if (!c.codeOk(phone, -1, r.str("verifycode"))) {
            throw new Fail(100007);
        }
        checkPassword(r.str("newpassword"));
        a.password = r.str("newpassword");
        return null;
    }

    /** change/updateUserPassword {oldPassword, newPassword} */
    private Object changePassword(Req r) throws Fail {
        Account a = c.user(r.sid);
        if (!a.password.equals(r.str("oldPassword"))) {
            throw new Fail(200101);
        }
        checkPassword(r.str("newPassword"));
        a.password = r.str("newPassword");
        return null;
    }

    /** userInformation/modifyNickname {alias}: a nickname is unique and changes once in 30 days. */
    private Object nickname(Req r) throws Fail {
        Account a = c.user(r.sid);
        String alias = r.need("alias");
        for (Account other : c.accounts.values()) {
            if (other != a && alias.equals(other.alias)) {
                throw new Fail(200012);
            }
        }
        long now = System.currentTimeMillis();
        if (a.aliasTime != 0 && now - a.aliasTime < 30L * 24 * 3600 * 1000) {
            throw new Fail(200013);
        }
        a.alias = alias;
        a.aliasTime = now;
        return c.userAnswer(a, r.sid);
    }

    /** userInformation/updateUserInformation {name, cardid (identity number), photo} */
    private Object information(Req r) throws Fail {
        Account a = c.user(r.sid);
        String id = r.str("cardid");
        if (id != null && !id.isEmpty() && !id.matches("\\d{17}[\\dXx]")) {
            throw new Fail(100009);
        }
        if (r.str("name") != null && !r.str("name").isEmpty()) {
            a.name = r.str("name");
        }
        if (id != null && !id.isEmpty()) {
            a.identify = id;
        }
        return c.userAnswer(a, r.sid);
    }

    /** hxtadm/feedback {content} */
    private Object feedback(Req r) throws Fail {
        Account a = c.user(r.sid);
        a.feedbacks.add(0, Community.map("name", Community.masked(a.phone), "content", r.need("content"), "createTime", Community.now()));
        return null;
    }

    /**
     * hxtadm/versionrene {versioncode}: the newer release, or no version and path when the app is up to
     * date (TabActivity and MySystemActivity read that as "no update"; an error would be shown at every
     * return to the tabs).
     */
    private Object version(Req r) throws Fail {
        if (r.num("versioncode", 0) >= c.latestVersionCode) {
            return Community.map("state", false);
        }
        return Community.map("version", c.latestVersion, "remark", c.latestRemark, "state", true,
                "path", "http://" + r.host + "/standin/download/shequ-" + c.latestVersion + ".apk");
    }

    /** What can still be invoiced: whole yuan spent and not invoiced yet. */
    private int invoiceable(Account a) {
        double spent = 0;
        for (Community.Expend e : a.expends) {
            if (e.dtype != 2) {
                spent += Double.parseDouble(e.money);
            }
        }
        for (Map<String, Object> i : a.invoices) {
            spent -= (Integer) i.get("money");
        }
        return (int) Math.floor(spent + 1e-9);
    }

    private static final List<Map<String, Object>> INVOICE_TYPES = Arrays.asList(
            Community.map("id", 1, "name", "服务费"), Community.map("id", 2, "name", "商品费"));

    /** receipt/invoice: Receipt with the invoiceable money and the invoice types. */
    private Object invoiceInfo(Req r) throws Fail {
        Account a = c.user(r.sid);
        return Community.map("name", a.name, "money", invoiceable(a), "type", INVOICE_TYPES);
    }

    /** receipt/invoiceOrder {money, types, remarks, headtype, headtext, recipient, inboxtype, boxaddress, telephone, identity} */
    private Object invoice(Req r) throws Fail {
        Account a = c.user(r.sid);
        int money = r.num("money", 0);
        if (money <= 0) {
            throw new Fail(100003);
        }
        if (money > invoiceable(a)) {
            throw new Fail(100103);
        }
        int type = r.num("types", 1);
        List<Map<String, Object>> types = new ArrayList<>();
        for (Map<String, Object> t : INVOICE_TYPES) {
            if (t.get("id").equals(type)) {
                types.add(t);
            }
        }
        a.invoices.add(0, Community.map("name", r.need("headtext"), "create_time", System.currentTimeMillis() / 1000,
                "inboxtype", r.num("inboxtype", 0), "address", r.str("boxaddress"), "money", money, "type", types));
        return null;
    }

    /** message/messageCenter: the user's notices (the sid says who, userid is not trusted). */
    private Object notices(Req r) throws Fail {
        List<Notice> list = new ArrayList<>();
        for (Notice n : c.user(r.sid).notices) {
            if (!n.delete) {
                list.add(n);
            }
        }
        return list;
    }

    /** paycost/balanceDetails {id}: the pay error that a type 4 notice (pushContentId) tells of. */
    private Object payError(Req r) throws Fail {
        int id = r.num("id", 0);
        for (Notice n : c.user(r.sid).notices) {
            if (n.pushContentId == id && n.payError != null) {
                return n.payError;
            }
        }
        throw new Fail(888888);
    }

    /** errorCode/list {update_time}: the whole list when the app's copy is older, else an empty list. */
    private Object errorCodes(Req r) throws Fail {
        List<Map<String, Object>> list = new ArrayList<>();
        if (r.num("update_time", 0) < ErrorCodes.UPDATE_TIME) {
            for (Object[] e : ErrorCodes.LIST) {
                list.add(Community.map("error_code", e[0], "desc", e[1], "s_desc", e[2]));
            }
        }
        return Community.map("update_time", ErrorCodes.UPDATE_TIME, "list", list);
    }
}
