/**
 * Stand-in for the app's back end, part of StandInServer: the home bill and community paths
 * (LifeServiceRepository, NewsRepository): pay types, property bills of the user's houses and their
 * details, auto-debit, water/electricity/gas accounts (bind, name, unbind, pay), phone top-up orders
 * and their numbers, pay history, repairs, community news.
 *
 * lifeCard/cardList {type} answers LifeCardList {"cardList":[LifePayAccount...],"companyList":[{"id","name"}]}:
 * the user's accounts of that type and the companies that bill it. An account's bill is paid either
 * at once (timelyPay/electricity, timelyPay/gas) or through an order (orderpay/order with the account's
 * type and number, paid by orderpay/orderpay).
 */
package com.seldelin.standin;

import com.seldelin.standin.Community.Account;
import com.seldelin.standin.Community.Bill;
import com.seldelin.standin.Community.Card;
import com.seldelin.standin.Community.Fail;
import com.seldelin.standin.Community.House;
import com.seldelin.standin.Community.LifeAccount;
import com.seldelin.standin.StandInServer.Path;
import com.seldelin.standin.StandInServer.Req;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

class LifePaths {
    private final Community c;

    LifePaths(Community c) {
        this.c = c;
    }

    void register(Map<String, Path> paths) {
        paths.put("convenience/list", this::payTypes);
        paths.put("timelyPay/propertyList", r -> house(c.user(r.sid), r.num("houseid", 0)).bills);
        paths.put("timelyPay/PropertyDetails", this::billDetails);
        paths.put("timelyPay/property", this::payProperty);
        paths.put("buck/propertyBuck", this::autoDebit);
        paths.put("timelyPay/electricity", this::payLife);
        paths.put("timelyPay/gas", this::payLife);
        paths.put("lifeCard/cardList", this::lifeCards);
        paths.put("gdpay/querypayment", r -> payAccount(find(r.num("type", 0), r.need("billkey"))));
        paths.put("lifeCard/bindCard", this::bindLife);
        paths.put("lifeCard/editCardInfor", r -> {
            own(c.user(r.sid), r.num("id", 0)).remark = r.str("remark");
            return null;
        });
        paths.put("lifeCard/delCardInfor", r -> {
            own(c.user(r.sid), r.num("id", 0)).boundTo = null;
            return null;
        });
        paths.put("lifeCard/getPayRecord", this::payRecords);
        paths.put("phoneRecharge/operator", this::operator);
        paths.put("orderpay/order", this::topUpOrder);
        paths.put("phoneRecharge/getRecord", this::mobileRecords);
        paths.put("phoneRecharge/delRecord", r -> {
            c.user(r.sid).mobileRecords.clear();
            return null;
        });
        paths.put("repairsp/repairsplist", this::repairs);
        paths.put("repairsp/repairsptype", r -> c.repairTypes);
        paths.put("repairsp/repairsp", this::repair);
        paths.put("community/newsList", this::news);
        paths.put("community/newsDetails", this::newsItem);
    }

    /** PaymentStatus of each pay type: 1 electricity, 2 gas, 3 house, 4 phone, 5 returnee, 6 water. */
    private Object payTypes(Req r) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (int id = 1; id <= 6; id++) {
            list.add(Community.map("id", id, "disabled", false));
        }
        return list;
    }

    private House house(Account a, int id) throws Fail {
        for (House h : c.houses) {
            if (h.id == id) {
                if (!c.houses(a).contains(h)) {
                    throw new Fail(300002);
                }
                return h;
            }
        }
        throw new Fail(300006);
    }

    /** timelyPay/PropertyDetails {id}: the items of one month's bill. */
    private Object billDetails(Req r) throws Fail {
        Account a = c.user(r.sid);
        int id = r.num("id", 0);
        for (House h : c.houses(a)) {
            for (Bill b : h.bills) {
                if (b.id == id) {
                    return b.details;
                }
            }
        }
        throw new Fail(300006);
    }

    /** timelyPay/property {houseid, hex_card, password}: pays every unpaid bill of the house. */
    private Object payProperty(Req r) throws Fail {
        Account a = c.user(r.sid);
        House h = house(a, r.num("houseid", 0));
        if (h.isbuck == 1 && !a.phone.equals(h.buckBy)) {
            throw new Fail(300009);
        }
        double due = 0;
        for (Bill b : h.bills) {
            if (b.pay_status == 0) {
                due += b.total;
            }
        }
        if (due <= 0) {
            throw new Fail(300003);
        }
        due = Community.round(due);
        Card card = c.pay(a, r.str("hex_card"), r.str("password"), due, h.groupname + "物业费", 300004);
        for (Bill b : h.bills) {
            b.pay_status = 1;
        }
        a.lifeHistory.add(0, Community.map("time", Community.timeText(), "name", h.groupname + h.building + " 物业费",
                "cardNum", card.cardNumber, "money", due, "status", 2, "type", 3));
        return null;
    }

    /** buck/propertyBuck {houseid, buck "1"/"0"}: auto-debit of the house's bills, switched off only by whoever switched it on. */
    private Object autoDebit(Req r) throws Fail {
        Account a = c.user(r.sid);
        House h = house(a, r.num("houseid", 0));
        if ("1".equals(r.str("buck"))) {
            if (c.mainCard(a) == null) {
                throw new Fail(400005);
            }
            h.isbuck = 1;
            h.buckBy = a.phone;
        } else {
            if (h.isbuck == 1 && !a.phone.equals(h.buckBy)) {
                throw new Fail(300010);
            }
            h.isbuck = 0;
            h.buckBy = null;
        }
        return c.userAnswer(a, r.sid);
    }

    private LifeAccount find(int type, String billkey) throws Fail {
        for (LifeAccount l : c.lifeAccounts) {
            if (l.card_id.equals(billkey) && (type == 0 || l.type == type)) {
                return l;
            }
        }
        throw new Fail(200305);
    }

    private LifeAccount own(Account a, int id) throws Fail {
        for (LifeAccount l : c.lifeAccounts) {
            if (l.id == id && l.boundTo == a) {
                return l;
            }
        }
        throw new Fail(200305);
    }

    private String company(LifeAccount l) {
        for (Map<String, Object> m : c.companies) {
            if (m.get("id").equals(l.companyId)) {
                return (String) m.get("name");
            }
        }
        return "";
    }

    /** LifePayAccount: money is what the account owes. */
    private Object payAccount(LifeAccount l) {
        return Community.map("id", l.id, "accountNickName", l.remark != null ? l.remark : l.ownerName, "payNum", l.card_id,
                "money", l.balance);
    }

    /** timelyPay/electricity, timelyPay/gas {id, hex_card, password}: pays what the account owes. */
    private Object payLife(Req r) throws Fail {
        Account a = c.user(r.sid);
        LifeAccount l = own(a, r.num("id", 0));
        if (l.balance <= 0) {
            throw new Fail(300003);
        }
        double due = l.balance;
        Card card = c.pay(a, r.str("hex_card"), r.str("password"), due, company(l), 300004);
        l.balance = 0;
        a.lifeHistory.add(0, Community.map("time", Community.timeText(), "name", company(l) + " " + l.card_id,
                "cardNum", card.cardNumber, "money", due, "status", 2, "type", l.type));
        return null;
    }

    private Object lifeCards(Req r) throws Fail {
        Account a = c.user(r.sid);
        int type = r.num("type", 0);
        List<Object> list = new ArrayList<>();
        for (LifeAccount l : c.lifeAccounts) {
            if (l.boundTo == a && (type == 0 || l.type == type)) {
                list.add(payAccount(l));
            }
        }
        List<Map<String, Object>> companies = new ArrayList<>();
        for (Map<String, Object> m : c.companies) {
            if (type == 0 || m.get("type").equals(type)) {
                companies.add(m);
            }
        }
        return Community.map("cardList", list, "companyList", companies);
    }

    /** lifeCard/bindCard {type, billkey, companyid} */
    private Object bindLife(Req r) throws Fail {
        Account a = c.user(r.sid);
        LifeAccount l = find(r.num("type", 0), r.need("billkey"));
        if (l.companyId != r.num("companyid", l.companyId)) {
            throw new Fail(200305);
        }
        if (l.boundTo == a) {
            throw new Fail(200006);
        }
        if (l.boundTo != null) {
            throw new Fail(200007);
        }
        l.boundTo = a;
        return payAccount(l);
    }

    /** lifeCard/getPayRecord {type (0 = all), offset (page), limit} */
    private Object payRecords(Req r) throws Fail {
        Account a = c.user(r.sid);
        int type = r.num("type", 0);
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> h : a.lifeHistory) {
            if (type == 0 || h.get("type").equals(type)) {
                list.add(h);
            }
        }
        return Community.page(list, r.num("offset", 1), r.num("limit", 20));
    }

    /** phoneRecharge/operator {telephone}: MobileAddress, the carrier from the number's prefix. */
    private Object operator(Req r) throws Fail {
        String phone = r.need("telephone");
        if (!phone.matches("1\\d{10}")) {
            return Community.map("checked", false, "belong", "");
        }
        String p = phone.substring(0, 3);
        String belong = "134 135 136 137 138 139 147 150 151 152 157 158 159 178 182 183 184 187 188 198".contains(p) ? "中国移动"
                : "130 131 132 145 155 156 166 175 176 185 186".contains(p) ? "中国联通"
                : "133 149 153 173 177 180 181 189 199".contains(p) ? "中国电信" : "";
        return Community.map("checked", !belong.isEmpty(), "belong", belong);
    }

    /**
     * orderpay/order {type, money, billkey}: an order to pay with orderpay/orderpay; type 4 tops up the
     * phone billkey with money, the other types pay what the water/electricity/gas account billkey owes.
     */
    private Object topUpOrder(Req r) throws Fail {
        Account a = c.user(r.sid);
        String key = r.need("billkey");
        int type = r.num("type", 4);
        double money = r.dbl("money");
        LifeAccount account = null;
        String summary;
        if (type == 4) {
            if (!key.matches("1\\d{10}")) {
                throw new Fail(100001);
            }
            if (money <= 0) {
                throw new Fail(100003);
            }
            summary = "话费充值 " + key + " " + Community.yuan(money) + "元";
        } else {
            account = own(a, find(type, key).id);
            money = account.balance;
            if (money <= 0) {
                throw new Fail(300003);
            }
            summary = company(account) + " " + key + " " + Community.yuan(money) + "元";
        }
        String sn = c.orderNumber();
        c.payOrders.put(sn, Community.map("owner", a, "type", type, "billkey", key, "money", money, "summary", summary, "paid", false, "account", account));
        return Community.map("orderNumber", sn, "summary", summary, "money", money);
    }

    private Object mobileRecords(Req r) throws Fail {
        List<Map<String, Object>> list = new ArrayList<>();
        for (String phone : c.user(r.sid).mobileRecords) {
            list.add(Community.map("mobileNum", phone));
        }
        return list;
    }

    /** repairsp/repairsplist {houseid (0 = all), page, pagesize} */
    private Object repairs(Req r) throws Fail {
        Account a = c.user(r.sid);
        int houseid = r.num("houseid", 0);
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> m : a.repairs) {
            if (houseid == 0 || m.get("houseid").equals(houseid)) {
                list.add(m);
            }
        }
        return Community.page(list, r.num("page", 1), r.num("pagesize", 20));
    }

    /** repairsp/repairsp {repairs_type, houseid, groupid, imgs, content} */
    private Object repair(Req r) throws Fail {
        Account a = c.user(r.sid);
        String type = r.str("repairs_type");
        String name = "报修";
        for (Map<String, Object> t : c.repairTypes) {
            if (String.valueOf(t.get("id")).equals(type) || t.get("name").equals(type)) {
                name = (String) t.get("name");
            }
        }
        a.repairs.add(0, Community.map("name", name, "create_time", Community.now(), "repairs_content", r.need("content"),
                "status", 0, "img", r.str("imgs"), "houseid", r.num("houseid", 0)));
        return null;
    }

    /** community/newsList {groupid (0 = all), page, pagesize} */
    private Object news(Req r) throws Fail {
        int group = r.num("groupid", 0);
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> n : c.news) {
            if (group == 0 || n.get("groupid").equals(group)) {
                list.add(n);
            }
        }
        return Community.page(list, r.num("page", 1), r.num("pagesize", 20));
    }

    private Object newsItem(Req r) throws Fail {
        int id = r.num("id", 0);
        for (Map<String, Object> n : c.news) {
            if (n.get("id").equals(id)) {
                return n;
            }
        }
        throw new Fail(888888);
    }
}
