// Stand-in for the app's backend server (its database, which cannot be had here): state in memory, seeded from seed.json.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.function.Predicate;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

final class Db {
    /** The key the app's LoginActivity, MyAccount, Invitation and VIPApplySubmit screens use with DesUtil. */
    static final String DES_KEY = "YOUR_DES_KEY";
    static final Random RANDOM = new Random();

    /** Non-table seed values (app_update, provinces, member_types, ...). */
    static JsonObject seed;
    private static final Map<String, List<JsonObject>> tables = new HashMap<>();
    private static long nextId;

    static void load(String json) {
        seed = JsonParser.parseString(json).getAsJsonObject();
        tables.clear();
        for (Map.Entry<String, JsonElement> e : seed.entrySet()) {
            if (!e.getValue().isJsonArray() || e.getKey().startsWith("_")) continue;
            List<JsonObject> rows = new ArrayList<>();
            for (JsonElement row : e.getValue().getAsJsonArray()) rows.add(row.getAsJsonObject());
            tables.put(e.getKey(), rows);
        }
        nextId = 10000;
    }

    // ---- tables ----

    static List<JsonObject> t(String table) {
        return tables.computeIfAbsent(table, k -> new ArrayList<>());
    }

    /** Rows newest first (rows are appended in creation order). */
    static List<JsonObject> newest(String table) {
        List<JsonObject> rows = new ArrayList<>(t(table));
        Collections.reverse(rows);
        return rows;
    }

    static List<JsonObject> where(String table, Predicate<JsonObject> p) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject row : t(table)) if (p.test(row)) out.add(row);
        return out;
    }

    static int count(String table, Predicate<JsonObject> p) {
        return where(table, p).size();
    }

    static JsonObject find(String table, String key, String value) {
        if (value == null) return null;
        for (JsonObject row : t(table)) if (value.equals(s(row, key))) return row;
        return null;
    }

    /** find, or fails with "<what>不存在". */
    static JsonObject must(String table, String key, String value, String what) {
        JsonObject row = find(table, key, value);
        if (row == null) throw new Server.Fail(what + "不存在");
        return row;
    }

    static JsonObject add(String table, JsonObject row) {
        t(table).add(row);
        return row;
    }

    static String id() {
        return String.valueOf(nextId++);
    }

    // ---- json helpers ----

    static String s(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    static int n(JsonObject o, String k) {
        String v = s(o, k);
        return v.isEmpty() ? 0 : (int) Double.parseDouble(v);
    }

    static double d(JsonObject o, String k) {
        String v = s(o, k);
        return v.isEmpty() ? 0 : Double.parseDouble(v);
    }

    static boolean is(JsonObject o, String k, String v) {
        return v != null && v.equals(s(o, k));
    }

    static boolean empty(String v) {
        return v == null || v.isEmpty();
    }

    static String yn(boolean b) {
        return b ? "Y" : "N";
    }

    static String money(double rmb) {
        return String.format("%.2f", rmb);
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
    }

    /** Builds an object from key, value pairs; null values are left out. */
    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            Object v = kv[i + 1];
            String k = (String) kv[i];
            if (v == null) continue;
            if (v instanceof JsonElement) o.add(k, (JsonElement) v);
            else if (v instanceof Number) o.addProperty(k, (Number) v);
            else if (v instanceof Boolean) o.addProperty(k, (Boolean) v);
            else if (v instanceof List) o.add(k, array((List<?>) v));
            else o.addProperty(k, v.toString());
        }
        return o;
    }

    static JsonArray array(List<?> items) {
        JsonArray a = new JsonArray();
        for (Object item : items) a.add(item instanceof JsonElement ? (JsonElement) item : new JsonPrimitive(String.valueOf(item)));
        return a;
    }

    /** {"list": items} */
    static JsonObject list(List<?> items) {
        return obj("list", array(items));
    }

    /** The page after the item whose key equals lastId (from the start when lastId is empty; an unknown cursor gives an empty page). */
    static List<JsonObject> page(List<JsonObject> items, String key, String lastId, int size) {
        int from = 0;
        if (!empty(lastId)) {
            from = items.size();
            for (int i = 0; i < items.size(); i++) if (lastId.equals(s(items.get(i), key))) from = i + 1;
        }
        return items.subList(from, Math.min(items.size(), from + Math.max(size, 1)));
    }

    // ---- DES, as util.DesUtil does it: DES/ECB/PKCS5, key = first 8 bytes, Base64 ----

    static String des(String data, String key) {
        try {
            return Base64.getEncoder().encodeToString(cipher(Cipher.ENCRYPT_MODE, key).doFinal(data.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** null when data is not DES(key) of anything. */
    static String undes(String data, String key) {
        if (data == null) return null;
        try {
            return new String(cipher(Cipher.DECRYPT_MODE, key).doFinal(Base64.getMimeDecoder().decode(data)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }

    private static Cipher cipher(int mode, String key) throws Exception {
        Cipher c = Cipher.getInstance("DES/ECB/PKCS5Padding");
        c.init(mode, SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(key.getBytes(StandardCharsets.UTF_8))));
        return c;
    }

    static String randomCode(String alphabet, int len) {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < len; i++) b.append(alphabet.charAt(RANDOM.nextInt(alphabet.length())));
        return b.toString();
    }

    // ---- users ----

    static JsonObject user(String userId) {
        return find("users", "user_id", userId);
    }

    static JsonObject newUser(String nickname) {
        return add("users", obj("user_id", id(), "nickname", nickname, "head_img_url", Server.base + "/files/img/head.png",
                "type", "user", "is_admin", "N", "balance", 0, "user_key", randomCode("abcdefghijkmnpqrstuvwxyz23456789", 8)));
    }

    private static final String[] USER_KEYS = {"user_id", "nickname", "head_img_url", "type", "is_admin", "wechat_open_id",
            "qq_openid", "weibo_openid", "balance", "declaration", "province_name", "city_name", "sex", "birthday"};

    /** The UserInfo bean of u (no "id": it would fill Sugar's row id). */
    static JsonObject userInfo(JsonObject u) {
        JsonObject v = new JsonObject();
        for (String k : USER_KEYS) if (u.has(k)) v.add(k, u.get(k));
        String id = s(u, "user_id");
        v.addProperty("private_key", des(s(u, "user_key"), DES_KEY));
        v.addProperty("attention_num", count("follows", f -> is(f, "user_id", id)));
        v.addProperty("fans_num", count("follows", f -> is(f, "musician_id", id)));
        v.addProperty("disc_release_num", count("discs", x -> is(x, "musician_id", id)));
        v.addProperty("purchase_disc_num", where("purchases", p -> is(p, "user_id", id)).stream().map(p -> s(p, "disc_id")).distinct().count());
        v.addProperty("income_num", count("incomes", x -> is(x, "user_id", id)));
        v.addProperty("unread_sys_message_num", MessageRoutes.unread(u, "1"));
        v.addProperty("unread_message_num", MessageRoutes.unread(u, "2"));
        v.addProperty("unread_comment_num", MessageRoutes.unread(u, "3"));
        v.addProperty("unread_praise_num", MessageRoutes.unread(u, "4"));
        return v;
    }

    // ---- disc / song / mv / weibo targets ----

    private static final Map<String, String[]> TARGETS = Map.of(
            "disc", new String[]{"discs", "disc_id", "disc_name"},
            "song", new String[]{"songs", "song_id", "song_name"},
            "mv", new String[]{"mvs", "mv_id", "mv_name"},
            "weibo", new String[]{"weibos", "id", "title"});

    /** The disc, song, mv or weibo (circle post) row of that id, or null. */
    static JsonObject target(String type, String id) {
        String[] t = TARGETS.get(type);
        return t == null ? null : find(t[0], t[1], id);
    }

    static String targetName(String type, JsonObject row) {
        String[] t = TARGETS.get(type);
        if (t == null || row == null) return "";
        String name = s(row, t[2]);
        return name.isEmpty() ? s(row, "words") : name;
    }

    /** The user who owns a target: the musician of a disc/song/mv, the author of a post. */
    static String owner(String type, String id) {
        JsonObject row = target(type, id);
        return "weibo".equals(type) ? s(row, "user_id") : s(row, "musician_id");
    }

    /** The Disc bean of d as seen by viewer (may be null). */
    static JsonObject disc(JsonObject d, JsonObject viewer) {
        JsonObject v = d.deepCopy();
        String id = s(d, "disc_id"), me = s(viewer, "user_id");
        JsonObject m = user(s(d, "musician_id"));
        v.addProperty("musician_name", s(m, "nickname"));
        v.addProperty("musician_cover_url", s(m, "head_img_url"));
        int songs = count("songs", x -> is(x, "disc_id", id));
        v.addProperty("song_num", songs);
        v.addProperty("total_songs", songs);
        v.addProperty("comment_num", count("comments", c -> is(c, "object_type", "disc") && is(c, "object_id", id) && !is(c, "removed", "Y")));
        v.addProperty("favorite_num", count("favorites", f -> is(f, "type", "disc") && is(f, "target_id", id)));
        v.addProperty("is_favorite", yn(count("favorites", f -> is(f, "type", "disc") && is(f, "target_id", id) && is(f, "user_id", me)) > 0));
        v.addProperty("sold_num", where("purchases", p -> is(p, "disc_id", id)).stream().mapToInt(p -> n(p, "num")).sum());
        v.addProperty("bought_num", where("purchases", p -> is(p, "disc_id", id) && is(p, "user_id", me)).stream().mapToInt(p -> n(p, "num")).sum());
        v.addProperty("page_id", id);
        return v;
    }

    /** The MVDetail bean of m as seen by viewer (may be null). */
    static JsonObject mv(JsonObject m, JsonObject viewer) {
        JsonObject v = m.deepCopy();
        String id = s(m, "mv_id"), me = s(viewer, "user_id");
        JsonObject u = user(s(m, "musician_id"));
        v.addProperty("musician_name", s(u, "nickname"));
        v.addProperty("musician_img_url", s(u, "head_img_url"));
        v.addProperty("user_introduction", s(u, "user_introduction"));
        v.addProperty("user_type", s(u, "type"));
        v.addProperty("comment_num", count("comments", c -> is(c, "object_type", "mv") && is(c, "object_id", id) && !is(c, "removed", "Y")));
        v.addProperty("favorite_num", count("favorites", f -> is(f, "type", "mv") && is(f, "target_id", id)));
        v.addProperty("is_favorite", yn(count("favorites", f -> is(f, "type", "mv") && is(f, "target_id", id) && is(f, "user_id", me)) > 0));
        v.addProperty("page_id", id);
        return v;
    }

    /** The BaseCommentBean of a comment row as seen by viewer (may be null). */
    static JsonObject comment(JsonObject c, JsonObject viewer) {
        String id = s(c, "comment_id"), type = s(c, "object_type");
        JsonObject author = user(s(c, "user_id")), target = target(type, s(c, "object_id"));
        JsonObject v = obj("comment_id", id, "page_id", id, "user_id", s(c, "user_id"), "user_name", s(author, "nickname"),
                "user_img_url", s(author, "head_img_url"), "user_type", s(author, "type"),
                "is_musician", yn(is(author, "type", "musician")), "leave_time", s(c, "leave_time"), "content", s(c, "content"),
                "object_type", type, "object_id", s(c, "object_id"), "object_name", targetName(type, target),
                "disc_id", s(c, "disc_id"), "status", "disc".equals(type) ? s(target, "status") : null);
        JsonObject song = find("songs", "song_id", s(c, "song_id"));
        if (song != null) v.addProperty("from", s(song, "song_name"));
        if ("weibo".equals(type)) {
            v.addProperty("weibo_type", s(target, "type"));
            v.addProperty("weibo_content", s(target, "words"));
        }
        JsonObject parent = find("comments", "comment_id", s(c, "parent_id"));
        v.addProperty("parent_have", yn(parent != null));
        if (parent != null) {
            v.addProperty("parent_id", s(parent, "comment_id"));
            v.addProperty("parent_user_id", s(parent, "user_id"));
            v.addProperty("parent_user_name", s(user(s(parent, "user_id")), "nickname"));
            v.addProperty("parent_content", s(parent, "content"));
            v.addProperty("parent_is_remove", is(parent, "removed", "Y") ? "remove" : "normal");
            JsonObject parentSong = find("songs", "song_id", s(parent, "song_id"));
            if (parentSong != null) v.addProperty("parent_from", s(parentSong, "song_name"));
        }
        v.addProperty("praise_num", count("praises", p -> is(p, "comment_id", id)));
        v.addProperty("praise_status", yn(viewer != null && count("praises", p -> is(p, "comment_id", id) && is(p, "user_id", s(viewer, "user_id"))) > 0));
        return v;
    }

    // ---- money: coins, trades, orders, purchases, incomes ----

    /** Changes u's coin balance and records the flow (account list in/out). */
    static void coins(JsonObject u, int delta, String behave) {
        u.addProperty("balance", n(u, "balance") + delta);
        add("coin_flows", obj("id", id(), "user_id", s(u, "user_id"), "type", delta >= 0 ? "in" : "out",
                "behave", behave, "ncoin", Math.abs(delta), "time", now()));
    }

    /** A row of u's trade list (TransationBean). */
    static void trade(JsonObject u, String detailType, String name, int num, String orderNo, double priceRmb, int sumNcoin, double sumRmb) {
        add("trades", obj("id", id(), "user_id", s(u, "user_id"), "detail_type", detailType, "name", name, "num", num,
                "order_no", orderNo, "price_rmb", (int) priceRmb, "process_time", now(), "sum_ncoin", String.valueOf(sumNcoin), "sum_rmb", money(sumRmb)));
    }

    /** Money earned by earnerId (kind disc|tip|gift), shown in its income lists. */
    static JsonObject income(String earnerId, JsonObject from, String kind, double rmb, int num, String discId) {
        return add("incomes", obj("id", id(), "user_id", earnerId, "from_user_id", s(from, "user_id"), "kind", kind,
                "rmb", rmb, "num", num, "disc_id", discId, "time", now()));
    }

    /** u owns num copies of disc d from now on; its musician earns rmb. */
    static void purchase(JsonObject u, JsonObject d, int num, double rmb, String orderNo) {
        add("purchases", obj("id", id(), "user_id", s(u, "user_id"), "disc_id", s(d, "disc_id"), "num", num, "rmb", rmb,
                "order_no", orderNo, "time", now()));
        income(s(d, "musician_id"), u, "disc", rmb, num, s(d, "disc_id"));
    }

    /** An unpaid order: kind recharge|disc|tip; targetId = recharge_id, disc_id or musician_id; rmb is the total. */
    static JsonObject order(JsonObject u, String kind, String targetId, int num, double rmb, int ncoin, String name, String tipType) {
        String no = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + id();
        return add("orders", obj("order_no", no, "user_id", s(u, "user_id"), "kind", kind, "target_id", targetId, "num", num,
                "rmb", rmb, "ncoin", ncoin, "name", name, "tip_type", tipType, "status", "unpaid", "time", now()));
    }

    /** The order string the app hands to the payment service, DES-encrypted with the user's key (OrderBean.key, OrderInfo.order_info). */
    static String payInfo(JsonObject u, JsonObject o) {
        String info = "out_trade_no=\"" + s(o, "order_no") + "\"&subject=\"" + s(o, "name") + "\"&total_fee=\"" + money(d(o, "rmb")) + "\"";
        return des(info, s(u, "user_key"));
    }

    /** What the payment service's notification would do: the order becomes paid and takes effect. */
    static void markPaid(String orderNo) {
        JsonObject o = find("orders", "order_no", orderNo);
        if (o == null || is(o, "status", "success")) return;
        o.addProperty("status", "success");
        JsonObject u = user(s(o, "user_id"));
        double rmb = d(o, "rmb");
        int num = Math.max(1, n(o, "num"));
        switch (s(o, "kind")) {
            case "recharge":
                coins(u, n(o, "ncoin"), "充值");
                trade(u, "rechargeNcoin", s(o, "name"), 1, orderNo, rmb, n(o, "ncoin"), rmb);
                break;
            case "disc":
                JsonObject d = find("discs", "disc_id", s(o, "target_id"));
                purchase(u, d, num, rmb, orderNo);
                trade(u, "rmbPayDisc", s(d, "disc_name"), num, orderNo, rmb / num, 0, rmb);
                break;
            case "tip":
                String type = s(o, "tip_type");
                trade(u, "disc".equals(type) ? "supportDisc" : "song".equals(type) ? "supportSong" : "mv".equals(type) ? "supportMv" : "supportMusician",
                        s(o, "name"), 1, orderNo, rmb, 0, rmb);
                income(s(o, "target_id"), u, "tip", rmb, 1, null);
                break;
        }
    }
}
