// Stand-in for the app's backend server, which cannot be had here: accounts, profile, follows, favourites, musician application.
package server;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static server.Db.*;
import static server.Server.get;
import static server.Server.post;

final class UserRoutes {
    private static final Map<String, String> OPENID_KEYS = Map.of("wechat", "wechat_open_id", "qq", "qq_openid", "weibo", "weibo_openid");

    static void register() {
        post("/api/user/login", r -> {
            JsonObject u = find("users", "mobile", r.need("mobile"));
            if (u == null) throw new Server.Fail("该手机号未注册");
            if (n(u, "fails") >= 10) throw new Server.Fail("010022", "密码错误次数过多，账号已锁定");
            if (!s(u, "password").equals(undes(r.p("password"), DES_KEY))) {
                int fails = n(u, "fails") + 1;
                u.addProperty("fails", fails);
                if (fails >= 10) throw new Server.Fail("010022", "密码错误次数过多，账号已锁定");
                if (fails >= 3) throw new Server.Fail("010021", "密码已连续错误" + fails + "次");
                throw new Server.Fail("密码错误");
            }
            u.addProperty("fails", 0);
            return signIn(r, u);
        });
        post("/api/user/code/verification/new", r -> {
            String mobile = r.need("mobile"), code = randomCode("0123456789", 6);
            Server.codes.put(mobile, code);
            System.out.println("server: SMS to " + mobile + ": verification code " + code);
            return null;
        });
        post("/api/user/register", r -> {
            String mobile = r.need("mobile");
            if (find("users", "mobile", mobile) != null) throw new Server.Fail("该手机号已注册");
            String password = password(r);
            checkCode(mobile, r.p("code"));
            JsonObject u = newUser("用户" + mobile.substring(Math.max(0, mobile.length() - 4)));
            u.addProperty("mobile", mobile);
            u.addProperty("password", password);
            return signIn(r, u);
        });
        post("/api/user/password/forget", r -> {
            JsonObject u = must("users", "mobile", r.need("mobile"), "该手机号用户");
            String password = password(r);
            checkCode(s(u, "mobile"), r.p("code"));
            u.addProperty("password", password);
            u.addProperty("fails", 0);
            return signIn(r, u);
        });
        post("/api/login/weibo/app", r -> third(r, "qq".equals(r.p("type")) ? "qq_openid" : "weibo_openid", r.need("uid")));
        post("/api/login/weixin/app/", r -> third(r, "wechat_open_id", "wx_" + r.need("code")));
        post("/api/autologin/third/app", r -> {
            String key = OPENID_KEYS.get(r.p("type"));
            JsonObject u = key == null ? null : find("users", key, r.need("openid"));
            if (u == null) throw new Server.Fail("第三方账号未登录过");
            return signIn(r, u);
        });
        get("/api/user/info", r -> userInfo(r.user()));
        get("/api/user/logout", r -> {
            r.logout();
            return null;
        });
        post("/api/user/info/update", r -> {
            JsonObject u = r.user();
            for (String k : new String[]{"img_id", "province_name", "city_name", "province_id", "city_id", "birthday", "declaration"}) {
                if (r.p(k) != null) u.addProperty(k, r.p(k));
            }
            if (r.p("img_url") != null) u.addProperty("head_img_url", r.p("img_url"));
            if (r.p("sex_name") != null) u.addProperty("sex", r.p("sex_name"));
            if (r.p("name") != null) u.addProperty("nickname", r.need("name"));
            return null;
        });
        post("/api/user/name/update", r -> {
            r.user().addProperty("nickname", r.need("name"));
            return null;
        });
        post("/api/user/feedback", r -> {
            add("feedback", obj("id", id(), "user_id", s(r.user(), "user_id"), "problem", r.need("problem"), "contact_way", r.p("contact_way"), "time", now()));
            return null;
        });
        get("/api/user/fans/list", r -> follows(r, "musician_id", "user_id"));
        get("/api/user/attention/list", r -> follows(r, "user_id", "musician_id"));
        get("/api/musician/level", r -> {
            JsonObject u = r.user();
            String id = s(u, "user_id");
            int fans = count("follows", f -> is(f, "musician_id", id)), discs = count("discs", x -> is(x, "musician_id", id));
            int exp = fans * 10 + discs * 50, level = Math.min(Math.min(fans / 10, discs), exp / 100) + 1;
            return obj("level", level, "shortExp", Math.max(0, level * 100 - exp), "shortFan", Math.max(0, level * 10 - fans),
                    "shortDisc", Math.max(0, level - discs));
        });

        post("/api/favorite/change", r -> {
            JsonObject u = r.user();
            String type = r.need("type"), id = r.need("id");
            if (!"disc".equals(type) && !"mv".equals(type) || target(type, id) == null) throw new Server.Fail("收藏对象不存在");
            List<JsonObject> mine = where("favorites", f -> is(f, "user_id", s(u, "user_id")) && is(f, "type", type) && is(f, "target_id", id));
            if (mine.isEmpty()) add("favorites", obj("id", id(), "user_id", s(u, "user_id"), "type", type, "target_id", id, "time", now()));
            else t("favorites").removeAll(mine);
            return null;
        });
        get("/api/favorite/list", r -> {
            JsonObject u = r.user();
            String type = r.need("type");
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject f : newest("favorites")) {
                JsonObject row = is(f, "user_id", s(u, "user_id")) && is(f, "type", type) ? target(type, s(f, "target_id")) : null;
                if (row == null) continue;
                JsonObject v = "disc".equals(type) ? disc(row, u) : mv(row, u);
                v.addProperty("page_id", s(f, "id"));
                out.add(v);
            }
            return list(page(out, "page_id", r.p("last_id"), r.i("page_size", 20)));
        });

        post("/api/members/in/info", r -> {
            List<JsonObject> mine = where("applications", a -> is(a, "user_id", s(r.user(), "user_id")));
            JsonObject a = mine.isEmpty() ? null : mine.get(mine.size() - 1);
            return obj("status", s(a, "status"), "contact_way", s(a, "contact_way"));
        });
        get("/api/members/type/list", r -> seed.get("member_types"));
        post("/api/members/in", r -> {
            JsonObject u = r.user();
            if (count("applications", a -> is(a, "user_id", s(u, "user_id")) && is(a, "status", "auditing")) > 0) throw new Server.Fail("申请正在审核中");
            JsonObject poster = must("files", "file_id", r.need("fileid"), "海报");
            String contact = r.need("contact");
            add("applications", obj("id", id(), "user_id", s(u, "user_id"), "musician_name", r.need("musician_name"), "typeid", r.need("typeid"),
                    "area", r.p("area"), "contact_way", contact, "introductions", r.p("introductions"), "poster_url", s(poster, "file_url"),
                    "status", "auditing", "time", now()));
            return obj("contact_way", contact);
        });
        post("/api/invitation/code/verification", r -> {
            JsonObject u = r.user();
            String code = undes(r.need("code"), s(u, "user_key"));
            JsonObject c = code == null ? null : find("invitation_codes", "code", code.trim().toUpperCase());
            if (c == null || !empty(s(c, "used_by"))) throw new Server.Fail("邀请码无效");
            c.addProperty("used_by", s(u, "user_id"));
            u.addProperty("type", "musician");
            return null;
        });
    }

    private static JsonObject signIn(Server.Req r, JsonObject u) {
        r.login(u);
        return userInfo(u);
    }

    /** The password as LoginActivity sends it: DES(password, DES_KEY). */
    private static String password(Server.Req r) {
        String password = undes(r.need("password"), DES_KEY);
        if (empty(password)) throw new Server.Fail("密码格式错误");
        return password;
    }

    private static void checkCode(String mobile, String code) {
        if (code == null || !code.equals(Server.codes.get(mobile))) throw new Server.Fail("验证码错误");
        Server.codes.remove(mobile);
    }

    private static JsonObject third(Server.Req r, String key, String openid) {
        JsonObject u = find("users", key, openid);
        if (u == null) {
            u = newUser("用户" + openid.substring(Math.max(0, openid.length() - 4)));
            u.addProperty(key, openid);
        }
        return signIn(r, u);
    }

    /** AttentionBean list: follows rows whose whoKey is musician_id (or me), showing the user in otherKey. */
    private static JsonObject follows(Server.Req r, String whoKey, String otherKey) {
        String who = empty(r.p("musician_id")) ? s(r.user(), "user_id") : r.p("musician_id");
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject f : newest("follows")) {
            JsonObject o = is(f, whoKey, who) ? user(s(f, otherKey)) : null;
            if (o == null) continue;
            out.add(obj("user_id", s(o, "user_id"), "name", s(o, "nickname"), "img_url", s(o, "head_img_url"), "declaration", s(o, "declaration"),
                    "type", s(o, "type"), "user_type", s(o, "type"), "musician_status", s(o, "musician_status"), "page_id", s(f, "id")));
        }
        return list(page(out, "page_id", r.p("last_id"), r.i("page_size", 20)));
    }
}
