// Stand-in for the app's backend server, which cannot be had here: musicians, follows, tip ranking and orders, message boards.
package server;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static server.Db.*;
import static server.Server.get;
import static server.Server.post;

final class MusicianRoutes {
    static void register() {
        get("/api/musician/list/recommend", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject u : where("users", u -> is(u, "type", "musician") && is(u, "is_recommend", "Y"))) {
                JsonObject v = musician(u, r.userOrNull());
                v.addProperty("first_letter", "");
                out.add(v);
            }
            return list(out);
        });
        get("/api/musician/list/all", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject u : where("users", u -> is(u, "type", "musician"))) out.add(musician(u, r.userOrNull()));
            out.sort(Comparator.comparing(v -> s(v, "first_letter")));
            return list(out);
        });
        get("/api/members/info", r -> {
            JsonObject u = user(r.need("id"));
            if (u == null || is(u, "musician_status", "ban")) throw new Server.Fail("010023", "该音乐人暂不可访问");
            return musician(u, r.userOrNull());
        });
        post("/api/musician/attention", r -> {
            JsonObject me = r.user(), m = must("users", "user_id", r.need("user_id"), "音乐人");
            if ("N".equals(r.p("type"))) t("follows").removeIf(f -> is(f, "user_id", s(me, "user_id")) && is(f, "musician_id", s(m, "user_id")));
            else follow(me, m);
            return musician(m, me);
        });
        post("/api/musician/list/attention", r -> {
            JsonObject me = r.user();
            for (String id : r.all("musician_id[]")) follow(me, must("users", "user_id", id, "音乐人"));
            return null;
        });
        get("/api/musician/release/list", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject d : DiscRoutes.byRelease(t("discs"))) if (is(d, "musician_id", r.p("user_id"))) out.add(disc(d, r.userOrNull()));
            return list(out);
        });
        post("/api/top/musician/tip", r -> {
            JsonObject m = user(r.need("id"));
            if (m == null || is(m, "type", "user")) throw new Server.Fail("040013", "打赏榜暂未开放");
            List<JsonObject> rank = ranking(where("incomes", x -> is(x, "user_id", s(m, "user_id")) && !is(x, "kind", "disc")));
            return list(page(rank, "page_id", r.p("last_id"), 20));
        });
        post("/api/tip/musician/order/create", r -> {
            JsonObject u = r.user(), m = must("users", "user_id", r.need("musician_id"), "音乐人");
            double price;
            try {
                price = Double.parseDouble(r.need("price"));
            } catch (NumberFormatException e) {
                price = 0;
            }
            if (price <= 0) throw new Server.Fail("打赏金额错误");
            String type = r.p("type"), name = targetName(type, target(type, r.p("type_id")));
            JsonObject o = order(u, "tip", s(m, "user_id"), 1, price, 0, name.isEmpty() ? s(m, "nickname") : name, type);
            o.addProperty("type_id", r.p("type_id"));
            return obj("order_no", s(o, "order_no"), "key", payInfo(u, o));
        });

        post("/api/musician/message/list", r -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject m : newest("leave_messages")) if (is(m, "musician_id", r.p("musician_id")) && !is(m, "removed", "Y")) rows.add(m);
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject m : page(rows, "message_id", r.p("last_id"), r.i("page_size", 20))) out.add(message(m));
            return list(out);
        });
        post("/api/musician/message/publish", r -> {
            JsonObject u = r.user(), m = must("users", "user_id", r.need("musician_id"), "音乐人");
            JsonObject parent = find("leave_messages", "message_id", r.p("parent_message_id"));
            return message(add("leave_messages", obj("message_id", id(), "musician_id", s(m, "user_id"), "user_id", s(u, "user_id"),
                    "parent_id", parent == null ? null : s(parent, "message_id"), "parent_user_id", parent == null ? null : s(parent, "user_id"),
                    "content", r.need("content"), "leave_time", now())));
        });
        post("/api/musician/message/remove", r -> {
            JsonObject u = r.user(), m = must("leave_messages", "message_id", r.need("message_id"), "留言");
            if (!is(m, "user_id", s(u, "user_id")) && !is(m, "musician_id", s(u, "user_id")) && !is(u, "is_admin", "Y")) throw new Server.Fail("没有删除权限");
            m.addProperty("removed", "Y");
            return null;
        });
    }

    /** The Musician bean of u as seen by viewer (may be null); no "id": it would fill Sugar's row id. */
    static JsonObject musician(JsonObject u, JsonObject viewer) {
        String id = s(u, "user_id"), me = s(viewer, "user_id");
        int fans = count("follows", f -> is(f, "musician_id", id)), discs = count("discs", d -> is(d, "musician_id", id));
        return obj("user_id", id, "musician_id", id, "page_id", id, "user_type", s(u, "type"), "user_name", s(u, "nickname"),
                "name", s(u, "nickname"), "user_img_url", s(u, "head_img_url"), "img_url", s(u, "head_img_url"),
                "user_introduction", s(u, "user_introduction"), "message", s(u, "user_introduction"), "declaration", s(u, "declaration"),
                "first_letter", s(u, "first_letter"), "sex", s(u, "sex"), "music_idea", s(u, "music_idea"), "member", s(u, "member"),
                "sect", s(u, "genre"), "user_genre", s(u, "genre"), "company", s(u, "company"),
                "is_station", yn(count("discs", d -> is(d, "musician_id", id) && is(d, "is_station", "Y")) > 0),
                "level", Math.min(Math.min(fans / 10, discs), (fans * 10 + discs * 50) / 100) + 1, "attention_num", count("follows", f -> is(f, "user_id", id)), "fans_num", fans,
                "comment_num", count("leave_messages", m -> is(m, "musician_id", id) && !is(m, "removed", "Y")), "disc_num", discs,
                "mv_num", count("mvs", m -> is(m, "musician_id", id)),
                "attention_status", yn(count("follows", f -> is(f, "user_id", me) && is(f, "musician_id", id)) > 0));
    }

    static void follow(JsonObject me, JsonObject m) {
        if (is(me, "user_id", s(m, "user_id"))) throw new Server.Fail("不能关注自己");
        if (count("follows", f -> is(f, "user_id", s(me, "user_id")) && is(f, "musician_id", s(m, "user_id"))) == 0) {
            add("follows", obj("id", id(), "user_id", s(me, "user_id"), "musician_id", s(m, "user_id"), "time", now()));
        }
    }

    /** RewardTop rows: the givers of these incomes, by total rmb given, largest first; page_id is the giver's id. */
    static List<JsonObject> ranking(List<JsonObject> incomes) {
        Map<String, Double> sums = new LinkedHashMap<>();
        for (JsonObject x : incomes) sums.merge(s(x, "from_user_id"), d(x, "rmb"), Double::sum);
        List<JsonObject> out = new ArrayList<>();
        for (Map.Entry<String, Double> e : sums.entrySet()) {
            JsonObject u = user(e.getKey());
            out.add(obj("page_id", e.getKey(), "user_id", e.getKey(), "name", s(u, "nickname"), "img_url", s(u, "head_img_url"),
                    "rmb", money(e.getValue()), "type", is(u, "type", "user") ? "" : s(u, "type")));
        }
        out.sort(Comparator.comparingDouble(v -> -d(v, "rmb")));
        return out;
    }

    /** A message-board row as a BaseCommentBean. */
    private static JsonObject message(JsonObject m) {
        JsonObject from = user(s(m, "user_id")), parent = find("leave_messages", "message_id", s(m, "parent_id"));
        JsonObject v = obj("comment_id", s(m, "message_id"), "page_id", s(m, "message_id"), "user_id", s(m, "user_id"),
                "user_name", s(from, "nickname"), "user_img_url", s(from, "head_img_url"), "user_type", s(from, "type"),
                "is_musician", yn(is(from, "type", "musician")), "leave_time", s(m, "leave_time"), "content", s(m, "content"),
                "object_type", "musician", "object_id", s(m, "musician_id"), "parent_have", yn(parent != null));
        if (parent != null) {
            v.addProperty("parent_id", s(parent, "message_id"));
            v.addProperty("parent_user_id", s(parent, "user_id"));
            v.addProperty("parent_user_name", s(user(s(parent, "user_id")), "nickname"));
            v.addProperty("parent_content", s(parent, "content"));
            v.addProperty("parent_is_remove", is(parent, "removed", "Y") ? "remove" : "normal");
        }
        return v;
    }
}
