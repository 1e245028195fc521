package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.function.Function;
import java.util.function.Predicate;

/**
 * Part of the server stand-in: the catalogue (categories, ads, shops, products, specs and goods,
 * delivery types, search and hot keys) and the product and shop favourites.
 */
class CatalogRoutes {

    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    static void register(StubServer server) {
        Store st = server.store();

        // 首页
        server.route("weidian/cateGoryList", req -> st.table("categories"));
        server.route("weidian/adList", req -> {
            List<JsonObject> ads = st.where("ads", a -> Store.is(a, "type", req.num("type", 0)));
            ads.sort(Comparator.comparingInt(a -> a.get("sort").getAsInt()));
            return Store.page(ads, 1, req.num("num", 5));
        });
        server.route("weidian/topProduct", req -> promos(st, req, flag("top"), "saleCount"));
        server.route("weidian/bestProduct", req -> promos(st, req, flag("best").and(inCategory(req)), "saleCount"));
        server.route("weidian/cashBackProduct", req -> promos(st, req, p -> num(p, "backMoney") > 0, "backMoney"));
        server.route("weidian/getBackPromotion", req -> {
            JsonObject p = product(st, req.lng("productId", 0));
            if (num(p, "backMoney") <= 0) {
                throw new StubServer.Fail(-1, "该商品暂无返现活动");
            }
            return promo(st, p);
        });
        server.route("weidian/agentProductList", req -> page(req, "pageSize", sorted(st.where("products",
                p -> Store.is(p, "attribute", req.num("attribute", 2)) && inCategory(req).test(p)), "createTime", true), p -> info(st, p)));
        server.route("weidian/bestShop", req -> page(req, "pageSize", st.where("shops",
                s -> Store.is(s, "best", 1) && shopInCategory(st, s, req)), s -> shopWithProducts(st, s)));
        server.route("weidian/agentShop", req -> page(req, "pageSize", st.where("shops",
                s -> Store.is(s, "agent", 1) && shopInCategory(st, s, req)), s -> shopWithProducts(st, s)));
        server.route("weidian/cbrlShop", req -> page(req, "pageSize", st.where("shops",
                s -> Store.is(s, "isspread", 1) && shopInCategory(st, s, req)), s -> {
            JsonObject c = new JsonObject();
            c.addProperty("shopId", s.get("id").getAsLong());
            c.add("title", s.get("cbrlTitle"));
            c.add("image", s.get("image"));
            c.add("discMsg", s.get("discMsg"));
            return c;
        }));

        // 搜索
        server.route("ShopSearch_mobileShopList", req -> page(req, "pageSize", st.where("shops",
                s -> matches(req.str("keywords"), s.get("name").getAsString() + " " + s.get("introduce").getAsString())),
                s -> shopInfo(st, s)));
        server.route("Shop_mobileProductList", req -> {
            String keywords = req.str("keywords");
            for (JsonObject key : st.where("hotKeys", k -> keywords != null && keywords.trim().equals(k.get("name").getAsString()))) {
                key.addProperty("hot", key.get("hot").getAsInt() + 1);
            }
            // orderType is "<field>_<asc|desc>": newOn (上架时间), sale (销量) or price.
            String[] order = (req.str("orderType") == null ? "newOn_desc" : req.str("orderType")).split("_");
            String field = order[0].startsWith("price") ? "price" : order[0].startsWith("sale") ? "saleCount" : "createTime";
            List<JsonObject> found = sorted(st.where("products", p -> matches(keywords, p.get("name").getAsString())),
                    field, order.length < 2 || !order[1].equalsIgnoreCase("asc"));
            List<JsonObject> rows = page(req, "row", found, p -> info(st, p));
            if (rows.isEmpty()) {
                throw new StubServer.Fail(-1, req.num("pageNo", 1) <= 1 ? "没有找到相关商品" : "没有更多商品了");
            }
            return rows;
        });
        server.route("weidian/hotKeyList", req -> page(req, "pageSize",
                st.where("hotKeys", k -> req.str("pid") == null || Store.is(k, "pid", req.lng("pid", 0))), k -> key(k)));
        server.route("weidian/topKeys", req -> page(req, "pageSize",
                sorted(st.where("hotKeys", k -> !Store.is(k, "pid", 0)), "hot", true), k -> key(k)));

        // 商品详情
        server.route("weidian/getProduct", req -> info(st, product(st, req.lng("id", 0))));
        server.route("service2/getProductSpecList", req -> {
            List<JsonObject> specs = new ArrayList<>();
            for (JsonObject s : st.where("specs", s -> Store.is(s, "productId", req.lng("productId", 0)))) {
                JsonObject spec = Store.copy(s);
                for (JsonElement v : spec.getAsJsonArray("specValueList")) {
                    v.getAsJsonObject().add("specId", s.get("id"));
                    v.getAsJsonObject().add("specName", s.get("name"));
                }
                specs.add(spec);
            }
            return specs;
        });
        server.route("service2/getGoodsList", req -> {
            List<JsonObject> goods = new ArrayList<>();
            for (JsonObject g : st.where("goods", g -> Store.is(g, "productId", req.lng("productId", 0)))) {
                JsonObject bean = Store.copy(g);
                bean.add("goodsId", g.get("productId"));
                goods.add(bean);
            }
            return goods;
        });
        server.route("service2/getGoodsSpecVal", req -> {
            JsonObject goods = st.get("goods", "id", req.lng("goodsId", 0), "该规格不存在");
            StringBuilder text = new StringBuilder();
            for (JsonElement id : goods.getAsJsonArray("specValueList")) {
                for (JsonObject spec : st.where("specs", s -> Store.is(s, "productId", goods.get("productId").getAsLong()))) {
                    for (JsonElement v : spec.getAsJsonArray("specValueList")) {
                        if (v.getAsJsonObject().get("id").getAsLong() == id.getAsLong()) {
                            text.append(text.length() == 0 ? "" : " ").append(spec.get("name").getAsString())
                                    .append(':').append(v.getAsJsonObject().get("value").getAsString());
                        }
                    }
                }
            }
            return text.toString();
        });
        server.route("service2/shopDeliveryList", req -> st.where("deliveryTypes", d -> Store.is(d, "shopId", req.lng("shopId", 0))));

        // 店铺
        server.route("weidian/getShop", req -> shopInfo(st, st.get("shops", "id", req.lng("id", 0), "店铺不存在")));
        server.route("weidian/foodTypeByShop", req -> st.where("footTypes", t -> Store.is(t, "shopId", req.lng("shopId", 0))));
        server.route("weidian/foodInfoByFoodType", req -> page(req, "pageSize", sorted(st.where("products",
                p -> Store.is(p, "shopId", req.lng("shopId", 0))
                        && (req.lng("foodTypeId", 0) == 0 || Store.is(p, "footTypeId", req.lng("foodTypeId", 0)))),
                "createTime", true), p -> info(st, p)));
        server.route("weidian/getProductCount", req -> st.where("products", p -> Store.is(p, "shopId", req.lng("shopId", 0))).size());

        // 收藏
        server.route("weidian/collectProduct", req -> {
            long userId = req.user().get("id").getAsLong();
            long productId = product(st, req.lng("productId", 0)).get("id").getAsLong();
            return collect(st, "collectProducts", userId, "productId", productId, "您已经收藏过该商品");
        });
        server.route("weidian/collectProductList", req -> {
            long userId = req.user().get("id").getAsLong();
            return page(req, "pageSize", mine(st, "collectProducts", userId), c -> {
                JsonObject row = new JsonObject();
                row.add("id", c.get("id"));
                row.add("foodInfoId", c.get("productId"));
                JsonObject p = st.find("products", "id", c.get("productId").getAsLong());
                row.add("product", p == null ? null : info(st, p));
                return row;
            });
        });
        server.route("weidian/cancelCollProduct", req -> uncollect(st, req, "collectProducts", "收藏记录不存在"));
        server.route("weidian/collectShop", req -> {
            long userId = req.user().get("id").getAsLong();
            long shopId = st.get("shops", "id", req.lng("shopId", 0), "店铺不存在").get("id").getAsLong();
            return collect(st, "collectShops", userId, "shopId", shopId, "您已经收藏过该店铺");
        });
        server.route("weidian/collectShopList", req -> {
            long userId = req.user().get("id").getAsLong();
            return page(req, "pageSize", mine(st, "collectShops", userId), c -> {
                JsonObject row = new JsonObject();
                row.add("id", c.get("id"));
                row.add("shopId", c.get("shopId"));
                JsonObject s = st.find("shops", "id", c.get("shopId").getAsLong());
                row.add("shop", s == null ? null : shopInfo(st, s));
                return row;
            });
        });
        server.route("service2/lessCollect", req -> uncollect(st, req, "collectShops", "收藏记录不存在"));
    }

    private static double num(JsonObject row, String field) {
        JsonElement e = row.get(field);
        return e == null || e.isJsonNull() ? 0 : e.getAsDouble();
    }

    private static Predicate<JsonObject> flag(String field) {
        return p -> num(p, field) == 1;
    }

    /** A categoryId of 0 or none is the app's "全部". */
    private static Predicate<JsonObject> inCategory(Req req) {
        long categoryId = req.lng("categoryId", 0);
        return p -> categoryId == 0 || Store.is(p, "categoryId", categoryId);
    }

    /** A shop is in a category by its own category or by any of its products. */
    private static boolean shopInCategory(Store st, JsonObject shop, Req req) {
        long categoryId = req.lng("categoryId", 0);
        return categoryId == 0 || Store.is(shop, "categoryId", categoryId) || !st.where("products",
                p -> Store.is(p, "shopId", shop.get("id").getAsLong()) && Store.is(p, "categoryId", categoryId)).isEmpty();
    }

    /** Every word of the keywords must occur in the text; no keywords match everything. */
    private static boolean matches(String keywords, String text) {
        for (String word : keywords == null ? new String[0] : keywords.trim().split("\\s+")) {
            if (!text.toLowerCase().contains(word.toLowerCase())) {
                return false;
            }
        }
        return true;
    }

    private static List<JsonObject> sorted(List<JsonObject> rows, String field, boolean desc) {
        Comparator<JsonObject> by = field.equals("createTime")
                ? Comparator.comparing(r -> r.get(field).getAsString()) : Comparator.comparingDouble(r -> num(r, field));
        rows.sort(desc ? by.reversed() : by);
        return rows;
    }

    /** One page (pageNo from 1, size from the given field, default 10) of the rows, each shaped by the view. */
    private static List<JsonObject> page(Req req, String sizeField, List<JsonObject> rows, Function<JsonObject, JsonObject> view) {
        int size = req.num(sizeField, 10);
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject row : Store.page(rows, Math.max(1, req.num("pageNo", 1)), size <= 0 ? 10 : size)) {
            out.add(view.apply(row));
        }
        return out;
    }

    private static JsonObject product(Store st, long id) {
        return st.get("products", "id", id, "商品不存在或已下架");
    }

    /** A product as entry/ProductInfo reads it, with its shop category's name. */
    private static JsonObject info(Store st, JsonObject p) {
        JsonObject info = Store.copy(p);
        JsonObject type = st.find("footTypes", "id", p.get("footTypeId").getAsLong());
        info.addProperty("footTypeName", type == null ? "" : type.get("name").getAsString());
        return info;
    }

    /** A product as entry/Product reads it: rebate, its end time (endDays from today) and the product. */
    private static JsonObject promo(Store st, JsonObject p) {
        JsonObject promo = new JsonObject();
        promo.add("productId", p.get("id"));
        promo.addProperty("backMoney", num(p, "backMoney"));
        promo.addProperty("endDate", num(p, "backMoney") <= 0 ? null
                : LocalDateTime.of(LocalDate.now().plusDays((long) num(p, "endDays")), java.time.LocalTime.of(23, 59, 59)).format(TIME));
        promo.add("product", info(st, p));
        // The older screens read the rebate activity itself as "promotion".
        JsonObject promotion = new JsonObject();
        promotion.add("id", p.get("id"));
        promotion.addProperty("name", "返现" + num(p, "backMoney") + "元");
        promotion.addProperty("enable", num(p, "backMoney") > 0 ? 1 : 0);
        promo.add("promotion", promotion);
        return promo;
    }

    private static List<JsonObject> promos(Store st, Req req, Predicate<JsonObject> test, String field) {
        return page(req, "pageSize", sorted(st.where("products", test), field, true), p -> promo(st, p));
    }

    private static JsonObject key(JsonObject k) {
        JsonObject key = new JsonObject();
        key.add("id", k.get("id"));
        key.add("name", k.get("name"));
        key.add("image", k.get("image"));
        return key;
    }

    /** A shop as entry/ShopInfo reads it, with how many users keep it as a favourite. */
    private static JsonObject shopInfo(Store st, JsonObject s) {
        JsonObject shop = Store.copy(s);
        shop.addProperty("collectCount", st.where("collectShops", c -> Store.is(c, "shopId", s.get("id").getAsLong())).size());
        return shop;
    }

    /** A shop as entry/Shop reads it: the shop, its three best-selling products and its origin. */
    private static JsonObject shopWithProducts(Store st, JsonObject s) {
        JsonObject shop = new JsonObject();
        shop.add("shopId", s.get("id"));
        shop.add("shop", shopInfo(st, s));
        JsonArray products = new JsonArray();
        for (JsonObject p : Store.page(sorted(st.where("products", p -> Store.is(p, "shopId", s.get("id").getAsLong())),
                "saleCount", true), 1, 3)) {
            products.add(info(st, p));
        }
        shop.add("productList", products);
        shop.add("origin", s.get("origin"));
        shop.add("country", s.get("country"));
        return shop;
    }

    private static Object collect(Store st, String table, long userId, String field, long id, String again) {
        if (!st.where(table, c -> Store.is(c, "userId", userId) && Store.is(c, field, id)).isEmpty()) {
            throw new StubServer.Fail(again);
        }
        JsonObject row = new JsonObject();
        row.addProperty("userId", userId);
        row.addProperty(field, id);
        row.addProperty("createTime", LocalDateTime.now().format(TIME));
        return st.insert(table, row).get("id").getAsLong();
    }

    /** The user's favourites, newest first. */
    private static List<JsonObject> mine(Store st, String table, long userId) {
        List<JsonObject> rows = st.where(table, c -> Store.is(c, "userId", userId));
        rows.sort(Comparator.comparingLong((JsonObject c) -> c.get("id").getAsLong()).reversed());
        return rows;
    }

    /** Removes the session user's favourite whose record id is sent as id. */
    private static Object uncollect(Store st, Req req, String table, String missing) {
        long userId = req.user().get("id").getAsLong();
        long id = req.lng("id", 0);
        if (!st.table(table).removeIf(c -> Store.is(c, "id", id) && Store.is(c, "userId", userId))) {
            throw new StubServer.Fail(missing);
        }
        return null;
    }
}
