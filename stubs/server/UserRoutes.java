package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Comparator;
import java.util.List;
import java.util.Random;
import java.util.UUID;

/**
 * Part of the server stand-in: the user side - login, captchas and registration, user info and
 * head image, daily sign-in with points, and system messages.
 */
class UserRoutes {

    private static final Random RANDOM = new Random();
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    static void register(StubServer server) {
        Store store = server.store();

        server.route("service2/login", req -> {
            JsonObject user = store.get("users", "name", req.need("name"), "该用户不存在");
            if (!Store.is(user, "pass", req.need("pass"))) {
                throw new StubServer.Fail("密码错误");
            }
            return login(store, user);
        });
        server.route("weidian/tencentLogin", req -> {
            String unionid = req.need("unionid");
            JsonObject user = store.find("users", "unionid", unionid);
            if (user == null) {
                String nickname = req.str("nickname") == null ? "" : req.str("nickname");
                user = store.insert("users", newUser(nickname, ""));
                user.addProperty("unionid", unionid);
                user.addProperty("realName", nickname);
            }
            user.addProperty("device", req.str("device"));
            return login(store, user);
        });

        server.route("weidian/findImageCaptcha", req -> {
            String token = UUID.randomUUID().toString().replace("-", "");
            String code = digits(4);
            store.captchas.put(token, code);
            System.out.println("Image captcha " + token + ": " + code);
            JsonObject captcha = new JsonObject();
            captcha.addProperty("imageCaptchaToken", token);
            captcha.addProperty("imageCaptchaUrl", server.url() + "captcha/" + token);
            return captcha;
        });
        server.route("weidiangg/getRegCaptcha", req -> {
            String phone = req.need("userName");
            checkCaptcha(req);
            if (store.find("users", "name", phone) != null) {
                throw new StubServer.Fail("该手机号已注册");
            }
            String code = digits(6);
            store.smsCodes.put(phone, code);
            System.out.println("SMS to " + phone + ": " + code);
            return null;
        });
        server.route("weidiangg/regist", req -> {
            String phone = req.need("userName");
            String pass = req.need("pass");
            if (!req.need("code").equals(store.smsCodes.get(phone))) {
                throw new StubServer.Fail("短信验证码错误");
            }
            if (store.find("users", "name", phone) != null) {
                throw new StubServer.Fail("该手机号已注册");
            }
            store.smsCodes.remove(phone);
            return view(store.insert("users", newUser(phone, pass)));
        });
        server.route("service2/getBackCode", req -> {
            String phone = req.need("name");
            checkCaptcha(req);
            JsonObject user = store.get("users", "name", phone, "该手机号未注册");
            String pass = digits(6);
            user.addProperty("pass", pass);
            System.out.println("SMS to " + phone + ": new password " + pass);
            return null;
        });

        server.route("service2/getUser", req -> view(req.user()));
        server.route("service2/changeUserInfo", req -> {
            JsonObject user = req.user();
            for (String field : new String[]{"realName", "pass", "email", "weixin"}) {
                String value = req.str(field);
                if (value != null && !value.isEmpty()) {
                    user.addProperty(field, value);
                }
            }
            if (req.str("sex") != null && !req.str("sex").isEmpty()) {
                user.addProperty("sex", req.num("sex", 0));
            }
            return view(user);
        });
        server.route("weidian/updateUserImage", req -> {
            JsonObject user = req.user();
            String image = req.str("image");
            if ((image == null || image.isEmpty()) && req.files.containsKey("file")) {
                // The older screens post the image bytes themselves as the part "file".
                image = keep(server, req, "file", "head.png");
            }
            if (image == null || image.isEmpty()) {
                throw new StubServer.Fail("image不能为空");
            }
            user.addProperty("image", image);
            return view(user);
        });
        server.route("YmUpload_image", req -> {
            if (req.files.isEmpty()) {
                throw new StubServer.Fail("请选择图片");
            }
            String part = req.files.keySet().iterator().next();
            return keep(server, req, part, req.str("fileFileName"));
        });

        server.route("weidian/signSetList", req -> signSets(store));
        server.route("weidian/getLastSign", req -> {
            JsonObject last = lastSign(store, req.user());
            if (last == null) {
                // Never signed: a streak of 0 long ago, so the screen offers day 1.
                last = new JsonObject();
                last.addProperty("createDate", "1970-01-01 00:00:00");
                last.addProperty("days", 0);
            }
            return last;
        });
        server.route("weidian/userSign", req -> {
            JsonObject user = req.user();
            JsonObject last = lastSign(store, user);
            LocalDate today = LocalDate.now();
            LocalDate lastDay = last == null ? null : LocalDate.parse(last.get("createDate").getAsString().substring(0, 10));
            if (today.equals(lastDay)) {
                throw new StubServer.Fail("今天已经签到过了，明天再来吧");
            }
            int days = today.minusDays(1).equals(lastDay) ? last.get("days").getAsInt() + 1 : 1;
            // Settings are day 1..n of a cycle: a streak of 9 days with 7 settings earns day 2's points.
            List<JsonObject> sets = signSets(store);
            int point = sets.isEmpty() ? 0 : sets.get((days - 1) % sets.size()).get("point").getAsInt();
            user.addProperty("integral", intOf(user, "integral") + point);
            JsonObject sign = new JsonObject();
            sign.addProperty("userId", id(user));
            sign.addProperty("createDate", today.toString()); // the older screen compares it with yyyy-MM-dd
            sign.addProperty("days", days);
            sign.addProperty("point", point);
            store.insert("signs", sign);
            JsonObject history = new JsonObject();
            history.addProperty("userId", id(user));
            history.addProperty("types", "每日签到");
            history.addProperty("oparator", "连续签到" + days + "天");
            history.addProperty("userScore", point);
            history.addProperty("createDate", now());
            store.insert("pointHistory", history);
            return sign;
        });
        server.route("weidian/userSignList", req -> newestFirst(store, "signs", req));
        server.route("weidian/userPointList", req -> newestFirst(store, "pointHistory", req));

        server.route("weidian/getSysmsgList", req -> {
            long userId = id(req.user());
            List<JsonObject> rows = store.where("messages", m -> !Store.is(m, "isDelete", "1"));
            rows.sort(Comparator.comparing((JsonObject m) -> m.getAsJsonObject("msgContent").get("sendDate").getAsString()).reversed());
            List<JsonObject> page = Store.page(rows, req.num("pageNo", 1), req.num("pageSize", 10));
            page.replaceAll(m -> message(m, userId));
            return page;
        });
        server.route("weidian/getUnReadMsg", req -> {
            if (req.str("sessionId") == null || req.str("sessionId").isEmpty()) {
                return 0; // nobody logged in yet: nothing unread
            }
            long userId = id(req.user());
            return store.where("messages", m -> !Store.is(m, "isDelete", "1")
                    && "0".equals(message(m, userId).get("readFlag").getAsString())).size();
        });
        // The message detail (WebActivity): marks the message read for the session's user.
        server.route("service2/getUserMsg", req -> {
            long userId = id(req.user());
            JsonObject msg = store.get("messages", "id", req.lng("id", 0), "消息不存在");
            if (!msg.has("readers")) {
                msg.add("readers", new JsonArray());
            }
            if (!"1".equals(message(msg, userId).get("readFlag").getAsString())) {
                msg.getAsJsonArray("readers").add(userId);
            }
            return message(msg, userId);
        });
    }

    /** Starts a new session for the user and answers the user with its sessionId. */
    private static JsonObject login(Store store, JsonObject user) {
        String sessionId = UUID.randomUUID().toString().replace("-", "");
        store.sessions.put(sessionId, user);
        user.addProperty("sessionId", sessionId);
        return view(user);
    }

    private static JsonObject newUser(String name, String pass) {
        JsonObject user = new JsonObject();
        user.addProperty("name", name);
        user.addProperty("pass", pass);
        user.addProperty("realName", "");
        user.addProperty("image", "");
        user.addProperty("integral", 0);
        user.addProperty("money", 0.0);
        user.addProperty("sex", 0);
        user.addProperty("email", "");
        user.addProperty("weixin", "");
        user.addProperty("sessionId", "");
        return user;
    }

    /** The user as answered: every field but the password. */
    private static JsonObject view(JsonObject user) {
        JsonObject copy = Store.copy(user);
        copy.remove("pass");
        copy.remove("unionid");
        return copy;
    }

    /** Checks the image captcha the request names; a used or wrong one is gone (code 0: the app reloads it). */
    private static void checkCaptcha(Req req) {
        String code = req.store.captchas.remove(req.need("imageCaptchaToken"));
        if (code == null || !code.equals(req.need("imageCaptchaCode"))) {
            throw new StubServer.Fail("图形验证码错误");
        }
    }

    /** Keeps an uploaded part's bytes under a new name and answers its URL under this server. */
    private static String keep(StubServer server, Req req, String part, String fileName) {
        String name = fileName == null ? req.fileNames.get(part) : fileName;
        int dot = name == null ? -1 : name.lastIndexOf('.');
        name = "img" + req.store.nextId() + (dot < 0 ? ".jpg" : name.substring(dot));
        server.files.put("upload/" + name, req.files.get(part));
        return server.url() + "upload/" + name;
    }

    private static List<JsonObject> signSets(Store store) {
        List<JsonObject> sets = store.where("signSets", s -> true);
        sets.sort(Comparator.comparingInt(s -> s.get("days").getAsInt()));
        return sets;
    }

    private static JsonObject lastSign(Store store, JsonObject user) {
        JsonObject last = null;
        for (JsonObject sign : store.where("signs", s -> Store.is(s, "userId", id(user)))) {
            if (last == null || id(sign) > id(last)) {
                last = sign;
            }
        }
        return last;
    }

    /** The session user's rows of a table, newest first, page pageNo of 10. */
    private static List<JsonObject> newestFirst(Store store, String table, Req req) {
        long userId = id(req.user());
        List<JsonObject> rows = store.where(table, r -> Store.is(r, "userId", userId));
        rows.sort(Comparator.comparingLong(UserRoutes::id).reversed());
        return Store.page(rows, req.num("pageNo", 1), 10);
    }

    /** A message as the user sees it: readFlag "1" when the user has read it, else "0". */
    private static JsonObject message(JsonObject msg, long userId) {
        JsonObject copy = Store.copy(msg);
        boolean read = false;
        if (copy.has("readers")) {
            for (JsonElement reader : copy.getAsJsonArray("readers")) {
                read |= reader.getAsLong() == userId;
            }
            copy.remove("readers");
        }
        copy.addProperty("readFlag", read ? "1" : "0");
        copy.addProperty("receiverId", String.valueOf(userId));
        return copy;
    }

    private static long id(JsonObject row) {
        return row.get("id").getAsLong();
    }

    private static int intOf(JsonObject row, String field) {
        JsonElement e = row.get(field);
        return e == null || e.isJsonNull() ? 0 : e.getAsInt();
    }

    private static String digits(int n) {
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < n; i++) {
            s.append(RANDOM.nextInt(10));
        }
        return s.toString();
    }

    private static String now() {
        return LocalDateTime.now().format(TIME);
    }
}
