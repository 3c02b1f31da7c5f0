/**
 * Stand-in for the app's back end, part of StandInServer: the card and wallet paths (WalletRequests,
 * WalletApiImpl, the card paths of NonCardApiImpl, SwingRewardRepository, HomeRepository's red packets):
 * bind a card, main card, pay password, balances and records, recharge orders, referral and card
 * application records, non-card pay settings and codes, paying an order, shake for a red packet.
 */
package com.seldelin.standin;

import com.seldelin.standin.Community.Account;
import com.seldelin.standin.Community.Card;
import com.seldelin.standin.Community.Fail;
import com.seldelin.standin.StandInServer.Path;
import com.seldelin.standin.StandInServer.Req;

import java.util.Calendar;
import java.util.Iterator;
import java.util.Map;

class CardPaths {
    private final Community c;

    CardPaths(Community c) {
        this.c = c;
    }

    void register(Map<String, Path> paths) {
        paths.put("card/cardBind", r -> bind(r, false));
        paths.put("card/checkccd", r -> bind(r, true));
        paths.put("card/setMianCard", this::mainCard);
        paths.put("change/changeCardPassWord", this::payPassword);
        paths.put("wallet/index", r -> wallet(c.user(r.sid), start(0, false)));
        paths.put("wallet/consumersend", this::cardWallet);
        paths.put("wallet/recentlyDetail", r -> Community.page(c.user(r.sid).profits, r.num("page", 1), r.num("size", 20)));
        paths.put("consumer/lists", r -> c.user(r.sid).expends);
        paths.put("chinaPayPbc/addOrder", this::rechargeOrder);
        paths.put("recom/recommendeder", this::recommend);
        paths.put("recom/tuijianlishi", r -> Community.page(c.user(r.sid).recommends, r.num("page", 1), r.num("pagesize", 20)));
        paths.put("recom/recommendedhiscount", this::recommendCount);
        paths.put("recom/recommenrecorder", r -> Community.page(c.user(r.sid).redRecords, r.num("page", 1), r.num("pagesize", 20)));
        paths.put("recom/redenvelopehiscount", this::redCount);
        paths.put("recom/getamts", r -> Community.map("money", c.referralReward));
        paths.put("recom/getcards", this::applyCard);
        paths.put("recom/getcardsrecord", r -> Community.page(c.user(r.sid).cardApplications, r.num("page", 1), r.num("pagesize", 20)));
        paths.put("cardmanage/cardlist", this::nonCardList);
        paths.put("cardmanage/cardcheck", this::nonCardCheck);
        paths.put("electronic/userSwitch", r -> {
            c.user(r.sid).nonCardConfirm = "1".equals(r.str("switch"));
            return null;
        });
        paths.put("electronic/freeSwitch", r -> Community.map("open", true));
        paths.put("electronic/voucher", this::payCode);
        paths.put("orderpay/orderpay", this::payOrder);
        paths.put("redrewardphy/luckyer", r -> swing(c.user(r.sid), null));
        paths.put("redrewardphy/singlesaydrawmr", this::draw);
        paths.put("redreward/detailinfo", r -> Community.page(c.user(r.sid).swingRecords, r.num("page", 1), r.num("pagesize", 20)));
        paths.put("home/redPackage", r -> Community.map("number", String.valueOf(c.newestRed.size()), "list", Community.page(c.newestRed, 1, 10)));
    }

    /** card/cardBind {number, password}; card/checkccd adds serucecode (the card's security code). */
    private Object bind(Req r, boolean withSecurityCode) throws Fail {
        Account a = c.user(r.sid);
        Card card = c.cards.get(r.need("number"));
        if (card == null) {
            throw new Fail(200104);
        }
        if (card.owner == a) {
            throw new Fail(200006);
        }
        if (card.owner != null) {
            throw new Fail(200007);
        }
        if (!card.password.equals(r.str("password")) || withSecurityCode && !card.securityCode.equals(r.str("serucecode"))) {
            throw new Fail(200101);
        }
        card.mainCard = c.mainCard(a) == null;
        card.owner = a;
        return c.userAnswer(a, r.sid);
    }

    /** card/setMianCard {hex_card, password} */
    private Object mainCard(Req r) throws Fail {
        Account a = c.user(r.sid);
        Card card = c.ownCard(a, r.str("hex_card"), r.str("password"));
        if (card.mainCard) {
            throw new Fail(200009);
        }
        for (Card other : c.cards(a)) {
            other.mainCard = other == card;
        }
        return c.userAnswer(a, r.sid);
    }

    /** change/changeCardPassWord {cardNumber, oldPassword, newPassword, verifyCode} */
    private Object payPassword(Req r) throws Fail {
        Account a = c.user(r.sid);
        String number = r.need("cardNumber");
        Card card = c.ownCard(a, number, r.str("oldPassword"));
        if (r.str("newPassword") == null || !r.str("newPassword").matches("\\d{6}")) {
            throw new Fail(200114);
        }
        if (!c.codeOk(number, -1, r.str("verifyCode")) && !c.codeOk(a.phone, -1, r.str("verifyCode"))) {
            throw new Fail(100007);
        }
        card.password = r.str("newPassword");
        return null;
    }

    /** Wallet of the user's cards; newTotalProfit is the profit paid back since `from` (seconds). */
    private Map<String, Object> wallet(Account a, long from) {
        double balance = 0;
        double total = 0;
        for (Card card : c.cards(a)) {
            balance += card.balance;
            total += card.profit;
        }
        return Community.map("totalBalance", Community.round(balance), "cumulativeProfit", Community.round(total),
                "newTotalProfit", Community.round(profit(a, from, Long.MAX_VALUE)));
    }

    /** Profit paid back to the user's cards from `from` up to `to` (seconds). */
    private static double profit(Account a, long from, long to) {
        double sum = 0;
        for (Map<String, Object> p : a.profits) {
            long time = Long.parseLong((String) p.get("date"));
            if (time >= from && time < to) {
                sum += (Double) p.get("profit");
            }
        }
        return sum;
    }

    /** Start (seconds) of the day `days` days from today, or with month set, of the month `days` months from this one. */
    private static long start(int days, boolean month) {
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        if (month) {
            cal.set(Calendar.DAY_OF_MONTH, 1);
        }
        cal.add(month ? Calendar.MONTH : Calendar.DAY_OF_MONTH, days);
        return cal.getTimeInMillis() / 1000;
    }

    /**
     * wallet/consumersend {startDate: when (seconds) the rebate screen was last shown, empty before the first time}:
     * the wallet with the profit since then (today's when empty), and the rebate summary that the app reads as Show:
     * card balance, yearly rate (profit of the last 365 days over the balance, percent), yesterday's, the last
     * seven days' and last month's rebate.
     */
    private Object cardWallet(Req r) throws Fail {
        Account a = c.user(r.sid);
        String since = r.str("startDate");
        long from = start(0, false);
        if (since != null && !since.isEmpty()) {
            try {
                from = Long.parseLong(since);
            } catch (NumberFormatException e) {
                throw new Fail(100003);
            }
        }
        Map<String, Object> m = wallet(a, from);
        double balance = (Double) m.get("totalBalance");
        double year = profit(a, start(-365, false), Long.MAX_VALUE);
        m.put("moneyHexin", Community.yuan(balance));
        m.put("moneyRate", Community.yuan(balance > 0 ? year / balance * 100 : 0));
        m.put("lastRebate", Community.yuan(profit(a, start(-1, false), start(0, false))));
        m.put("weekRebate", Community.yuan(profit(a, start(-7, false), Long.MAX_VALUE)));
        m.put("lastMonthRebate", Community.yuan(profit(a, start(-1, true), start(0, true))));
        return m;
    }

    /** chinaPayPbc/addOrder {money (fen), cardNumber}: a recharge order for UnionPay (UnionPay tells of its payment; no path here takes that notice). */
    private Object rechargeOrder(Req r) throws Fail {
        Account a = c.user(r.sid);
        Card card = c.cards.get(r.need("cardNumber"));
        if (card == null) {
            throw new Fail(200104);
        }
        if (card.owner != a) {
            throw new Fail(200008);
        }
        int money = r.num("money", 0);
        if (money < 1000) {
            throw new Fail(100101);
        }
        String sn = c.orderNumber();
        String tn = String.format("%021d", Math.abs(c.random.nextLong()) % 1000000000000000000L);
        c.rechargeOrders.put(sn, Community.map("order_sn", sn, "tn", tn, "money", money, "cardNumber", card.cardNumber, "paid", false));
        return Community.map("order_sn", sn, "tn", tn);
    }

    /** recom/recommendeder {recom_telephone} */
    private Object recommend(Req r) throws Fail {
        Account a = c.user(r.sid);
        String phone = r.str("recom_telephone");
        if (phone == null || !phone.matches("1\\d{10}")) {
            throw new Fail(100001);
        }
        if (phone.equals(a.phone)) {
            throw new Fail(400113);
        }
        if (c.byPhone(phone) != null) {
            throw new Fail(400019);
        }
        for (Account other : c.accounts.values()) {
            for (Map<String, Object> m : other.recommends) {
                if (phone.equals(m.get("phonenum"))) {
                    throw new Fail(400021);
                }
            }
        }
        a.recommends.add(0, Community.map("phonenum", phone, "data", Community.timeText(), "state", 1));
        return null;
    }

    private Object recommendCount(Req r) throws Fail {
        Account a = c.user(r.sid);
        int ok = 0;
        for (Map<String, Object> m : a.recommends) {
            if (Integer.valueOf(2).equals(m.get("state"))) {
                ok++;
            }
        }
        return Community.map("num", a.recommends.size(), "numOk", ok);
    }

    private Object redCount(Req r) throws Fail {
        Account a = c.user(r.sid);
        double sum = 0;
        for (Map<String, Object> m : a.redRecords) {
            sum += (Double) m.get("money");
        }
        return Community.map("redennums", a.redRecords.size(), "redenamt", Community.round(sum));
    }

    /** recom/getcards {name, num, address, telephone}: apply for cards; a new application is unclaimed (state 1). */
    private Object applyCard(Req r) throws Fail {
        Account a = c.user(r.sid);
        String phone = r.need("telephone");
        if (!phone.matches("1\\d{10}")) {
            throw new Fail(100001);
        }
        int num = r.num("num", 1);
        if (num <= 0) {
            throw new Fail(100003);
        }
        a.cardApplications.add(0, Community.map("name", r.need("name"), "time", Community.now(), "num", num,
                "address", r.need("address"), "state", 1));
        return null;
    }

    /** cardmanage/cardlist: NonCardListBean; checkStatus 1 = never confirmed, 2 = confirm each time, 0 = no confirmation. */
    private Object nonCardList(Req r) throws Fail {
        Account a = c.user(r.sid);
        int status = !a.nonCardChecked ? 1 : a.nonCardConfirm ? 2 : 0;
        return Community.map("cardList", c.cards(a), "checkStatus", status);
    }

    /** cardmanage/cardcheck {password (the main card's), switch} */
    private Object nonCardCheck(Req r) throws Fail {
        Account a = c.user(r.sid);
        Card main = c.mainCard(a);
        if (main == null) {
            throw new Fail(400005);
        }
        c.ownCard(a, main.cardNumber, r.str("password"));
        a.nonCardChecked = true;
        a.nonCardConfirm = "1".equals(r.str("switch"));
        return null;
    }

    /** electronic/voucher {cardNo}: a one-time pay code for the card; the till pays it through /standin/payCode. */
    private Object payCode(Req r) throws Fail {
        Account a = c.user(r.sid);
        Card card = c.cards.get(r.need("cardNo"));
        if (card == null || card.owner != a) {
            throw new Fail(200008);
        }
        for (Iterator<String> it = c.payCodes.values().iterator(); it.hasNext(); ) {
            if (it.next().equals(card.cardNumber)) {
                it.remove();
            }
        }
        String code = "28" + String.format("%016d", Math.abs(c.random.nextLong()) % 10000000000000000L);
        c.payCodes.put(code, card.cardNumber);
        return Community.map("code", code);
    }

    /** orderpay/orderpay {order_number, hex_card, password}: pays an order made by orderpay/order (phone top-up or a life account's bill). */
    private Object payOrder(Req r) throws Fail {
        Account a = c.user(r.sid);
        Map<String, Object> order = c.payOrders.get(r.need("order_number"));
        if (order == null || order.get("owner") != a || Boolean.TRUE.equals(order.get("paid"))) {
            throw new Fail(200301);
        }
        double money = (Double) order.get("money");
        Card card = c.pay(a, r.str("hex_card"), r.str("password"), money, (String) order.get("summary"), 400012);
        order.put("paid", true);
        Community.LifeAccount account = (Community.LifeAccount) order.get("account");
        if (account != null) {
            account.balance = 0;
        } else {
            String phone = (String) order.get("billkey");
            a.mobileRecords.remove(phone);
            a.mobileRecords.add(0, phone);
        }
        a.lifeHistory.add(0, Community.map("time", Community.timeText(), "name", order.get("summary"), "cardNum", card.cardNumber,
                "money", money, "status", 2, "type", order.get("type")));
        return c.userAnswer(a, r.sid);
    }

    /** SwingResult: today's shakes left and the money won; draw is the prize of this shake, if any. */
    private Object swing(Account a, Map<String, Object> draw) {
        if (!Community.today().equals(a.shakeDay)) {
            a.shakeDay = Community.today();
            a.shakesLeft = c.shakesPerDay;
        }
        Map<String, Object> m = Community.map("status", 1, "num", a.shakesLeft, "totalMoney", Community.round(a.shakeMoney), "type", 0);
        if (draw != null && draw.containsKey("money")) {
            m.put("type", 1);
            m.put("money", draw.get("money"));
        } else if (draw != null && draw.containsKey("name")) {
            m.put("type", 2);
            m.put("names", draw.get("name"));
            m.put("image", draw.get("image"));
        }
        return m;
    }

    /** redrewardphy/singlesaydrawmr: takes the next prize from the pool; money goes onto the main card. */
    private Object draw(Req r) throws Fail {
        Account a = c.user(r.sid);
        swing(a, null);
        if (a.shakesLeft <= 0) {
            throw new Fail(400016);
        }
        if (c.prizes.isEmpty()) {
            throw new Fail(400320);
        }
        Map<String, Object> prize = c.prizes.remove(0);
        a.shakesLeft--;
        if (prize.containsKey("money")) {
            double money = (Double) prize.get("money");
            a.shakeMoney += money;
            Card main = c.mainCard(a);
            if (main != null) {
                main.balance = Community.round(main.balance + money);
                c.record(main, "摇一摇红包", 2, money);
            }
            c.newestRed.add(0, Community.map("img", "", "name", "摇一摇红包", "phone", Community.masked(a.phone), "money", Community.yuan(money), "time", Community.timeText()));
            // the red packet record (redreward/detailinfo) lists money won; the app adds the 元
            a.swingRecords.add(0, Community.map("date", Community.timeText(), "winningresult", Community.yuan(money)));
        }
        return swing(a, prize);
    }
}
