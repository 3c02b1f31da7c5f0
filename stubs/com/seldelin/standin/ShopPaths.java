/**
 * Stand-in for the app's back end, part of StandInServer: the shop paths (MerchantRequests,
 * WalletRequests.loadHotStores, HomeRepository): home page, store lists and filters, store pages with
 * goods, food types and specifications, orders (food, shop, express) paid by card, my orders, film
 * orders (the film web page makes them: a film order the app names and the stand-in does not know is
 * made on the spot from the seeded film), and the returnee web page's orders (seaturtle/payment).
 */
package com.seldelin.standin;

import com.seldelin.standin.Community.Account;
import com.seldelin.standin.Community.Card;
import com.seldelin.standin.Community.Fail;
import com.seldelin.standin.Community.FilmOrder;
import com.seldelin.standin.Community.Goods;
import com.seldelin.standin.Community.Order;
import com.seldelin.standin.Community.Spec;
import com.seldelin.standin.Community.Store;
import com.seldelin.standin.StandInServer.Path;
import com.seldelin.standin.StandInServer.Req;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

class ShopPaths {
    private final Community c;

    ShopPaths(Community c) {
        this.c = c;
    }

    void register(Map<String, Path> paths) {
        paths.put("home/homePage", r -> c.home);
        paths.put("home/recommendMerchant", r -> Community.page(stores(r, 0, 0, null, 1), r.num("page", 1), r.num("size", 20)));
        paths.put("merchant/hotList", r -> Community.page(stores(r, 0, 0, null, 2), r.num("page", 1), r.num("pagesize", 20)));
        paths.put("merchant/merchantlist", r -> storeList(r, stores(r, r.num("circle", 0), r.num("type", 0), null, appSort(r.num("orders", 0)))));
        paths.put("merchant/seachchans", r -> storeList(r, stores(r, 0, 0, r.str("merchant"), 1)));
        paths.put("merchant/merchans", r -> c.store(r.num("merchantid", 0)));
        paths.put("merchant/merchantType", r -> Community.map("merchantCircle", c.circles, "merchanType", c.types, "region", c.regions));
        paths.put("merchantProduct/MerchantList", r -> storesOfType(r.num("business_type", 0), r.num("page", 1), r.num("pageSize", 20)));
        paths.put("merchantProductFood/MerchantList", r -> storesOfType(1, r.num("page", 1), r.num("size", 20)));
        paths.put("merchantProductsEuro/MerchantList", r -> storesOfType(11, r.num("page", 1), r.num("size", 20)));
        paths.put("merchantProductFood/MerchantProductList", this::storePage);
        paths.put("merchantProductsEuro/merchantProductList", this::storePage);
        paths.put("merchantProduct/merchantProductLists", this::storePage);
        paths.put("merchantProduct/merchantProductStandard", r -> c.goods(r.num("product_id", 0)).specGroups);
        paths.put("merchantProductFood/merchantProductStandard", r -> c.goods(r.num("product_id", 0)).specGroups);
        paths.put("merchantProductsEuro/MerchantProductStandard", r -> c.goods(r.num("product_id", 0)).specGroups);
        paths.put("merchantProductFood/addMerchantProductOrderFood", r -> order(r, 1));
        paths.put("merchantProduct/AddMerchantProductOrderHousekeeping", r -> order(r, 2));
        paths.put("merchantProduct/addMerchantProductOrderCar", r -> order(r, 3));
        paths.put("merchantProduct/AddMerchantProductOrderLaundry", r -> order(r, 4));
        paths.put("merchantProduct/AddMerchantProductOrderEscort", r -> order(r, 5));
        paths.put("merchantProduct/addMerchantProductOrderFresh", r -> order(r, 6));
        paths.put("merchantProduct/AddMerchantProductOrderCare", r -> order(r, 7));
        paths.put("merchantProduct/addMerchantProductOrderGrainoil", r -> order(r, 10));
        paths.put("merchantProductsEuro/AddMerchantProductOrderEuro", r -> order(r, 11));
        paths.put("merchantProduct/orderList", r -> orders(r, r.num("business_type", 0)));
        paths.put("merchantProductsEuro/OrderList", r -> orders(r, 11));
        paths.put("merchantProduct/orderDet", this::orderDetail);
        paths.put("MerchantProductsEuro/OrderDet", this::orderDetail);
        paths.put("cinema/getordery", r -> film(c.user(r.sid), r.need("orderid")));
        paths.put("cinema/orderpay", this::payFilm);
        paths.put("cinema/orderlist", this::films);
        paths.put("cinema/ordersms", this::filmSms);
        paths.put("seaturtle/payment", this::payWebOrder);
    }

    /** Metres between two points, as the app's CommonUtils.getDistance counts them. */
    static double distance(double lng1, double lat1, double lng2, double lat2) {
        double a = Math.toRadians(lat1) - Math.toRadians(lat2);
        double b = Math.toRadians(lng1) - Math.toRadians(lng2);
        double d = Math.pow(Math.sin(a / 2), 2) + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(b / 2), 2);
        return 1.1F * Math.round(2 * Math.asin(Math.sqrt(d)) * 6378.137 * 1000);
    }

    /**
     * Stores in a district (0 = all) of a type (0 = all; a top type takes its sub types) whose name
     * holds the keyword, sorted by 1 distance, 2 sold, 3 level, 4 discount (fewest 折 first),
     * 5 highest profit, otherwise as seeded.
     */
    private List<Store> stores(Req r, int district, int type, String keyword, int sort) throws Fail {
        double lat = r.dbl("latitude");
        double lng = r.dbl("longitude");
        List<Store> list = new ArrayList<>();
        for (Store s : c.stores) {
            boolean typeOk = type == 0 || s.typeId == type;
            for (Map<String, Object> t : c.types) {
                if (t.get("typeId").equals(s.typeId) && t.get("parent_id").equals(type)) {
                    typeOk = true;
                }
            }
            if ((district == 0 || s.districtId == district) && typeOk && (keyword == null || s.name.contains(keyword))) {
                s.distance = lat == 0 && lng == 0 ? 0 : (int) distance(lng, lat, s.longitude, s.latitude);
                list.add(s);
            }
        }
        if (sort == 1) {
            list.sort(Comparator.comparingInt((Store s) -> s.distance));
        } else if (sort == 2) {
            list.sort(Comparator.comparingInt((Store s) -> -s.sold));
        } else if (sort == 3) {
            list.sort(Comparator.comparingDouble((Store s) -> -s.level));
        } else if (sort == 4) {
            list.sort(Comparator.comparingInt((Store s) -> !s.discount ? 11 : s.discount_num == 0 ? 10 : s.discount_num));
        } else if (sort == 5) {
            list.sort(Comparator.comparingDouble((Store s) -> -s.highestProfit));
        }
        return list;
    }

    /** The stores() sort of the app's sort choice (LifeDefaults.getLifeTypes): 3 nearest, 1 biggest discount, 2 most red packet. */
    private static int appSort(int orders) {
        return orders == 3 ? 1 : orders == 1 ? 4 : orders == 2 ? 5 : 0;
    }

    /** StoreList: a page (page, pagesize) of the stores and how many there are in all. */
    private static Object storeList(Req r, List<Store> all) throws Fail {
        return Community.map("total", all.size(), "storeList", Community.page(all, r.num("page", 1), r.num("pagesize", 20)));
    }

    /** StoreFromServer: the stores of one business type. */
    private Object storesOfType(int businessType, int page, int size) {
        List<Store> list = new ArrayList<>();
        for (Store s : c.stores) {
            if (s.businessType == businessType) {
                list.add(s);
            }
        }
        return Community.map("content", "", "merchantList", Community.page(list, page, size));
    }

    /** FoodStorePageBean / ProductOther: the store, its goods and food types. */
    private Object storePage(Req r) throws Fail {
        Store s = c.store(r.num("merchant_id", 0));
        return Community.map("merchant", s, "content", s.desc, "foodTypes", s.foodTypes,
                "productList", Community.page(s.goods, r.num("page", 1), r.num("size", 100)));
    }

    /**
     * An order of one business type, paid at once with the card: list is the app's JSON
     * [{"id":goods,"num":n,"standard_list":[{"id":spec}]}]; each line costs (price + its specs) x num.
     * Food adds the packing fee and the delivery fee of the distance band, express the packing fee as
     * the express fee (as the app counts it: the store's bale_price when is_fixed, else each goods'
     * balePrice x num).
     */
    @SuppressWarnings("unchecked")
    private Object order(Req r, int businessType) throws Fail {
        Account a = c.user(r.sid);
        List<Map<String, Object>> lines;
        try {
            lines = StandInServer.mapper.readValue(r.need("list"), List.class);
        } catch (IOException e) {
            throw new Fail(999999);
        }
        if (lines.isEmpty()) {
            throw new Fail(400001);
        }
        Order o = new Order();
        Store store = null;
        double sum = 0;
        double goodsBale = 0;
        for (Map<String, Object> line : lines) {
            Goods g = c.goods(((Number) line.get("id")).intValue());
            int num = ((Number) line.get("num")).intValue();
            if (store != null && store.merchant_id != g.merchant_id) {
                throw new Fail(400003);
            }
            store = c.store(g.merchant_id);
            if (num <= 0) {
                throw new Fail(400001);
            }
            if (num > g.stock) {
                throw new Fail(300506);
            }
            Goods bought = new Goods();
            bought.id = g.id;
            bought.productid = g.id;
            bought.merchant_id = g.merchant_id;
            bought.title = g.title;
            bought.img = g.img;
            bought.buyNumber = num;
            bought.price = g.price;
            List<Spec> chosen = new ArrayList<>();
            for (Map<String, Object> sd : (List<Map<String, Object>>) line.get("standard_list")) {
                chosen.add(spec(g, ((Number) sd.get("id")).intValue()));
            }
            for (Spec s : chosen) {
                bought.price += s.price;
            }
            bought.price = Community.round(bought.price);
            bought.originalPrice = bought.price;
            bought.standard = !chosen.isEmpty();
            bought.standList = chosen.isEmpty() ? null : chosen;
            sum += bought.price * num;
            goodsBale += g.balePrice * num;
            o.list.add(bought);
        }
        if (store.businessType != businessType) {
            throw new Fail(300505);
        }
        if (sum + 1e-9 < store.baselineCost) {
            throw new Fail(300509);
        }
        double bale = 0;
        double delivery = 0;
        if (businessType == 1 || businessType == 11) {
            bale = store.is_fixed ? store.bale_price : Community.round(goodsBale);
        }
        if (businessType == 1) {
            double d = distance(store.longitude, store.latitude, r.dbl("longitude"), r.dbl("latitude"));
            delivery = d < 7000 ? 10 : d < 18000 ? 15 + 5 * (int) ((d - 7000) / 1000) : -1;
            if (delivery < 0) {
                throw new Fail(400010);
            }
        }
        double total = Community.round(sum + bale + delivery);
        Card card = c.pay(a, r.str("hex_card"), r.str("password"), total, store.name, 400012);
        c.profit(card, store, total);
        for (Goods bought : o.list) {
            Goods g = c.goods(bought.id);
            g.stock -= bought.buyNumber;
            g.sold += bought.buyNumber;
            store.sold += bought.buyNumber;
        }
        o.id = c.nextId();
        o.owner = a;
        o.businessType = businessType;
        o.orderNumber = c.orderNumber();
        o.createTime = Community.now();
        o.totalPrice = total;
        o.mName = store.name;
        o.name = r.str("name");
        o.telephone = r.str("telephone");
        o.address = r.str("address");
        o.hexCard = card.cardNumber;
        o.balePrice = String.valueOf(bale);
        o.deliveryPrice = String.valueOf(delivery);
        c.orders.add(0, o);
        return null;
    }

    private static Spec spec(Goods g, int id) throws Fail {
        for (Map<String, Object> group : g.specGroups) {
            @SuppressWarnings("unchecked")
            List<Spec> list = (List<Spec>) group.get("typeList");
            for (Spec s : list) {
                if (s.subId == id) {
                    return s;
                }
            }
        }
        throw new Fail(400001);
    }

    /** The user's orders of a business type (0 = all). */
    private Object orders(Req r, int businessType) throws Fail {
        Account a = c.user(r.sid);
        List<Order> list = new ArrayList<>();
        for (Order o : c.orders) {
            if (o.owner == a && (businessType == 0 || o.businessType == businessType)) {
                list.add(o);
            }
        }
        return Community.page(list, r.num("page", 1), r.num("size", r.num("pageSize", 20)));
    }

    private Object orderDetail(Req r) throws Fail {
        Account a = c.user(r.sid);
        int id = r.num("id", 0);
        for (Order o : c.orders) {
            if (o.owner == a && o.id == id) {
                return o;
            }
        }
        throw new Fail(400008);
    }

    /** The user's film order; one the stand-in has not seen yet comes from the film web page and is made now. */
    private FilmOrder film(Account a, String orderNum) throws Fail {
        FilmOrder f = c.filmOrders.get(orderNum);
        if (f == null) {
            f = new FilmOrder();
            f.orderNum = orderNum;
            f.owner = a;
            f.name = "星际穿越";
            f.dimen = "IMAX 3D";
            f.cinameName = "万达影城(南山店)";
            f.hall = "5号厅";
            f.time = String.valueOf(System.currentTimeMillis() / 1000 + 24 * 3600);
            f.seat.add(Community.map("rowName", "7", "columnName", "8"));
            f.seat.add(Community.map("rowName", "7", "columnName", "9"));
            f.num = f.seat.size();
            f.price = Community.round(c.filmTicketPrice * f.num);
            f.createTime = Community.now();
            f.lockTime = 900;
            f.mobile = a.phone;
            c.filmOrders.put(orderNum, f);
        }
        if (f.owner != a) {
            throw new Fail(515009);
        }
        return f;
    }

    /** cinema/orderpay {order_id, telephone, hex_card, pwd} */
    private Object payFilm(Req r) throws Fail {
        Account a = c.user(r.sid);
        FilmOrder f = film(a, r.need("order_id"));
        if (f.ticketCode != null) {
            throw new Fail(200301);
        }
        c.pay(a, r.str("hex_card"), r.str("pwd"), f.price, f.cinameName + " " + f.name, 400012);
        f.ticketCode = String.format("%08d", c.random.nextInt(100000000));
        if (r.str("telephone") != null && !r.str("telephone").isEmpty()) {
            f.mobile = r.str("telephone");
        }
        return null;
    }

    private Object films(Req r) throws Fail {
        Account a = c.user(r.sid);
        List<FilmOrder> list = new ArrayList<>();
        for (FilmOrder f : c.filmOrders.values()) {
            if (f.owner == a && f.ticketCode != null) {
                list.add(0, f);
            }
        }
        return Community.page(list, r.num("page", 1), r.num("pagesize", 20));
    }

    /** cinema/ordersms {orderid}: sends the ticket code again (to the log), answers the order. */
    private Object filmSms(Req r) throws Fail {
        FilmOrder f = film(c.user(r.sid), r.need("orderid"));
        if (f.ticketCode == null) {
            throw new Fail(515008);
        }
        System.out.println("StandInServer: ticket code " + f.ticketCode + " sent to " + f.mobile);
        return f;
    }

    /** seaturtle/payment {order_sn, hex_card, password}: an order of the returnee web page, made on first sight. */
    private Object payWebOrder(Req r) throws Fail {
        Account a = c.user(r.sid);
        String sn = r.need("order_sn");
        Map<String, Object> o = c.webOrders.get(sn);
        if (o == null) {
            o = Community.map("money", c.webOrderPrice, "paid", false);
            c.webOrders.put(sn, o);
        }
        if (Boolean.TRUE.equals(o.get("paid"))) {
            throw new Fail(200301);
        }
        c.pay(a, r.str("hex_card"), r.str("password"), (Double) o.get("money"), "海归服务", 400012);
        o.put("paid", true);
        return null;
    }
}
