/**
 * Stand-in for the app's back end, part of StandInServer: the state it keeps in memory and the rules
 * that several paths share (accounts and sessions, cards and balances, spending records, notices,
 * red packets), with the few rows seeded at start.
 *
 * JSON shapes are small classes whose public fields carry the names that the app's model classes read
 * (com.seldelin.shequ.model, Jackson 1 bean names); package-private fields stay on the server.
 * Money on the wire is in yuan, times are 10-digit second strings (CommonUtils.formatDate reads them).
 *
 * Seeded: demo user 13800138000 (login password 123456) with card 8800000000000000001 (pay password 123456,
 * 500.00 yuan, main card) and the two houses bound to that phone; the demo user paid 40.00 at 川味小厨
 * yesterday (its spending record, and 2.00 paid back to the card as profit). Unbound cards
 * 8800000000000000002..6 (password 123456, security code 888) to bind or register
 * with; house 3 is bound to 13900139000, so whoever registers that phone gets it. Stores, goods with
 * specifications, food types, districts, types, regions, banners, eight buttons, property bills,
 * water/electricity/gas accounts and their companies, community news, a film and a pool of shake prizes.
 */
package com.seldelin.standin;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

class Community {

    /** An answer the app reads as an error: its code is one of the app's own error codes. */
    static class Fail extends Exception {
        final int code;

        Fail(int code) {
            super("error " + code);
            this.code = code;
        }
    }

    // ---- JSON shapes ----

    /** HeXinCard */
    static class Card {
        public String cardNumber;
        public double balance;
        public boolean mainCard;
        public String date;
        public double profit;
        /** the house the card pays for; id 0: none */
        public House house = new House();
        String password;
        String securityCode = "888";
        Account owner;
    }

    /** House */
    static class House {
        public int id;
        public int groupid;
        public String groupname;
        public String building;
        public String picture;
        public boolean isbind;
        public int isbuck;
        public String bindtel;
        public String bindname;
        String buckBy;
        final List<Bill> bills = new ArrayList<>();
    }

    /** Property (one month's property bill of a house) */
    static class Bill {
        public int id;
        public int year;
        public int month;
        public double total;
        public int pay_status;
        List<Map<String, Object>> details = new ArrayList<>();
    }

    /** A water (6), electricity (1) or gas (2) account (GasCard fields; LifePaths answers it as LifePayAccount); balance is the amount due. */
    static class LifeAccount {
        public int id;
        public String card_id;
        public String remark;
        public double balance;
        int type;
        int companyId;
        String ownerName;
        Account boundTo;
    }

    /** Expend (dtype 2 = recharge, others = spending) */
    static class Expend {
        public String cardNumber;
        public String merchantName;
        public int dtype;
        public String money;
        public String time;
    }

    /** Store */
    static class Store {
        public int merchant_id;
        public String name;
        public String img;
        public String typeName;
        public String sub_category;
        public String desc;
        public String address;
        public String telephone;
        public double level = 4.5;
        public int label;
        public int distance;
        public int sold;
        public boolean status = true;
        public boolean discount;
        public int discount_num;
        public String discount_information = "";
        public double highestProfit;
        public String operate_start_time = "00:00";
        public String operate_end_time = "23:59";
        public String announcement;
        public double baselineCost;
        public int businessType;
        public boolean is_fixed;
        public double bale_price;
        public double latitude;
        public double longitude;
        int typeId;
        int districtId;
        final List<Map<String, Object>> foodTypes = new ArrayList<>();
        final List<Goods> goods = new ArrayList<>();
    }

    /** Goods */
    static class Goods {
        /** the stand-in's own key (productid on the wire); the app numbers its cart rows itself */
        int id;
        public int productid;
        public int merchant_id;
        public int typeId;
        public String title;
        public String img;
        public String description;
        public String unit = "份";
        public double price;
        public double originalPrice;
        public double balePrice;
        public int sold;
        public int stock = 100;
        public int buyNumber;
        public boolean standard;
        public List<Spec> standList;
        final List<Map<String, Object>> specGroups = new ArrayList<>();
    }

    /** GoodSpecificationDetails */
    static class Spec {
        public int subId;
        public String title;
        public double price;
        public double originalPrice;
        public int merchantId;
        public int productId;
        public String parentName;
    }

    /** OrderDetail (shop, food and express orders) */
    static class Order {
        public int id;
        public int status;
        public int businessType;
        public String orderNumber;
        public String createTime;
        public double totalPrice;
        public String mName;
        public String name;
        public String telephone;
        public String address;
        public String hexCard;
        public String balePrice = "0";
        public String deliveryPrice = "0";
        public String deliveryCompany;
        public String deliveryNum;
        public List<Goods> list = new ArrayList<>();
        Account owner;
    }

    /** FilmOrder */
    static class FilmOrder {
        public String name;
        public String dimen;
        public String cinameName;
        public String hall;
        public String time;
        public String ticketCode;
        public double price;
        public String orderNum;
        public String createTime;
        public List<Map<String, Object>> seat = new ArrayList<>();
        public int lockTime;
        public int num;
        public String mobile;
        public boolean started;
        Account owner;
    }

    /** NotificationCenter */
    static class Notice {
        public int notificationId;
        public int type;
        public int groupid;
        public int pushContentId;
        public String title;
        public String message;
        public String content;
        public String create_time;
        public boolean read;
        public boolean delete;
        /** PayError of a type 4 notice (paycost/balanceDetails) */
        Map<String, Object> payError;
    }

    /** One account with everything kept for it. */
    static class Account {
        int id;
        String phone;
        String password;
        String name;
        String alias;
        long aliasTime;
        String identify;
        boolean nonCardChecked;
        boolean nonCardConfirm;
        String shakeDay = "";
        int shakesLeft;
        double shakeMoney;
        final List<Expend> expends = new ArrayList<>();
        final List<Map<String, Object>> profits = new ArrayList<>();
        final List<Map<String, Object>> invoices = new ArrayList<>();
        final List<Map<String, Object>> feedbacks = new ArrayList<>();
        final List<Notice> notices = new ArrayList<>();
        /** {phonenum, data, state}: state 1 recommended, 2 registered (0, expired, as the app reads it) */
        final List<Map<String, Object>> recommends = new ArrayList<>();
        final List<Map<String, Object>> redRecords = new ArrayList<>();
        final List<Map<String, Object>> swingRecords = new ArrayList<>();
        final List<String> mobileRecords = new ArrayList<>();
        final List<Map<String, Object>> lifeHistory = new ArrayList<>();
        final List<Map<String, Object>> cardApplications = new ArrayList<>();
        final List<Map<String, Object>> repairs = new ArrayList<>();
    }

    // ---- state ----

    final Map<Integer, Account> accounts = new LinkedHashMap<>();
    final Map<String, Account> sessions = new LinkedHashMap<>();
    final Map<String, Card> cards = new LinkedHashMap<>();
    final List<House> houses = new ArrayList<>();
    final List<LifeAccount> lifeAccounts = new ArrayList<>();
    final List<Map<String, Object>> companies = new ArrayList<>();
    final List<Store> stores = new ArrayList<>();
    final List<Order> orders = new ArrayList<>();
    final Map<String, FilmOrder> filmOrders = new LinkedHashMap<>();
    final Map<String, Map<String, Object>> payOrders = new LinkedHashMap<>();
    final Map<String, Map<String, Object>> rechargeOrders = new LinkedHashMap<>();
    final Map<String, Map<String, Object>> webOrders = new LinkedHashMap<>();
    /** Verification codes sent: {to, type, code} (to is the phone or card number sent with the request). */
    final List<String[]> codes = new ArrayList<>();
    /** Non-card pay codes handed out: code -> card number. */
    final Map<String, String> payCodes = new LinkedHashMap<>();
    final List<Map<String, Object>> news = new ArrayList<>();
    final List<Map<String, Object>> repairTypes = new ArrayList<>();
    final List<Map<String, Object>> newestRed = new ArrayList<>();
    /** Shake prizes still in the pool: {money} or {name, image}; an empty map is a blank. */
    final List<Map<String, Object>> prizes = new ArrayList<>();
    final List<Map<String, Object>> regions = new ArrayList<>();
    final List<Map<String, Object>> circles = new ArrayList<>();
    final List<Map<String, Object>> types = new ArrayList<>();
    final Map<String, Object> home = new LinkedHashMap<>();
    /** The latest release (the app's own until /standin/release publishes another): versionCode, name, remark. */
    int latestVersionCode = 1;
    String latestVersion = "1.0";
    String latestRemark = "";
    /** What a successful referral earns the recommender (yuan). */
    double referralReward = 10;
    /** Shakes per user per day. */
    int shakesPerDay = 3;
    /** Price of a film ticket and of a web (returnee) order, for orders first named by the app. */
    double filmTicketPrice = 35;
    double webOrderPrice = 20;
    final Random random = new Random();
    private int nextId = 1000;

    Community() {
        seed();
    }

    synchronized int nextId() {
        return ++nextId;
    }

    static String now() {
        return String.valueOf(System.currentTimeMillis() / 1000);
    }

    static String today() {
        return new java.text.SimpleDateFormat("yyyyMMdd").format(new java.util.Date());
    }

    /** Now as the pay history shows it (LifeHistory.time is shown as sent). */
    static String timeText() {
        return new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").format(new java.util.Date());
    }

    static double round(double v) {
        return Math.round(v * 100) / 100.0;
    }

    static String yuan(double v) {
        return String.format("%.2f", v);
    }

    static String md5(String s) {
        try {
            byte[] hash = MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"));
            StringBuilder hex = new StringBuilder();
            for (byte b : hash) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }

    /** One page (1-based) of a list. */
    static <T> List<T> page(List<T> all, int page, int size) {
        if (size <= 0) {
            return new ArrayList<>(all);
        }
        int from = Math.max(page - 1, 0) * size;
        return from >= all.size() ? new ArrayList<T>() : new ArrayList<>(all.subList(from, Math.min(from + size, all.size())));
    }

    // ---- accounts ----

    Account byPhone(String phone) {
        for (Account a : accounts.values()) {
            if (a.phone.equals(phone)) {
                return a;
            }
        }
        return null;
    }

    Account user(String sid) throws Fail {
        Account a = sid == null ? null : sessions.get(sid);
        if (a == null) {
            throw new Fail(100005);
        }
        return a;
    }

    String login(Account a) {
        String sid = UUID.randomUUID().toString().replace("-", "");
        sessions.put(sid, a);
        return sid;
    }

    Account createAccount(String phone, String password) {
        Account a = new Account();
        a.id = nextId();
        a.phone = phone;
        a.password = password;
        accounts.put(a.id, a);
        notice(a, 6, 0, "欢迎加入社区", "欢迎使用社区服务，绑定卡片后即可缴费、点餐、付款。");
        for (House h : houses(a)) {
            for (Bill b : h.bills) {
                if (b.pay_status == 0) {
                    notice(a, 3, h.groupid, "缴费提醒", h.groupname + h.building + " " + b.year + "年" + b.month + "月物业费 " + yuan(b.total) + " 元待缴");
                }
            }
        }
        for (Account other : accounts.values()) {
            for (Map<String, Object> r : other.recommends) {
                if (phone.equals(r.get("phonenum")) && Integer.valueOf(1).equals(r.get("state"))) {
                    r.put("state", 2);
                    reward(other, phone);
                }
            }
        }
        return a;
    }

    /** A referred phone registered: the recommender gets a red packet on the main card. */
    private void reward(Account recommender, String phone) {
        recommender.redRecords.add(0, map("pohone", phone, "date", timeText(), "money", referralReward));
        Card main = mainCard(recommender);
        if (main != null) {
            main.balance = round(main.balance + referralReward);
            record(main, "推荐红包", 2, referralReward);
        }
        newestRed.add(0, map("img", "", "name", "推荐红包", "phone", masked(recommender.phone), "money", yuan(referralReward), "time", timeText()));
    }

    static String masked(String phone) {
        return phone.length() == 11 ? phone.substring(0, 3) + "****" + phone.substring(7) : phone;
    }

    List<Card> cards(Account a) {
        List<Card> list = new ArrayList<>();
        for (Card c : cards.values()) {
            if (c.owner == a) {
                list.add(c);
            }
        }
        return list;
    }

    Card mainCard(Account a) {
        for (Card c : cards(a)) {
            if (c.mainCard) {
                return c;
            }
        }
        return null;
    }

    List<House> houses(Account a) {
        List<House> list = new ArrayList<>();
        for (House h : houses) {
            if (a.phone.equals(h.bindtel)) {
                list.add(h);
            }
        }
        return list;
    }

    /** The user as parseUser reads it: results.accountInfo. */
    Map<String, Object> userAnswer(Account a, String sid) {
        List<Card> list = cards(a);
        double all = 0;
        for (Card c : list) {
            all += c.balance;
        }
        List<House> hs = houses(a);
        Map<String, Object> user = map("userid", a.id, "sid", sid, "account", a.phone, "name", a.alias != null ? a.alias : a.name,
                "telephone", a.phone, "identify", a.identify, "allMoney", yuan(all), "cards", list, "mianCardInfo", mainCard(a),
                "houses", hs, "chooseHouse", hs.isEmpty() ? null : hs.get(0));
        return map("accountInfo", user);
    }

    // ---- codes ----

    String sendCode(String to, int type) {
        String code = String.format("%06d", random.nextInt(1000000));
        codes.add(new String[]{to, String.valueOf(type), code});
        System.out.println("StandInServer: verification code " + code + " for " + to + " (type " + type + ")");
        return code;
    }

    /** Checks a code sent to `to` (any receiver when to is empty) for `type` (any type when type < 0). */
    boolean codeOk(String to, int type, String code) {
        for (String[] c : codes) {
            if ((to == null || to.isEmpty() || c[0].equals(to)) && (type < 0 || c[1].equals(String.valueOf(type))) && c[2].equals(code)) {
                return true;
            }
        }
        return false;
    }

    String lastCode(String to) {
        for (int i = codes.size() - 1; i >= 0; i--) {
            if (codes.get(i)[0].equals(to)) {
                return codes.get(i)[2];
            }
        }
        return null;
    }

    // ---- money ----

    /** Card of this user, checked with its pay password. */
    Card ownCard(Account a, String number, String password) throws Fail {
        Card c = number == null ? null : cards.get(number);
        if (c == null) {
            throw new Fail(200104);
        }
        if (c.owner != a) {
            throw new Fail(200008);
        }
        if (!c.password.equals(password)) {
            throw new Fail(200108);
        }
        return c;
    }

    /** Debits a card of the user (pay password checked) and writes the spending record. */
    Card pay(Account a, String number, String password, double amount, String merchant, int lowBalanceCode) throws Fail {
        Card c = ownCard(a, number, password);
        debit(c, amount, merchant, lowBalanceCode);
        return c;
    }

    void debit(Card c, double amount, String merchant, int lowBalanceCode) throws Fail {
        if (c.balance + 1e-9 < amount) {
            throw new Fail(lowBalanceCode);
        }
        c.balance = round(c.balance - amount);
        record(c, merchant, 1, amount);
    }

    void record(Card c, String merchant, int dtype, double amount) {
        Expend e = new Expend();
        e.cardNumber = c.cardNumber;
        e.merchantName = merchant;
        e.dtype = dtype;
        e.money = yuan(amount);
        e.time = now();
        c.owner.expends.add(0, e);
    }

    /** A shop pays back part of a payment to the card (the store's highestProfit, in percent). */
    void profit(Card c, Store s, double amount) {
        double p = round(amount * s.highestProfit / 100);
        if (p > 0) {
            c.balance = round(c.balance + p);
            c.profit = round(c.profit + p);
            c.date = now();
            c.owner.profits.add(0, map("cardNumber", c.cardNumber, "balance", c.balance, "profit", p, "date", now(), "mainCard", c.mainCard));
        }
    }

    void notice(Account a, int type, int groupid, String title, String message) {
        Notice n = new Notice();
        n.notificationId = nextId();
        n.pushContentId = n.notificationId;
        n.type = type;
        n.groupid = groupid;
        n.title = title;
        n.message = message;
        n.content = message;
        n.create_time = now();
        a.notices.add(0, n);
    }

    String orderNumber() {
        return new java.text.SimpleDateFormat("yyyyMMddHHmmss").format(new java.util.Date()) + nextId();
    }

    Store store(int id) throws Fail {
        for (Store s : stores) {
            if (s.merchant_id == id) {
                return s;
            }
        }
        throw new Fail(200312);
    }

    Goods goods(int id) throws Fail {
        for (Store s : stores) {
            for (Goods g : s.goods) {
                if (g.id == id) {
                    return g;
                }
            }
        }
        throw new Fail(400001);
    }

    // ---- seed ----

    private void seed() {
        House h1 = house(1, 1, "阳光花园", "1栋1单元101", "13800138000");
        bill(h1, 2024, 5, 120.5, 1);
        bill(h1, 2024, 6, 120.5, 0);
        bill(h1, 2024, 7, 130.0, 0);
        House h2 = house(2, 1, "阳光花园", "2栋2单元202", "13800138000");
        bill(h2, 2024, 7, 98.0, 0);
        House h3 = house(3, 2, "翠湖苑", "3栋301", "13900139000");
        bill(h3, 2024, 7, 150.0, 0);
        Account demo = createAccount("13800138000", "123456");
        demo.name = "演示用户";
        card("8800000000000000001", 500, demo).mainCard = true;
        for (int i = 2; i <= 5; i++) {
            card("880000000000000000" + i, i * 50, null);
        }
        card("8800000000000000006", 300, null);

        companies.add(map("id", 1, "name", "南方电网", "type", 1));
        companies.add(map("id", 2, "name", "深圳燃气", "type", 2));
        companies.add(map("id", 6, "name", "深圳水务", "type", 6));
        lifeAccount(1, 1, "0101000001", "张三", 86.5);
        lifeAccount(1, 1, "0101000002", "李四", 0);
        lifeAccount(2, 2, "0202000001", "张三", 45.0);
        lifeAccount(6, 6, "0606000001", "张三", 23.4);

        regions.add(map("regionId", 1, "name", "南山区", "district", Arrays.asList(
                circle(1, 1, "科技园"), circle(2, 1, "蛇口"))));
        regions.add(map("regionId", 2, "name", "福田区", "district", Arrays.asList(circle(3, 2, "车公庙"))));
        types.add(map("typeId", 1, "parent_id", 0, "name", "美食"));
        types.add(map("typeId", 2, "parent_id", 0, "name", "生活服务"));
        types.add(map("typeId", 3, "parent_id", 0, "name", "购物"));
        types.add(map("typeId", 11, "parent_id", 1, "name", "川菜"));
        types.add(map("typeId", 12, "parent_id", 1, "name", "粤菜"));
        types.add(map("typeId", 21, "parent_id", 2, "name", "洗衣"));
        types.add(map("typeId", 22, "parent_id", 2, "name", "洗车"));
        types.add(map("typeId", 31, "parent_id", 3, "name", "超市"));

        Store s = store(101, "川味小厨", 1, 11, 1, 22.5405, 113.9520);
        s.bale_price = 1;
        s.is_fixed = true;
        s.baselineCost = 20;
        s.highestProfit = 5;
        foodType(s, 1, "招牌菜");
        foodType(s, 2, "主食");
        Goods g = goods(s, 1011, 1, "水煮鱼", 38);
        spec(g, "辣度", 1, "微辣", 0);
        spec(g, "辣度", 2, "特辣", 0);
        spec(g, "份量", 3, "小份", 0);
        spec(g, "份量", 4, "大份", 10);
        goods(s, 1012, 1, "宫保鸡丁", 26);
        goods(s, 1013, 2, "米饭", 2);
        s = store(102, "粤式茶餐厅", 1, 12, 2, 22.4850, 113.9130);
        s.bale_price = 2;
        s.is_fixed = true;
        s.baselineCost = 15;
        s.highestProfit = 3;
        foodType(s, 3, "点心");
        goods(s, 1021, 3, "虾饺", 18);
        goods(s, 1022, 3, "叉烧包", 12);
        s = store(201, "好帮手家政", 2, 2, 1, 22.5420, 113.9550);
        goods(s, 2011, 0, "日常保洁(2小时)", 80);
        goods(s, 2012, 0, "深度保洁", 200);
        s = store(301, "车之家洗车", 3, 22, 3, 22.5330, 114.0290);
        s.highestProfit = 2;
        g = goods(s, 3011, 0, "普通洗车", 30);
        spec(g, "车型", 5, "轿车", 0);
        spec(g, "车型", 6, "SUV", 10);
        s = store(401, "洁净洗衣", 4, 21, 1, 22.5390, 113.9480);
        goods(s, 4011, 0, "衬衫干洗", 15);
        s = store(601, "鲜果时光", 6, 31, 2, 22.4870, 113.9150);
        goods(s, 6011, 0, "苹果(500g)", 9.9);
        goods(s, 6012, 0, "香蕉(500g)", 5.5);
        s = store(1001, "粮油之家", 10, 31, 3, 22.5350, 114.0300);
        goods(s, 10011, 0, "东北大米(5kg)", 45);
        s = store(1101, "欧洲直邮馆", 11, 3, 3, 22.5340, 114.0280);
        s.bale_price = 15;
        s.is_fixed = true;
        foodType(s, 4, "母婴");
        foodType(s, 5, "酒水");
        g = goods(s, 11011, 4, "德国奶粉", 228);
        spec(g, "段数", 7, "1段", 0);
        spec(g, "段数", 8, "2段", 0);
        goods(s, 11012, 5, "法国红酒", 168);

        home.put("banner", Arrays.asList(
                map("type", 2, "storeId", 101, "url", "", "picture", "http://img.example/banner/1.jpg", "bigPicture", "http://img.example/banner/1b.jpg"),
                map("type", 1, "storeId", 0, "url", "http://app.example/html5/lmt/resources/sale.html", "picture", "http://img.example/banner/2.jpg", "bigPicture", "http://img.example/banner/2b.jpg")));
        home.put("button", Arrays.asList(
                button(101, 1), button(101, 2), button(101, 3), button(102, 0),
                button(103, 0), button(104, 0), button(101, 11), button(101, 0)));
        home.put("module", Arrays.asList(
                Arrays.asList(module(1, 0, "美食外卖"), module(1, 101, "川味小厨")),
                Arrays.asList(module(2, 0, "家政服务"), module(3, 301, "车之家洗车"), module(11, 0, "欧洲直邮"))));
        home.put("limited", Arrays.asList(map("id", 1, "picture", "http://img.example/limit/1.jpg"), map("id", 2, "picture", "http://img.example/limit/2.jpg")));
        home.put("luck", map("img", "http://img.example/luck.png"));
        home.put("movableSwitch", 1);
        home.put("redSwitch", true);

        news.add(map("id", 1, "groupid", 1, "title", "小区停水通知", "content", "7月20日 9:00-12:00 检修管道，届时停水。", "create_time", 1721260800L));
        news.add(map("id", 2, "groupid", 1, "title", "物业费缴纳提醒", "content", "请于月底前缴纳本月物业费。", "create_time", 1721347200L));
        news.add(map("id", 3, "groupid", 2, "title", "消防演练通知", "content", "本周六上午在中心广场举行消防演练。", "create_time", 1721433600L));
        repairTypes.add(map("id", 1, "name", "水电维修"));
        repairTypes.add(map("id", 2, "name", "门窗维修"));
        repairTypes.add(map("id", 3, "name", "管道疏通"));

        double[] money = {2.88, 0, 1.66, 0, 5.00, 0.88, 0, 1.00, 0, 3.33};
        for (int i = 0; i < money.length; i++) {
            prizes.add(money[i] > 0 ? map("money", money[i]) : new LinkedHashMap<String, Object>());
            if (i == 2) {
                prizes.add(map("name", "洗车券", "image", "http://img.example/prize/wash.png"));
            }
        }

        // yesterday the demo user paid 40.00 at 川味小厨 with the main card, which paid back 5% of it
        String yesterday = String.valueOf(System.currentTimeMillis() / 1000 - 86400);
        Card main = mainCard(demo);
        record(main, "川味小厨", 1, 40);
        demo.expends.get(0).time = yesterday;
        main.profit = 2;
        main.date = yesterday;
        demo.profits.add(map("cardNumber", main.cardNumber, "balance", main.balance, "profit", 2.0, "date", yesterday, "mainCard", true));
    }

    private Card card(String number, double balance, Account owner) {
        Card c = new Card();
        c.cardNumber = number;
        c.balance = balance;
        c.password = "123456";
        c.owner = owner;
        c.date = now();
        cards.put(number, c);
        return c;
    }

    private House house(int id, int groupid, String group, String building, String bindtel) {
        House h = new House();
        h.id = id;
        h.groupid = groupid;
        h.groupname = group;
        h.building = building;
        h.picture = "http://img.example/group/" + groupid + ".jpg";
        h.isbind = true;
        h.bindtel = bindtel;
        h.bindname = "业主";
        houses.add(h);
        return h;
    }

    private void bill(House h, int year, int month, double total, int paid) {
        Bill b = new Bill();
        b.id = nextId();
        b.year = year;
        b.month = month;
        b.total = total;
        b.pay_status = paid;
        double fee = round(total * 0.8);
        b.details.add(map("name", "物业服务费", "money", fee));
        b.details.add(map("name", "公摊水电费", "money", round(total - fee)));
        h.bills.add(b);
    }

    private void lifeAccount(int type, int company, String key, String owner, double due) {
        LifeAccount l = new LifeAccount();
        l.id = nextId();
        l.type = type;
        l.companyId = company;
        l.card_id = key;
        l.ownerName = owner;
        l.balance = due;
        lifeAccounts.add(l);
    }

    private Map<String, Object> circle(int id, int region, String name) {
        Map<String, Object> c = map("districtId", id, "regionId", region, "circleName", name);
        circles.add(c);
        return c;
    }

    private Store store(int id, String name, int businessType, int typeId, int district, double lat, double lng) {
        Store s = new Store();
        s.merchant_id = id;
        s.name = name;
        s.businessType = businessType;
        s.typeId = typeId;
        s.districtId = district;
        s.latitude = lat;
        s.longitude = lng;
        s.img = "http://img.example/store/" + id + ".jpg";
        s.address = "深圳市" + name + "店";
        s.telephone = "0755-8600" + id;
        s.desc = name + "，社区合作商家";
        s.announcement = "欢迎光临" + name;
        for (Map<String, Object> t : types) {
            if (t.get("typeId").equals(typeId)) {
                s.typeName = (String) t.get("name");
            }
        }
        s.sub_category = s.typeName;
        stores.add(s);
        return s;
    }

    private void foodType(Store s, int id, String name) {
        s.foodTypes.add(map("id", id, "name", name));
    }

    private Goods goods(Store s, int id, int typeId, String title, double price) {
        Goods g = new Goods();
        g.id = id;
        g.productid = id;
        g.merchant_id = s.merchant_id;
        g.typeId = typeId;
        g.title = title;
        g.price = price;
        g.originalPrice = price;
        g.img = "http://img.example/goods/" + id + ".jpg";
        g.description = title;
        s.goods.add(g);
        return g;
    }

    private void spec(Goods g, String group, int subId, String title, double price) {
        g.standard = true;
        Spec d = new Spec();
        d.subId = subId;
        d.title = title;
        d.price = price;
        d.originalPrice = price;
        d.merchantId = g.merchant_id;
        d.productId = g.id;
        d.parentName = group;
        for (Map<String, Object> m : g.specGroups) {
            if (m.get("name").equals(group)) {
                @SuppressWarnings("unchecked")
                List<Spec> list = (List<Spec>) m.get("typeList");
                list.add(d);
                return;
            }
        }
        List<Spec> list = new ArrayList<>();
        list.add(d);
        g.specGroups.add(map("name", group, "typeList", list));
    }

    private Map<String, Object> button(int type, int businessType) {
        return map("type", type, "businessType", businessType, "imgs", "http://img.example/button/" + type + "_" + businessType + ".png", "defaultPic", 0);
    }

    private Map<String, Object> module(int businessType, int merchantId, String name) {
        return map("businessType", businessType, "merchantId", merchantId, "name", name, "picture", "http://img.example/module/" + businessType + ".jpg");
    }
}
