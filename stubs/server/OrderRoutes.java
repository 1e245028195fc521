package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.TreeMap;

/**
 * Part of the server stand-in: the money side - addresses, orders, wallet and payment requests,
 * shop coupons and the shake/scratch games. Tables: addresses, orders, orderAlerts, purseRecords,
 * payRequests, userCashDolls, cashDraws; seeded: cashDolls, prizes, orders.
 */
class OrderRoutes {

    /** Carriers for shipped orders: kuaidi100 company code and the name the order shows. */
    private static final String[][] CARRIERS = {{"shunfeng", "顺丰速运"}, {"yuantong", "圆通速递"},
            {"zhongtong", "中通快递"}, {"yunda", "韵达快递"}, {"shentong", "申通快递"}, {"ems", "EMS"}};
    private static final String TAKEN = "你已经领取了当前店铺该批次抵金劵，请查看你的抵金劵！";

    private final Store store;
    private final Random random = new SecureRandom();
    /** The merchant key the pay parameters are signed with, new for each server. */
    private final String payKey = Long.toHexString(random.nextLong()) + Long.toHexString(random.nextLong());

    OrderRoutes(Store store) {
        this.store = store;
    }

    static void register(StubServer server) {
        OrderRoutes r = new OrderRoutes(server.store());
        r.seed();
        // addresses
        server.route("weidian/myAddress", r::myAddress);
        server.route("weidian/addAddress", req -> r.saveAddress(req, null));
        server.route("weidian/updateAddress", req -> r.saveAddress(req, r.address(req, "id")));
        server.route("weidian/setDefaultAddress", r::setDefaultAddress);
        server.route("weidian/deleteAddress", r::deleteAddress);
        // orders
        server.route("service2/putUserOrder", r::putUserOrder);
        server.route("weidian/weidianOrder", r::weidianOrder);
        server.route("weidian/orderDetail", req -> r.view(r.orderByNumber(req)));
        server.route("service2/orderCancle", r::orderCancle);
        server.route("service2/alertShopSend", r::alertShopSend);
        server.route("service2/receiveOrder", r::receiveOrder);
        server.route("service2/userPayOrder", r::userPayOrder);
        server.route("weidian/userOrderCountVo", r::orderCount);
        server.route("weidian/orderDeliveryCorp", r::orderDeliveryCorp);
        // wallet and payment requests
        server.route("weidian/userMoneyList", r::userMoneyList);
        server.route("alipay/alipayUserOrderPay", req -> r.alipay(r.payRequest(req.user(), req, null)));
        server.route("Tenpay/alipayUserRecharge", req -> r.alipay(r.payRequest(req.user(), req, "支付宝充值")));
        server.route("weixin/wxUserOrderPay", req -> r.wxPay(r.payRequest(r.owner(req), req, null)));
        server.route("weixin/wxUserRecharge", req -> r.wxPay(r.payRequest(req.user(), req, "微信充值")));
        // coupons and games
        server.route("weidian/getShopCashDoll", r::shopCashDolls);
        server.route("weidian/takeCashDoll", r::takeCashDoll);
        server.route("weidian/shopCashCard", r::shopCashCard);
        server.route("weidian/CashCardList", r::cashCardList);
        server.route("weidian/dueCashCard", r::dueCashCard);
        server.route("weidian/getCashDoll", req -> r.withShop(r.store.get("cashDolls", "id", r.prize("scratch").get("cashDollId").getAsLong(), "暂无优惠券")));
        server.route("weidian/userDrawCash", r::userDrawCash);
    }

    /**
     * Seeded coupons carry dueDays: their dates are set from today, so they stay in the future.
     * Seeded orders without shop details take them from the shops table.
     */
    private void seed() {
        for (JsonObject doll : store.table("cashDolls")) {
            if (doll.has("dueDays")) {
                doll.addProperty("createDate", day(0));
                doll.addProperty("dueDate", day(doll.get("dueDays").getAsInt()));
            }
        }
        for (JsonObject o : store.table("orders")) {
            JsonObject shop = store.find("shops", "id", o.get("shopId").getAsLong());
            for (String[] f : new String[][]{{"shopName", "name"}, {"shopPhone", "phone"}, {"shopAddr", "addr"}}) {
                if (str(o, f[0]).isEmpty()) {
                    o.addProperty(f[0], str(shop, f[1]));
                }
            }
        }
    }

    // ---------------------------------------------------------------- addresses

    private Object myAddress(Req req) {
        long userId = id(req.user());
        List<JsonObject> rows = store.where("addresses", a -> Store.is(a, "userId", userId));
        rows.sort((a, b) -> a.get("isDefault").getAsInt() != b.get("isDefault").getAsInt()
                ? b.get("isDefault").getAsInt() - a.get("isDefault").getAsInt() : Long.compare(id(a), id(b)));
        return rows;
    }

    /** The user's address named by the parameter. */
    private JsonObject address(Req req, String param) {
        long userId = id(req.user());
        JsonObject a = store.find("addresses", "id", req.lng(param, -1));
        if (a == null || !Store.is(a, "userId", userId)) {
            throw new StubServer.Fail("地址不存在");
        }
        return a;
    }

    private Object saveAddress(Req req, JsonObject a) {
        long userId = id(req.user());
        JsonObject row = a == null ? new JsonObject() : a;
        row.addProperty("userId", userId);
        row.addProperty("name", req.need("name"));
        row.addProperty("phone", req.need("phone"));
        row.addProperty("address", req.need("address"));
        // The older screens send a zip code but no isDefault (an edit keeps it), and show fallAddr.
        row.addProperty("zipCode", or(req.str("zipCode"), row, "zipCode"));
        row.addProperty("fallAddr", str(row, "name") + " " + str(row, "phone") + " " + str(row, "address"));
        row.addProperty("isDefault", req.num("isDefault", a == null ? 0 : a.get("isDefault").getAsInt()) == 1 ? 1 : 0);
        if (a == null) {
            store.insert("addresses", row);
        }
        if (row.get("isDefault").getAsInt() == 1) {
            makeDefault(row);
        }
        keepDefault(userId);
        return row;
    }

    private Object setDefaultAddress(Req req) {
        JsonObject a = address(req, "addressId");
        makeDefault(a);
        return a;
    }

    private Object deleteAddress(Req req) {
        JsonObject a = address(req, "addressId");
        store.table("addresses").remove(a);
        keepDefault(a.get("userId").getAsLong());
        return null;
    }

    private void makeDefault(JsonObject a) {
        for (JsonObject other : store.where("addresses", o -> Store.is(o, "userId", a.get("userId").getAsLong()))) {
            other.addProperty("isDefault", other == a ? 1 : 0);
        }
    }

    /** A user with addresses always has one default: the first address when none is. */
    private void keepDefault(long userId) {
        List<JsonObject> rows = store.where("addresses", a -> Store.is(a, "userId", userId));
        if (!rows.isEmpty() && rows.stream().noneMatch(a -> a.get("isDefault").getAsInt() == 1)) {
            rows.get(0).addProperty("isDefault", 1);
        }
    }

    // ---------------------------------------------------------------- orders

    private Object putUserOrder(Req req) {
        JsonObject user = req.user();
        JsonArray items;
        try {
            items = new JsonParser().parse(req.need("content")).getAsJsonArray();
        } catch (RuntimeException e) {
            throw new StubServer.Fail("订单商品有误");
        }
        if (items.size() == 0) {
            throw new StubServer.Fail("请选择要购买的商品");
        }
        long shopId = req.lng("shopId", 0);
        JsonObject shop = store.find("shops", "id", shopId);
        JsonObject o = new JsonObject();
        o.addProperty("userId", id(user));
        o.addProperty("orderStatus", 0);
        o.addProperty("shopId", shopId);
        o.addProperty("shopName", or(req.str("shopName"), shop, "name"));
        o.addProperty("shopPhone", or(req.str("shopPhone"), shop, "phone"));
        o.addProperty("shopAddr", or(req.str("shopAddr"), shop, "addr"));
        for (String f : new String[]{"userName", "userPhone", "userAddr", "mark", "transactionType", "latitude", "longitude"}) {
            o.addProperty(f, req.str(f) == null ? "" : req.str(f));
        }
        o.addProperty("postPay", round(req.dbl("postPay", 0)));
        o.addProperty("backMoney", round(req.dbl("backMoney", 0)));
        o.addProperty("deliveryTypeId", req.lng("deliveryTypeId", 0));
        o.addProperty("type", req.num("type", 0));
        o.addProperty("content", items.toString());
        o.addProperty("createTime", now());
        o.addProperty("express", "");
        o.addProperty("logisticsNo", "");
        // The coupon must be one the user took and has not used yet.
        long cardId = req.lng("cashDollCardId", 0);
        JsonObject card = store.find("userCashDolls", "id", cardId);
        double cardMoney = 0;
        if (card != null && Store.is(card, "userId", id(user)) && Store.is(card, "isUsed", 0)) {
            card.addProperty("isUsed", 1);
            o.addProperty("cashDollCardId", cardId);
            cardMoney = card.get("value").getAsDouble();
        }
        o.addProperty("cardMoney", cardMoney);
        // The app sends what is to be paid (the older screens: the goods' money); the order keeps
        // the goods' money, which its screens show plus postage less the coupon.
        o.addProperty("money", round(req.dbl("money", 0) - (req.older ? 0 : req.dbl("postPay", 0) - cardMoney)));
        o.addProperty("date", now()); // the older screens show it as the order's time until it is paid
        store.insert("orders", o);
        o.addProperty("number", new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + String.format("%06d", id(o)));
        return view(o);
    }

    private Object weidianOrder(Req req) {
        long userId = id(req.user());
        int status = req.num("orderStatus", -1);
        List<JsonObject> rows = store.where("orders", o -> Store.is(o, "userId", userId)
                && (status == -1 || Store.is(o, "orderStatus", status)));
        rows.sort((a, b) -> str(a, "createTime").equals(str(b, "createTime"))
                ? Long.compare(id(b), id(a)) : str(b, "createTime").compareTo(str(a, "createTime")));
        List<JsonObject> page = new ArrayList<>();
        for (JsonObject o : Store.page(rows, req.num("pageNo", 1), req.num("pageSize", 10))) {
            page.add(view(o));
        }
        return page;
    }

    /** The order as the screens read it: the stored record plus its shop; content stays the item JSON. */
    private JsonObject view(JsonObject o) {
        shipInfo(o);
        JsonObject v = Store.copy(o);
        JsonObject shop = store.find("shops", "id", o.get("shopId").getAsLong());
        if (shop == null) {
            shop = new JsonObject();
            shop.addProperty("id", o.get("shopId").getAsLong());
            shop.addProperty("name", str(o, "shopName"));
            shop.addProperty("phone", str(o, "shopPhone"));
            shop.addProperty("addr", str(o, "shopAddr"));
        }
        v.add("shop", shop);
        return v;
    }

    /** A shipped order gets its carrier and tracking number, both derived from the order. */
    private void shipInfo(JsonObject o) {
        if (o.get("orderStatus").getAsInt() >= 2 && str(o, "express").isEmpty()) {
            o.addProperty("express", carrier(o)[1]);
            o.addProperty("logisticsNo", String.valueOf(7000000000L + Math.abs(str(o, "number").hashCode()) % 1000000000L));
        }
    }

    /** The carrier of the order's delivery type, else one derived from the order. */
    private String[] carrier(JsonObject o) {
        JsonObject type = store.find("deliveryTypes", "id", o.get("deliveryTypeId").getAsLong());
        JsonObject corp = type == null ? null : type.getAsJsonObject("deliveryCorp");
        return corp != null ? new String[]{str(corp, "code"), str(corp, "name")} : CARRIERS[(int) (id(o) % CARRIERS.length)];
    }

    /** The user's order named by the parameter. */
    private JsonObject order(JsonObject user, Req req, String param) {
        JsonObject o = store.find("orders", "id", req.lng(param, -1));
        if (o == null || !Store.is(o, "userId", id(user))) {
            throw new StubServer.Fail("订单不存在");
        }
        return o;
    }

    private JsonObject orderByNumber(Req req) {
        JsonObject user = req.user();
        JsonObject o = store.find("orders", "number", req.need("orderNumber"));
        if (o == null || !Store.is(o, "userId", id(user))) {
            throw new StubServer.Fail("订单不存在");
        }
        return o;
    }

    private static void expect(JsonObject o, int status, String msg) {
        if (o.get("orderStatus").getAsInt() != status) {
            throw new StubServer.Fail(msg);
        }
    }

    /** An unpaid order is removed (the screens list only statuses 0..3); its coupon is free again. */
    private Object orderCancle(Req req) {
        JsonObject o = order(req.user(), req, "orderId");
        expect(o, 0, "只能取消待付款的订单");
        store.table("orders").remove(o);
        JsonObject card = o.has("cashDollCardId") ? store.find("userCashDolls", "id", o.get("cashDollCardId").getAsLong()) : null;
        if (card != null) {
            card.addProperty("isUsed", 0);
        }
        return null;
    }

    private Object alertShopSend(Req req) {
        JsonObject o = store.get("orders", "id", req.lng("orderId", -1), "订单不存在");
        expect(o, 1, "该订单不是待发货订单");
        JsonObject alert = new JsonObject();
        alert.addProperty("orderId", id(o));
        alert.addProperty("shopId", o.get("shopId").getAsLong());
        alert.addProperty("time", now());
        store.insert("orderAlerts", alert);
        System.out.println("Reminder to shop " + str(o, "shopName") + ": please ship order " + str(o, "number"));
        return null;
    }

    private Object receiveOrder(Req req) {
        JsonObject o = order(owner(req), req, "id");
        expect(o, 2, "该订单不是待收货订单");
        o.addProperty("orderStatus", 3);
        o.addProperty("receivedate", now());
        return null;
    }

    private Object userPayOrder(Req req) {
        JsonObject user = req.user();
        JsonObject o = order(user, req, "orderId");
        expect(o, 0, "该订单不是待付款订单");
        payFromWallet(user, payable(o), "余额支付");
        o.addProperty("orderStatus", 1);
        o.addProperty("date", now());
        o.addProperty("payWay", "余额支付");
        return null;
    }

    /** Takes money from the user's wallet (refused when it holds less) and records it as way. */
    void payFromWallet(JsonObject user, double money, String way) {
        if (account(user).get("money").getAsDouble() < money) {
            throw new StubServer.Fail("余额不足");
        }
        addMoney(user, -money);
        purse(id(user), way, money, 1, 1);
    }

    private Object orderCount(Req req) {
        long userId = id(req.user());
        int[] n = new int[4];
        for (JsonObject o : store.where("orders", o -> Store.is(o, "userId", userId))) {
            int s = o.get("orderStatus").getAsInt();
            if (s >= 0 && s < 4) {
                n[s]++;
            }
        }
        JsonObject c = new JsonObject();
        c.addProperty("waitPay", n[0]);
        c.addProperty("waitSend", n[1]);
        c.addProperty("waitRecive", n[2]);
        c.addProperty("finished", n[3]);
        return c;
    }

    private Object orderDeliveryCorp(Req req) {
        JsonObject o = orderByNumber(req);
        if (o.get("orderStatus").getAsInt() < 2) {
            throw new StubServer.Fail("该订单还未发货");
        }
        shipInfo(o);
        JsonObject d = new JsonObject();
        d.addProperty("code", carrier(o)[0]);
        d.addProperty("name", str(o, "express"));
        d.addProperty("logisticsNo", str(o, "logisticsNo"));
        return d;
    }

    // ---------------------------------------------------------------- wallet and payment requests

    private Object userMoneyList(Req req) {
        long userId = id(req.user());
        List<JsonObject> rows = store.where("purseRecords", p -> Store.is(p, "userId", userId));
        rows.sort((a, b) -> Long.compare(id(b), id(a)));
        List<JsonObject> page = Store.page(rows, req.num("pageNo", 1), req.num("pageSize", 10));
        if (page.isEmpty()) {
            throw new StubServer.Fail(-1, "无数据"); // the wallet screen ends paging on code -1
        }
        return page;
    }

    /** A wallet move: type 0 money in, 1 money out; succss 0 while pending. */
    private JsonObject purse(long userId, String way, double money, int type, int succss) {
        JsonObject p = new JsonObject();
        p.addProperty("userId", userId);
        p.addProperty("way", way);
        p.addProperty("money", round(money));
        p.addProperty("type", type);
        p.addProperty("succss", succss);
        p.addProperty("dateTime", now());
        return store.insert("purseRecords", p);
    }

    /** The users-table record of a session's user (money lives there). */
    private JsonObject account(JsonObject user) {
        JsonObject row = store.find("users", "id", id(user));
        return row == null ? user : row;
    }

    private void addMoney(JsonObject user, double delta) {
        JsonObject row = account(user);
        double money = round((row.has("money") && !row.get("money").isJsonNull() ? row.get("money").getAsDouble() : 0) + delta);
        row.addProperty("money", money);
        user.addProperty("money", money);
    }

    /** The user by session when one is sent, else by userId alone (the calls that send no sessionId). */
    private JsonObject owner(Req req) {
        if (req.str("sessionId") != null) {
            return req.user();
        }
        JsonObject user = store.find("users", "id", req.lng("userId", -1));
        if (user == null) {
            throw new StubServer.Fail(2, "请先登录");
        }
        return user;
    }

    /**
     * Records a request to the outside payment service for the order (orderId) or, with a
     * rechargeWay, for a recharge of total_fee (its wallet record waits, succss 0); nothing is
     * paid until that service confirms.
     */
    private JsonObject payRequest(JsonObject user, Req req, String rechargeWay) {
        JsonObject p = new JsonObject();
        p.addProperty("userId", id(user));
        JsonObject record = null;
        if (rechargeWay == null) {
            JsonObject o = order(user, req, "orderId");
            expect(o, 0, "该订单不是待付款订单");
            p.addProperty("orderId", id(o));
            p.addProperty("amount", payable(o));
            p.addProperty("subject", str(o, "shopName") + "订单" + str(o, "number"));
        } else {
            double fee;
            try {
                fee = round(Double.parseDouble(req.need("total_fee")));
            } catch (NumberFormatException e) {
                fee = 0;
            }
            if (fee <= 0) {
                throw new StubServer.Fail("充值金额不正确");
            }
            record = purse(id(user), rechargeWay, fee, 0, 0);
            p.addProperty("purseRecordId", id(record));
            p.addProperty("amount", fee);
            p.addProperty("subject", "微店购物余额充值");
        }
        p.addProperty("paid", 0);
        p.addProperty("time", now());
        store.insert("payRequests", p);
        p.addProperty("tradeNo", (record == null ? "O" : "R") + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + id(p));
        if (record != null) {
            record.addProperty("tradeNo", p.get("tradeNo").getAsString());
        }
        return p;
    }

    Object alipay(JsonObject p) {
        p.addProperty("channel", "alipay");
        JsonObject biz = new JsonObject();
        biz.addProperty("out_trade_no", p.get("tradeNo").getAsString());
        biz.addProperty("total_amount", String.format("%.2f", p.get("amount").getAsDouble()));
        biz.addProperty("subject", p.get("subject").getAsString());
        biz.addProperty("product_code", "QUICK_MSECURITY_PAY");
        Map<String, String> f = new TreeMap<>();
        f.put("app_id", System.getProperty("weidiangg.alipayAppId", "YOUR_ALIPAY_APP_ID"));
        f.put("biz_content", biz.toString());
        f.put("charset", "utf-8");
        f.put("method", "alipay.trade.app.pay");
        f.put("sign_type", "MD5");
        f.put("timestamp", now());
        f.put("version", "1.0");
        StringBuilder info = new StringBuilder();
        for (Map.Entry<String, String> e : f.entrySet()) {
            info.append(e.getKey()).append('=').append(enc(e.getValue())).append('&');
        }
        info.append("sign=").append(enc(sign(f)));
        JsonObject a = new JsonObject();
        a.addProperty("payInfo", info.toString());
        return a;
    }

    Object wxPay(JsonObject p) {
        p.addProperty("channel", "weixin");
        Map<String, String> f = new TreeMap<>();
        f.put("appid", System.getProperty("weidiangg.wxAppId", "YOUR_WEIXIN_APP_ID"));
        f.put("partnerid", System.getProperty("weidiangg.wxPartnerId", "YOUR_WEIXIN_PARTNER_ID"));
        // The prepay id is made here from an MD5 of the trade number and the merchant key. WeChat
        // Pay hands out prepay ids only from its unified order call, so the WeChat app would
        // refuse one made this way. The sign made below with the key that is new for each server
        // would fail WeChat's check as well.
        f.put("prepayid", "wx" + md5(p.get("tradeNo").getAsString() + payKey).substring(0, 26));
        f.put("noncestr", Long.toHexString(random.nextLong()) + Long.toHexString(random.nextLong()));
        f.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        f.put("package", "Sign=WXPay");
        p.addProperty("prepayId", f.get("prepayid"));
        JsonObject w = new JsonObject();
        for (Map.Entry<String, String> e : f.entrySet()) {
            w.addProperty(e.getKey(), e.getValue());
        }
        w.addProperty("sign", sign(f));
        return w;
    }

    /** MD5 over the fields sorted by name as k=v&..., then &key=<merchant key>, upper case. */
    private String sign(Map<String, String> sorted) {
        StringBuilder s = new StringBuilder();
        for (Map.Entry<String, String> e : sorted.entrySet()) {
            s.append(e.getKey()).append('=').append(e.getValue()).append('&');
        }
        return md5(s + "key=" + payKey).toUpperCase();
    }

    // ---------------------------------------------------------------- coupons and games

    private Object shopCashDolls(Req req) {
        long shopId = req.lng("shopId", -1);
        String today = day(0);
        List<JsonObject> rows = store.where("cashDolls", d -> Store.is(d, "shopId", shopId) && str(d, "dueDate").compareTo(today) >= 0);
        rows.replaceAll(this::withShop);
        return rows;
    }

    /** A coupon with its shop, which the older screens read as "shop". */
    private JsonObject withShop(JsonObject doll) {
        JsonObject d = Store.copy(doll);
        d.add("shop", store.find("shops", "id", doll.get("shopId").getAsLong()));
        return d;
    }

    private Object takeCashDoll(Req req) {
        JsonObject user = req.user();
        JsonObject doll = store.get("cashDolls", "id", req.lng("dollId", -1), "优惠券不存在");
        if (!store.where("userCashDolls", c -> Store.is(c, "userId", id(user)) && Store.is(c, "cashDollId", id(doll))).isEmpty()) {
            throw new StubServer.Fail(TAKEN);
        }
        if (str(doll, "dueDate").compareTo(day(0)) < 0) {
            throw new StubServer.Fail("该优惠券已过期");
        }
        JsonObject c = new JsonObject();
        c.addProperty("userId", id(user));
        c.addProperty("cashDollId", id(doll));
        for (String f : new String[]{"shopId", "title", "value", "miniPay", "introduce", "dueDate"}) {
            c.add(f, doll.get(f));
        }
        c.addProperty("createDate", day(0));
        c.addProperty("isUsed", 0);
        return store.insert("userCashDolls", c);
    }

    private Object shopCashCard(Req req) {
        long userId = id(req.user());
        long shopId = req.lng("shopId", -1);
        double orderMoney = req.dbl("orderMoney", 0);
        String today = day(0);
        return store.where("userCashDolls", c -> Store.is(c, "userId", userId) && Store.is(c, "shopId", shopId)
                && Store.is(c, "isUsed", 0) && str(c, "dueDate").compareTo(today) >= 0
                && c.get("miniPay").getAsDouble() <= orderMoney);
    }

    /** isUsed 0: coupons not used yet, 1: used ones; newest first, 10 a page. */
    private Object cashCardList(Req req) {
        long userId = id(req.user());
        int isUsed = req.num("isUsed", 0);
        List<JsonObject> rows = store.where("userCashDolls", c -> Store.is(c, "userId", userId) && Store.is(c, "isUsed", isUsed));
        rows.sort((a, b) -> Long.compare(id(b), id(a)));
        List<JsonObject> page = Store.page(rows, req.num("pageNo", 1), req.num("pageSize", 10));
        if (page.isEmpty()) {
            throw new StubServer.Fail(-1, "无数据"); // the coupon list ends paging on code -1
        }
        return page;
    }

    /** How many unused coupons of the user run out within 7 days ("即将过期"). */
    private Object dueCashCard(Req req) {
        long userId = id(owner(req));
        String today = day(0);
        String soon = day(7);
        return store.where("userCashDolls", c -> Store.is(c, "userId", userId) && Store.is(c, "isUsed", 0)
                && str(c, "dueDate").compareTo(today) >= 0 && str(c, "dueDate").compareTo(soon) <= 0).size();
    }

    /** A prize of the game, picked at random by weight. */
    private JsonObject prize(String game) {
        List<JsonObject> prizes = store.where("prizes", p -> Store.is(p, "game", game));
        int total = 0;
        for (JsonObject p : prizes) {
            total += p.get("weight").getAsInt();
        }
        if (total <= 0) {
            throw new StubServer.Fail("活动暂未开始");
        }
        int pick = random.nextInt(total);
        for (JsonObject p : prizes) {
            pick -= p.get("weight").getAsInt();
            if (pick < 0) {
                return p;
            }
        }
        return prizes.get(prizes.size() - 1);
    }

    /** The shake: money from a prize goes into the wallet; at most 1 yuan a day (the screen's rule). */
    private Object userDrawCash(Req req) {
        JsonObject user = req.user();
        String today = day(0);
        double drawn = 0;
        JsonObject last = null;
        for (JsonObject d : store.where("cashDraws", d -> Store.is(d, "userId", id(user)) && str(d, "dateTime").startsWith(today))) {
            drawn += d.get("onesMoney").getAsDouble();
            last = d;
        }
        if (drawn >= 1) {
            // The older screen reads code 2 with the day's last draw.
            StubServer.Fail fail = new StubServer.Fail(req.older ? 2 : 0, "今天的现金已经摇完了，明天再来吧");
            fail.data = req.older ? drawView(last) : null;
            throw fail;
        }
        JsonObject prize = prize("shake");
        double money = prize.get("money").getAsDouble();
        long productId = prize.get("productId").getAsLong();
        List<JsonObject> products = store.table("products");
        if (store.find("products", "id", productId) == null && !products.isEmpty()) {
            productId = id(products.get(random.nextInt(products.size())));
        }
        JsonObject d = new JsonObject();
        d.addProperty("userId", id(user));
        d.addProperty("prizeId", id(prize));
        d.addProperty("productId", productId);
        d.addProperty("onesMoney", money);
        d.addProperty("dateTime", now());
        store.insert("cashDraws", d);
        addMoney(user, money);
        purse(id(user), "摇现金", money, 0, 1);
        return drawView(d);
    }

    /** A draw with its product and that product's shop (shopId, shop), as the older screen reads it. */
    private JsonObject drawView(JsonObject d) {
        JsonObject v = Store.copy(d);
        JsonObject p = store.find("products", "id", d.get("productId").getAsLong());
        v.addProperty("shopId", p == null ? 0 : p.get("shopId").getAsLong());
        v.add("shop", p == null ? null : store.find("shops", "id", p.get("shopId").getAsLong()));
        v.add("product", p);
        return v;
    }

    // ---------------------------------------------------------------- helpers

    private static long id(JsonObject row) {
        return row.get("id").getAsLong();
    }

    private static String str(JsonObject row, String field) {
        JsonElement e = row == null ? null : row.get(field);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static String or(String sent, JsonObject row, String field) {
        return sent != null ? sent : str(row, field);
    }

    /** What an order costs: its goods' money plus postage less the coupon. */
    private static double payable(JsonObject o) {
        return round(o.get("money").getAsDouble() + o.get("postPay").getAsDouble() - o.get("cardMoney").getAsDouble());
    }

    private static double round(double money) {
        return Math.round(money * 100) / 100.0;
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    /** The date days from today, yyyy-MM-dd. */
    private static String day(int days) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, days);
        return new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
    }

    private static String enc(String s) {
        try {
            return URLEncoder.encode(s, "UTF-8");
        } catch (java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String md5(String s) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
