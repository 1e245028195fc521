package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * Part of the server stand-in: the one-yuan group buy of the older screens (json/GoGoodsApp_*,
 * json/UserApp_*, json/GoPay_* on the second host). Goods (goGoods) sell in batches (goBatches) of
 * price / goMoney places; a buy (goRecords) paid from the wallet gets the batch's next codes from
 * 10000001. The buy that fills a batch draws it: the pay times (HHmmssSSS) of the last 50 paid buys
 * on the site are summed, sum % places + 10000001 is the winning code, and the goods' next batch
 * opens. The winner gives an address (addresses) and confirms receipt once the shop has shipped.
 * Buying needs a phone: a phone login name, or one bound with an SMS code the server prints.
 */
class GroupRoutes {

    private static final int LAST = 50;
    private static final long FIRST_CODE = 10000001;

    private final Store store;
    /** Builds the outside payment requests, which stay unpaid. */
    private final OrderRoutes pay;
    private final Random random = new Random();

    private GroupRoutes(Store store) {
        this.store = store;
        this.pay = new OrderRoutes(store);
    }

    static void register(StubServer server) {
        GroupRoutes r = new GroupRoutes(server.store());
        r.seed();
        server.route("json/GoGoodsApp_goGoodsList", r::goGoodsList);
        server.route("json/GoGoodsApp_goBatchDetail", req -> r.view(r.batch(req.lng("batchId", -1))));
        server.route("json/GoGoodsApp_goBatchDetailByGoodsId", req -> r.view(r.current(req.lng("goodsId", -1))));
        server.route("json/GoGoodsApp_showRecordDetail", req -> {
            JsonObject goods = Store.copy(r.goods(req.lng("goodsId", -1)));
            goods.addProperty("pics", str(goods, "images"));
            return goods;
        });
        server.route("json/GoGoodsApp_getUserBatchRecod", r::userBatchRecord);
        server.route("json/GoGoodsApp_findRecordListByBatchId", r::batchRecords);
        server.route("json/GoGoodsApp_findHistoryBatchList", r::historyBatches);
        server.route("json/GoGoodsApp_goNoticeList", r::notices);
        server.route("json/GoGoodsApp_subGoRecord", r::subGoRecord);
        server.route("json/GoGoodsApp_walletGoPay", r::walletGoPay);
        server.route("json/GoPay_wxAppPay", req -> r.pay.wxPay(r.payRequest(req)));
        server.route("json/GoPay_alipayPay", req -> r.pay.alipay(r.payRequest(req)));
        server.route("json/GoGoodsApp_userBuyHistoryJson", req -> r.buyHistory(req.lng("userId", -1), 0, req));
        server.route("json/GoGoodsApp_userWinHistoryJson", req -> r.winHistory(req.lng("userId", -1), 0, req));
        server.route("json/UserApp_findUserGorecordList", req -> r.buyHistory(id(req.user()), req.num("isOver", 0), req));
        server.route("json/UserApp_findWinRecordJson", req -> r.winHistory(id(req.user()), req.num("status", 2), req));
        server.route("json/UserApp_findWinRecordCount", r::winCount);
        server.route("json/UserApp_userWinRecord", req -> r.winOrder(r.winRecord(req)));
        server.route("json/UserApp_setWinGoAddr", r::setWinGoAddr);
        server.route("json/UserApp_receiveWinGoods", r::receiveWinGoods);
        server.route("json/UserApp_getBatchGoHistoryVo", req -> {
            JsonObject b = r.batch(req.lng("batchId", -1));
            JsonObject v = new JsonObject();
            v.addProperty("id", id(b));
            v.addProperty("goodsName", str(r.goodsOf(b), "name"));
            v.addProperty("goCishu", r.places(r.buys(b, id(req.user()))));
            return v;
        });
        server.route("json/UserApp_getBatchGoHistoryList", req -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject g : r.buys(r.batch(req.lng("batchId", -1)), id(req.user()))) {
                JsonObject v = new JsonObject();
                for (String f : new String[]{"id", "gocishu", "goucode", "payTime"}) {
                    v.add(f, g.get(f));
                }
                rows.add(v);
            }
            return rows;
        });
        server.route("json/UserApp_bangdingCaptcha", r::bindingCaptcha);
        server.route("json/UserApp_setBandingMobile", r::bindMobile);
    }

    /** Seeded paid buys are paid again in time order: they get their codes, and full batches draw. */
    private void seed() {
        List<JsonObject> paid = store.where("goRecords", g -> Store.is(g, "paid", 1));
        paid.sort(Comparator.comparing(g -> str(g, "payTime")));
        paid.forEach(g -> g.addProperty("paid", 0));
        paid.forEach(g -> settle(g, str(g, "payTime")));
    }

    // ---------------------------------------------------------------- goods and batches

    private JsonObject goods(long goodsId) {
        return store.get("goGoods", "id", goodsId, "商品不存在");
    }

    private JsonObject goodsOf(JsonObject b) {
        return goods(lng(b, "goodsId"));
    }

    private JsonObject batch(long batchId) {
        return store.get("goBatches", "id", batchId, "该期夺宝不存在");
    }

    /** The goods' newest batch. */
    private JsonObject current(long goodsId) {
        goods(goodsId);
        List<JsonObject> rows = store.where("goBatches", b -> Store.is(b, "goodsId", goodsId));
        rows.sort(Comparator.comparingInt(b -> -num(b, "qishu")));
        return rows.get(0);
    }

    /** The batch's paid buys, newest first; of one user when userId is not 0. */
    private List<JsonObject> buys(JsonObject b, long userId) {
        List<JsonObject> rows = store.where("goRecords", g -> Store.is(g, "batchId", id(b)) && Store.is(g, "paid", 1)
                && (userId == 0 || Store.is(g, "userId", userId)));
        rows.sort(Comparator.comparing((JsonObject g) -> str(g, "payTime")).reversed());
        return rows;
    }

    private int places(List<JsonObject> buys) {
        int n = 0;
        for (JsonObject g : buys) {
            n += num(g, "gocishu");
        }
        return n;
    }

    private int left(JsonObject b) {
        return num(b, "zongcishu") - places(buys(b, 0));
    }

    /** The batch as GoGoods: progress, and once drawn the computation and the winner (userInfo, JSON text). */
    private JsonObject view(JsonObject b) {
        JsonObject goods = goodsOf(b);
        JsonObject v = new JsonObject();
        v.addProperty("id", id(b));
        v.addProperty("goodsId", id(goods));
        v.addProperty("shopId", lng(goods, "shopId"));
        v.addProperty("goodsName", str(goods, "name"));
        v.addProperty("goodsImage", str(goods, "image"));
        v.addProperty("qishu", num(b, "qishu"));
        v.addProperty("zongcishu", num(b, "zongcishu"));
        v.addProperty("shengyucishu", left(b));
        v.addProperty("yicanyucishu", num(b, "zongcishu") - left(b));
        v.addProperty("isOver", num(b, "isOver"));
        for (String f : new String[]{"q_code", "q_content", "q_counttime", "q_end_time"}) {
            v.addProperty(f, str(b, f));
        }
        JsonObject win = b.has("winRecordId") ? store.find("goRecords", "id", lng(b, "winRecordId")) : null;
        v.addProperty("userId", win == null ? 0 : lng(win, "userId"));
        JsonObject info = new JsonObject();
        if (win != null) {
            JsonObject user = user(lng(win, "userId"));
            info.addProperty("id", id(user));
            info.addProperty("userId", id(user));
            info.addProperty("winName", name(user));
            info.addProperty("winImage", str(user, "image"));
            info.addProperty("winGocishu", String.valueOf(places(buys(b, id(user)))));
            info.addProperty("qcode", str(b, "q_code"));
            info.addProperty("q_end_time", str(b, "q_end_time"));
            info.addProperty("ip", str(win, "ip"));
        }
        v.addProperty("userInfo", win == null ? "" : info.toString());
        return v;
    }

    /** Ongoing batches by progress (jindu), buys (renqi), newest (news) or places (renci_asc/desc); none: code 6. */
    private Object goGoodsList(Req req) {
        List<JsonObject> rows = store.where("goBatches", b -> Store.is(b, "isOver", 0)
                && Store.is(goodsOf(b), "enable", 1) && !Store.is(goodsOf(b), "isDelete", 1));
        Comparator<JsonObject> order;
        switch (String.valueOf(req.str("orderCode"))) {
            case "renqi":
                order = Comparator.comparingInt(b -> -buys(b, 0).size());
                break;
            case "news":
                order = Comparator.comparing((JsonObject b) -> str(b, "createTime")).reversed();
                break;
            case "renci_asc":
                order = Comparator.comparingInt(b -> num(b, "zongcishu"));
                break;
            case "renci_desc":
                order = Comparator.comparingInt(b -> -num(b, "zongcishu"));
                break;
            default:
                order = Comparator.comparingDouble(b -> (double) left(b) / num(b, "zongcishu"));
        }
        rows.sort(order);
        List<JsonObject> page = new ArrayList<>();
        for (JsonObject b : Store.page(rows, req.num("pagerNo", 1), req.num("pagerSize", 10))) {
            page.add(view(b));
        }
        if (page.isEmpty()) {
            throw new StubServer.Fail(6, "暂无数据");
        }
        return page;
    }

    /** The batches of a goods, newest first; isOver 1 once drawn (HistoryBatchVo). */
    private Object historyBatches(Req req) {
        long goodsId = req.lng("goodsId", -1);
        List<JsonObject> rows = store.where("goBatches", b -> Store.is(b, "goodsId", goodsId));
        rows.sort(Comparator.comparingInt(b -> -num(b, "qishu")));
        List<JsonObject> page = new ArrayList<>();
        for (JsonObject b : Store.page(rows, req.num("pagerNo", 1), req.num("pagerSize", 10))) {
            JsonObject v = view(b);
            v.addProperty("isOver", num(b, "isOver") == 2 ? 1 : 0);
            page.add(v);
        }
        return page;
    }

    /** The newest draws: who won which goods. */
    private Object notices(Req req) {
        List<JsonObject> rows = store.where("goBatches", b -> b.has("winRecordId"));
        rows.sort(Comparator.comparing((JsonObject b) -> str(b, "q_end_time")).reversed());
        List<JsonObject> notices = new ArrayList<>();
        for (JsonObject b : Store.page(rows, 1, req.num("pagerSize", 5))) {
            JsonObject n = new JsonObject();
            n.addProperty("id", id(b));
            n.addProperty("batchId", id(b));
            n.addProperty("goodsName", str(goodsOf(b), "name"));
            n.addProperty("userName", name(user(lng(store.get("goRecords", "id", lng(b, "winRecordId"), ""), "userId"))));
            notices.add(n);
        }
        return notices;
    }

    /** What a user bought in a batch and its codes; nothing bought: code 6. */
    private Object userBatchRecord(Req req) {
        List<JsonObject> mine = buys(batch(req.lng("batchId", -1)), req.lng("userId", 0));
        if (mine.isEmpty() || req.lng("userId", 0) == 0) {
            throw new StubServer.Fail(6, "暂无购买记录");
        }
        List<String> codes = new ArrayList<>();
        for (int i = mine.size() - 1; i >= 0; i--) {
            codes.add(str(mine.get(i), "goucode"));
        }
        JsonObject v = new JsonObject();
        v.addProperty("id", req.lng("batchId", -1));
        v.addProperty("goCishu", places(mine));
        v.addProperty("goCodeList", String.join(",", codes));
        return v;
    }

    /** Everyone's buys of a batch, newest first (BatchHistory). */
    private Object batchRecords(Req req) {
        List<JsonObject> page = new ArrayList<>();
        for (JsonObject g : Store.page(buys(batch(req.lng("batchId", -1)), 0), req.num("pagerNo", 1), req.num("pagerSize", 20))) {
            JsonObject user = user(lng(g, "userId"));
            JsonObject v = new JsonObject();
            v.addProperty("id", id(g));
            v.addProperty("userId", id(user));
            v.addProperty("userName", name(user));
            v.addProperty("userImage", str(user, "image"));
            for (String f : new String[]{"ip", "gocishu", "payTime"}) {
                v.add(f, g.get(f));
            }
            page.add(v);
        }
        return page;
    }

    // ---------------------------------------------------------------- buying

    /** A buy of gocishu places, to be paid; a user without a phone gets code 2 (bind one first). */
    private Object subGoRecord(Req req) {
        JsonObject user = req.user();
        if (!str(user, "name").matches("1\\d{10}") && str(user, "mobile").isEmpty()) {
            throw new StubServer.Fail(2, "请先绑定手机号");
        }
        JsonObject b = batch(req.lng("batchId", -1));
        int n = req.num("gocishu", 0);
        if (n < 1) {
            throw new StubServer.Fail("请选择购买人次");
        }
        open(b, n);
        JsonObject g = new JsonObject();
        g.addProperty("userId", id(user));
        g.addProperty("batchId", id(b));
        g.addProperty("gocishu", n);
        g.addProperty("money", n * num(goodsOf(b), "goMoney"));
        g.addProperty("paid", 0);
        g.addProperty("createTime", now().substring(0, 19));
        g.addProperty("ip", req.ip);
        store.insert("goRecords", g);
        g.addProperty("number", new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + String.format("%06d", id(g)));
        return id(g);
    }

    private void open(JsonObject b, int n) {
        if (num(b, "isOver") != 0 || left(b) < n) {
            throw new StubServer.Fail("本期剩余人次不足，请重新购买");
        }
    }

    /** The session user's buy (recordId) not paid yet, its batch still open for it. */
    private JsonObject unpaid(JsonObject user, Req req) {
        JsonObject g = store.find("goRecords", "id", req.lng("recordId", -1));
        if (g == null || !Store.is(g, "userId", id(user))) {
            throw new StubServer.Fail("订单不存在");
        }
        if (Store.is(g, "paid", 1)) {
            throw new StubServer.Fail("该订单已支付");
        }
        open(batch(lng(g, "batchId")), num(g, "gocishu"));
        return g;
    }

    private Object walletGoPay(Req req) {
        JsonObject user = req.user();
        JsonObject g = unpaid(user, req);
        pay.payFromWallet(user, g.get("money").getAsDouble(), "一元夺宝");
        g.addProperty("payWay", "余额支付");
        settle(g, now());
        return null;
    }

    /** A request to the outside payment service for the buy; nothing is paid until it confirms. */
    private JsonObject payRequest(Req req) {
        JsonObject user = req.user();
        JsonObject g = unpaid(user, req);
        JsonObject b = batch(lng(g, "batchId"));
        JsonObject p = new JsonObject();
        p.addProperty("userId", id(user));
        p.addProperty("goRecordId", id(g));
        p.addProperty("amount", g.get("money").getAsDouble());
        p.addProperty("subject", "一元夺宝(第" + num(b, "qishu") + "期)" + str(goodsOf(b), "name"));
        p.addProperty("paid", 0);
        p.addProperty("time", now().substring(0, 19));
        store.insert("payRequests", p);
        p.addProperty("tradeNo", "G" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + id(p));
        return p;
    }

    /** A buy paid at time gets the batch's next codes; the one that fills the batch draws it. */
    private void settle(JsonObject g, String time) {
        JsonObject b = batch(lng(g, "batchId"));
        long from = FIRST_CODE + num(b, "zongcishu") - left(b);
        List<String> codes = new ArrayList<>();
        for (int i = 0; i < num(g, "gocishu"); i++) {
            codes.add(String.valueOf(from + i));
        }
        g.addProperty("goucode", String.join(",", codes));
        g.addProperty("payTime", time);
        g.addProperty("paid", 1);
        if (left(b) == 0) {
            draw(b, time);
        }
    }

    /** Draws a full batch from the last paid buys up to time, and opens the goods' next batch. */
    private void draw(JsonObject b, String time) {
        List<JsonObject> last = store.where("goRecords", g -> Store.is(g, "paid", 1) && str(g, "payTime").compareTo(time) <= 0);
        last.sort(Comparator.comparing((JsonObject g) -> str(g, "payTime")).reversed());
        long sum = 0;
        JsonArray content = new JsonArray();
        for (JsonObject g : last.subList(0, Math.min(LAST, last.size()))) {
            long times = Long.parseLong(str(g, "payTime").substring(11).replaceAll("\\D", ""));
            sum += times;
            JsonObject goods = goodsOf(batch(lng(g, "batchId")));
            JsonObject c = new JsonObject();
            c.addProperty("id", id(g));
            c.addProperty("goodsId", id(goods));
            c.addProperty("goodsName", str(goods, "name"));
            c.addProperty("userId", lng(g, "userId"));
            c.addProperty("userName", name(user(lng(g, "userId"))));
            c.add("gocishu", g.get("gocishu"));
            c.add("payTime", g.get("payTime"));
            c.addProperty("times", times);
            content.add(c);
        }
        String code = String.valueOf(sum % num(b, "zongcishu") + FIRST_CODE);
        b.addProperty("q_counttime", String.valueOf(sum));
        b.addProperty("q_content", content.toString());
        b.addProperty("q_code", code);
        b.addProperty("q_end_time", time.substring(0, 19));
        b.addProperty("isOver", 2);
        for (JsonObject g : buys(b, 0)) {
            if (("," + str(g, "goucode") + ",").contains("," + code + ",")) {
                g.addProperty("iswin", 1);
                if (!g.has("status")) {
                    g.addProperty("status", 2);
                }
                b.addProperty("winRecordId", id(g));
            }
        }
        JsonObject goods = goodsOf(b);
        if (store.where("goBatches", o -> Store.is(o, "goodsId", id(goods)) && Store.is(o, "isOver", 0)).isEmpty()
                && Store.is(goods, "enable", 1)) {
            JsonObject next = new JsonObject();
            next.addProperty("goodsId", id(goods));
            next.addProperty("qishu", num(b, "qishu") + 1);
            next.addProperty("zongcishu", num(goods, "price") / num(goods, "goMoney"));
            next.addProperty("isOver", 0);
            next.addProperty("createTime", time.substring(0, 19));
            store.insert("goBatches", next);
            goods.addProperty("nowqishu", num(b, "qishu") + 1);
        }
    }

    // ---------------------------------------------------------------- a user's buys and wins

    /** A user's buy in a batch as GoOrder: the batch, the buy and all the user's places in it. */
    private JsonObject order(JsonObject g) {
        JsonObject b = batch(lng(g, "batchId"));
        JsonObject v = view(b);
        v.addProperty("id", id(g));
        v.addProperty("recordId", id(g));
        v.addProperty("batchId", id(b));
        v.addProperty("number", str(g, "number"));
        v.addProperty("gocishu", places(buys(b, lng(g, "userId"))));
        v.addProperty("status", num(g, "status"));
        v.addProperty("iswin", num(g, "iswin"));
        return v;
    }

    /** The batches a user bought in, newest buy first; isOver 0 all, 1 not drawn yet, 2 drawn. */
    private Object buyHistory(long userId, int isOver, Req req) {
        List<JsonObject> mine = store.where("goRecords", g -> Store.is(g, "userId", userId) && Store.is(g, "paid", 1));
        mine.sort(Comparator.comparing((JsonObject g) -> str(g, "payTime")).reversed());
        Map<Long, JsonObject> byBatch = new LinkedHashMap<>();
        for (JsonObject g : mine) {
            boolean drawn = Store.is(batch(lng(g, "batchId")), "isOver", 2);
            if (isOver == 0 || drawn == (isOver == 2)) {
                byBatch.putIfAbsent(lng(g, "batchId"), g);
            }
        }
        List<JsonObject> page = new ArrayList<>();
        for (JsonObject g : Store.page(new ArrayList<>(byBatch.values()), req.num("pagerNo", 1), req.num("pagerSize", 10))) {
            page.add(order(g));
        }
        return page;
    }

    /** A user's won buys, newest draw first; of one status (2..5) when status is not 0. */
    private Object winHistory(long userId, int status, Req req) {
        List<JsonObject> won = store.where("goRecords", g -> Store.is(g, "userId", userId) && Store.is(g, "iswin", 1)
                && (status == 0 || Store.is(g, "status", status)));
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject g : won) {
            rows.add(order(g));
        }
        rows.sort(Comparator.comparing((JsonObject o) -> str(o, "q_end_time")).reversed());
        return Store.page(rows, req.num("pagerNo", 1), req.num("pagerSize", 10));
    }

    private Object winCount(Req req) {
        long userId = id(req.user());
        int[] n = new int[6];
        for (JsonObject g : store.where("goRecords", g -> Store.is(g, "userId", userId) && Store.is(g, "iswin", 1))) {
            n[num(g, "status")]++;
        }
        JsonObject c = new JsonObject();
        c.addProperty("waitAddAddress", n[2]);
        c.addProperty("waitSend", n[3]);
        c.addProperty("waitReceive", n[4]);
        c.addProperty("finished", n[5]);
        return c;
    }

    /** The session user's won buy named by recordId. */
    private JsonObject winRecord(Req req) {
        long userId = id(req.user());
        JsonObject g = store.find("goRecords", "id", req.lng("recordId", -1));
        if (g == null || !Store.is(g, "userId", userId) || !Store.is(g, "iswin", 1)) {
            throw new StubServer.Fail("订单不存在");
        }
        return g;
    }

    /** The won buy as WinOrder: its state, address and shipping. */
    private JsonObject winOrder(JsonObject g) {
        JsonObject v = order(g);
        for (String f : new String[]{"payTime", "name", "phone", "address", "remark", "deliveryName", "deliveryCode",
                "deliveryNum", "sendTime", "receiveTime"}) {
            v.addProperty(f, str(g, f));
        }
        return v;
    }

    private Object setWinGoAddr(Req req) {
        JsonObject g = winRecord(req);
        if (num(g, "status") != 2) {
            throw new StubServer.Fail("该订单已确认收货地址");
        }
        JsonObject a = store.find("addresses", "id", req.lng("addressId", -1));
        if (a == null || !Store.is(a, "userId", lng(g, "userId"))) {
            throw new StubServer.Fail("地址不存在");
        }
        for (String f : new String[]{"name", "phone", "address"}) {
            g.addProperty(f, str(a, f));
        }
        g.addProperty("remark", req.str("remark") == null ? "" : req.str("remark"));
        g.addProperty("status", 3);
        return null;
    }

    private Object receiveWinGoods(Req req) {
        JsonObject g = winRecord(req);
        if (num(g, "status") != 4) {
            throw new StubServer.Fail("该订单还未发货");
        }
        g.addProperty("status", 5);
        g.addProperty("receiveTime", now().substring(0, 19));
        return null;
    }

    // ---------------------------------------------------------------- binding a phone

    private Object bindingCaptcha(Req req) {
        String phone = phone(req);
        String code = String.format("%06d", random.nextInt(1000000));
        store.smsCodes.put(phone, code);
        System.out.println("SMS to " + phone + ": " + code);
        return null;
    }

    private Object bindMobile(Req req) {
        String phone = phone(req);
        if (!req.need("captcha").equals(store.smsCodes.get(phone))) {
            throw new StubServer.Fail("短信验证码错误");
        }
        store.smsCodes.remove(phone);
        req.user().addProperty("mobile", phone);
        return null;
    }

    /** The phone (userName) to bind to the session user: well formed and no other user's. */
    private String phone(Req req) {
        long userId = id(req.user());
        String phone = req.need("userName");
        if (!phone.matches("1\\d{10}")) {
            throw new StubServer.Fail("手机号格式错误");
        }
        if (!store.where("users", u -> id(u) != userId && (Store.is(u, "name", phone) || Store.is(u, "mobile", phone))).isEmpty()) {
            throw new StubServer.Fail("该手机号已被绑定");
        }
        return phone;
    }

    // ---------------------------------------------------------------- helpers

    private JsonObject user(long userId) {
        return store.get("users", "id", userId, "用户不存在");
    }

    /** The name a user is shown by. */
    private static String name(JsonObject user) {
        return str(user, "realName").isEmpty() ? str(user, "name") : str(user, "realName");
    }

    private static long id(JsonObject row) {
        return row.get("id").getAsLong();
    }

    private static long lng(JsonObject row, String field) {
        JsonElement e = row.get(field);
        return e == null || e.isJsonNull() ? 0 : e.getAsLong();
    }

    private static int num(JsonObject row, String field) {
        return (int) lng(row, field);
    }

    private static String str(JsonObject row, String field) {
        JsonElement e = row.get(field);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    /** Now to the millisecond: the pay times the draw sums. */
    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date());
    }
}
