// Stand-in for the app's backend server, which cannot be had here: discs (genres, charts, buying), MVs and their video files, photo lists.
package server;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import static server.Db.*;
import static server.Server.get;
import static server.Server.post;

final class DiscRoutes {
    static void register() {
        for (JsonObject m : t("mvs")) Server.putFile(SongRoutes.path(s(m, "mv_url")), mp4());

        get("/api/disc/genre/list", r -> list(t("genres")));
        get("/api/disc/list", r -> {
            List<JsonObject> rows;
            JsonObject genre = null;
            if (r.p("genre_id") == null && r.p("last_id") == null && r.p("page_size") == null) {
                rows = new ArrayList<>();
                for (JsonObject w : CircleRoutes.recommended()) {
                    JsonObject d = find("discs", "disc_id", s(w, "disc_id"));
                    if (is(w, "type", "disc") && d != null && !rows.contains(d)) rows.add(d);
                }
            } else {
                genre = must("genres", "genre_id", r.need("genre_id"), "分类");
                rows = byRelease(where("discs", d -> is(d, "genre_id", r.p("genre_id"))));
                rows = page(rows, "disc_id", r.p("last_id"), r.i("page_size", 20));
            }
            return obj("genre_id", s(genre, "genre_id"), "genre", s(genre, "genre"), "list", beans(rows, r.userOrNull()));
        });
        get("/api/top/disc/list", r -> {
            JsonObject me = r.userOrNull();
            List<JsonObject> all = beans(byRelease(t("discs")), me), hot = new ArrayList<>(all), pay = new ArrayList<>();
            hot.sort(Comparator.comparingInt(v -> -(n(v, "favorite_num") + n(v, "comment_num") + n(v, "sold_num"))));
            for (JsonObject v : all) if (!is(v, "is_free", "Y")) pay.add(v);
            pay.sort(Comparator.comparingInt(v -> -n(v, "sold_num")));
            return list(List.of(obj("genre_id", "new", "top", "new", "genre", "新碟", "list", all),
                    obj("genre_id", "hot", "top", "hot", "genre", "热门", "list", hot), obj("genre_id", "pay", "top", "pay", "genre", "畅销", "list", pay)));
        });
        get("/api/disc/detail", r -> {
            JsonObject viewer = SongRoutes.viewer(r), d = must("discs", "disc_id", r.need("id"), "专辑");
            if (is(d, "status", "off")) throw new Server.Fail("050012", "该专辑已下架");
            JsonObject v = disc(d, viewer);
            v.add("list", array(SongRoutes.songsOf(s(d, "disc_id"), viewer)));
            v.addProperty("support_num", supports("disc", s(d, "disc_id")));
            return v;
        });
        post("/api/disc/purchase", r -> {
            JsonObject u = r.user(), d = buyable(r.need("id"));
            int num = Math.max(1, r.i("num", 1)), cost = n(d, "ncoin_worth") * num;
            if (n(u, "balance") < cost) throw new Server.Fail("音乐币余额不足");
            coins(u, -cost, "购买专辑《" + s(d, "disc_name") + "》");
            purchase(u, d, num, d(d, "rmb_worth") * num, "");
            trade(u, "ninecoinPayDisc", s(d, "disc_name"), num, "", d(d, "price_rmb"), cost, d(d, "rmb_worth") * num);
            return null;
        });
        post("/api/buy/disc/order/create", r -> {
            JsonObject u = r.user(), d = buyable(r.need("disc_id"));
            int num = Math.max(1, r.i("num", 1));
            JsonObject o = order(u, "disc", s(d, "disc_id"), num, d(d, "price_rmb") * num, 0, s(d, "disc_name"), null);
            return obj("order_no", s(o, "order_no"), "key", payInfo(u, o));
        });

        get("/api/mv/list", r -> {
            String key = "musician".equals(r.p("type")) ? "musician_id" : "song".equals(r.p("type")) ? "song_id" : "disc_id";
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject m : newest("mvs")) if (is(m, key, r.p("id"))) rows.add(m);
            return list(mvs(page(rows, "mv_id", r.p("last_id"), r.i("page_size", 20)), r.userOrNull()));
        });
        get("/api/mv/detail", r -> {
            JsonObject viewer = SongRoutes.viewer(r), m = must("mvs", "mv_id", r.need("id"), "MV");
            if (is(m, "status", "off")) throw new Server.Fail("050012", "该MV已下架");
            return mvs(List.of(m), viewer).get(0);
        });
        get("/api/relation/list", r -> {
            JsonObject self = find("mvs", "mv_id", r.p("mv_id"));
            String disc = empty(r.p("disc_id")) ? s(self, "disc_id") : r.p("disc_id"), musician = empty(r.p("musician_id")) ? s(self, "musician_id") : r.p("musician_id");
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject m : newest("mvs")) {
                if (!is(m, "mv_id", r.p("mv_id")) && (is(m, "disc_id", disc) || is(m, "musician_id", musician))) rows.add(m);
            }
            return list(mvs(rows, r.userOrNull()));
        });
        get("/api/img/list", r -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject p : newest("photos")) if (is(p, "type", r.p("type")) && is(p, "target_id", r.p("id"))) rows.add(obj("page_id", s(p, "id"), "img_url", s(p, "img_url")));
            return list(page(rows, "page_id", r.p("last_id"), r.i("page_size", 20)));
        });
    }

    /** Whether u may play all of disc d: its musician, or a buyer. */
    static boolean owns(JsonObject u, JsonObject d) {
        String me = s(u, "user_id");
        return is(d, "musician_id", me) || count("purchases", p -> is(p, "user_id", me) && is(p, "disc_id", s(d, "disc_id"))) > 0;
    }

    static List<JsonObject> beans(List<JsonObject> discs, JsonObject viewer) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject d : discs) out.add(disc(d, viewer));
        return out;
    }

    /** Discs, latest release first. */
    static List<JsonObject> byRelease(List<JsonObject> discs) {
        List<JsonObject> out = new ArrayList<>(discs);
        out.sort(Comparator.comparing((JsonObject d) -> s(d, "release_date")).reversed());
        return out;
    }

    /** MVDetail beans; is_buy is Y for a free MV, its musician, or a buyer of its disc. */
    static List<JsonObject> mvs(List<JsonObject> rows, JsonObject viewer) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject m : rows) {
            JsonObject v = mv(m, viewer), d = find("discs", "disc_id", s(m, "disc_id"));
            v.addProperty("support_num", supports("mv", s(m, "mv_id")));
            v.addProperty("is_buy", yn(is(m, "is_free", "Y") || viewer != null && (is(m, "musician_id", s(viewer, "user_id")) || d != null && owns(viewer, d))));
            out.add(v);
        }
        return out;
    }

    /** Paid tips on one disc or MV. */
    private static int supports(String type, String id) {
        return count("orders", o -> is(o, "kind", "tip") && is(o, "tip_type", type) && is(o, "type_id", id) && is(o, "status", "success"));
    }

    private static JsonObject buyable(String discId) {
        JsonObject d = must("discs", "disc_id", discId, "专辑");
        if (is(d, "status", "off")) throw new Server.Fail("050012", "该专辑已下架");
        if (is(d, "is_free", "Y")) throw new Server.Fail("免费专辑无需购买");
        return d;
    }

    /** Placeholder MP4 bytes: an ftyp box and an empty mdat box. */
    private static byte[] mp4() {
        return new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p', 'i', 's', 'o', 'm', 0, 0, 2, 0, 'i', 's', 'o', 'm', 'm', 'p', '4', '1',
                0, 0, 0, 8, 'm', 'd', 'a', 't'};
    }
}
