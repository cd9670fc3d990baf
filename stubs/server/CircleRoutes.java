// Stand-in for the app's backend server, which cannot be had here: the music circle (posts, feeds, praise, recommend, comments), radio, search and publishing.
package server;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.function.Predicate;

import static server.Db.*;
import static server.Server.get;
import static server.Server.post;

final class CircleRoutes {
    /** The other DesUtil key the app encrypts device ids with (search and detail screens). */
    private static final String DES_KEY_2 = "DES_KEY_PLACEHOLDER";

    static void register() {
        get("/api/weibo/info/list", r -> {
            int size = r.i("page_size", 10);
            if ("recommend".equals(r.p("type")) && empty(r.p("last_id"))) {
                List<JsonObject> rows = recommended();
                String before = r.p("recommend_time");
                if (!empty(before)) rows.removeIf(w -> Long.parseLong(s(w, "recommend_time")) >= Long.parseLong(before));
                return list(posts(rows.subList(0, Math.min(size, rows.size())), r));
            }
            return list(posts(page("recommend".equals(r.p("type")) ? recommended() : feed(w -> true), "id", r.p("last_id"), size), r));
        });
        get("/api/weibo/attention/list", r -> {
            String me = s(r.user(), "user_id");
            Predicate<JsonObject> followed = w -> is(w, "user_id", me) || count("follows", f -> is(f, "user_id", me) && is(f, "musician_id", s(w, "user_id"))) > 0;
            return list(posts(page(feed(followed), "id", r.p("last_id"), r.i("page_size", 10)), r));
        });
        get("/api/members/weibo/list", r -> list(posts(page(feed(w -> is(w, "user_id", r.p("id"))), "id", r.p("last_id"), r.i("page_size", 10)), r)));
        get("/api/weibo/info/detail", r -> {
            JsonObject w;
            if (!empty(r.p("id"))) w = must("weibos", "id", r.p("id"), "动态");
            else if (!empty(r.p("mv_id"))) w = resourcePost("mv", r.p("mv_id"));
            else if (!empty(r.p("song_id"))) w = resourcePost("song", r.p("song_id"));
            else w = resourcePost("disc", r.need("disc_id"));
            w.addProperty("view_num", n(w, "view_num") + 1);
            return detail(w, r.userOrNull(), r.p("device_id"));
        });
        post("/api/weibo/delete", r -> {
            JsonObject u = r.user(), w = must("weibos", "id", r.need("id"), "动态");
            if (!is(w, "user_id", s(u, "user_id")) && !is(u, "is_admin", "Y")) throw new Server.Fail("没有删除权限");
            t("weibos").remove(w);
            return null;
        });
        post("/api/weibo/praise", r -> {
            JsonObject w = must("weibos", "id", r.need("weibo_id"), "动态");
            String device = device(r.need("device_id"));
            if (count("weibo_praises", p -> is(p, "weibo_id", s(w, "id")) && is(p, "device_id", device)) == 0) {
                add("weibo_praises", obj("id", id(), "weibo_id", s(w, "id"), "device_id", device, "time", now()));
            }
            return null;
        });
        post("/api/weibo/suggest", r -> {
            JsonObject u = r.user(), w = must("weibos", "id", r.need("id"), "动态");
            if (!is(u, "is_admin", "Y")) throw new Server.Fail("没有推荐权限");
            if ("Y".equals(r.p("type"))) {
                long time = System.currentTimeMillis() / 1000;
                for (JsonObject x : recommended()) time = Math.max(time, Long.parseLong(s(x, "recommend_time")) + 1);
                w.addProperty("is_recommend", "Y");
                w.addProperty("recommend_time", String.valueOf(time));
            } else {
                w.addProperty("is_recommend", "N");
                w.remove("recommend_time");
            }
            return null;
        });

        get("/api/weibo/comment/list", r -> {
            List<JsonObject> rows = CommentRoutes.of("weibo", r.need("id"));
            int size = r.i("page_size", 10);
            if ("hot".equals(r.p("type"))) {
                rows.removeIf(c -> praises(c) == 0);
                rows.sort(Comparator.comparingInt(c -> -praises(c)));
                rows = rows.subList(0, Math.min(size, rows.size()));
            } else {
                rows = page(rows, "comment_id", r.p("last_id"), size);
            }
            return list(CommentRoutes.beans(rows, r.userOrNull()));
        });
        post("/api/weibo/comment/reply/v2", r -> {
            JsonObject u = r.user(), w = must("weibos", "id", r.need("weibo_id"), "动态");
            return comment(CommentRoutes.create(u, "weibo", s(w, "id"), s(w, "disc_id"), r.p("song_id"), r.p("parent_comment_id"), r.need("content")), u);
        });
        post("/api/weibo/comment/praise", r -> {
            CommentRoutes.praise(r.user(), must("comments", "comment_id", r.need("comment_id"), "评论"), !"N".equals(r.p("type")));
            return null;
        });
        post("/api/weibo/comment/delete", r -> {
            CommentRoutes.remove(r.user(), r.need("comment_id"));
            return null;
        });

        get("/api/disc/station", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject d : page(DiscRoutes.byRelease(where("discs", d -> is(d, "is_station", "Y"))), "disc_id", r.p("last_id"), r.i("page_size", 10))) {
                List<JsonObject> songs = SongRoutes.songsOf(s(d, "disc_id"), r.userOrNull());
                JsonObject m = user(s(d, "musician_id"));
                out.add(obj("disc_id", s(d, "disc_id"), "weibo_id", s(resourcePost("disc", s(d, "disc_id")), "id"), "disc_name", s(d, "disc_name"),
                        "musician_name", s(m, "nickname"), "disc_cover_url", s(d, "disc_img_url"), "user_id", s(m, "user_id"),
                        "play_num", String.valueOf(songs.stream().mapToInt(x -> n(x, "play_num")).sum()), "song_list", songs,
                        "is_new", yn(daysSince(s(d, "release_date")) <= 7),
                        "newest_program", s(d, "newest_program")));
            }
            return list(out);
        });
        get("/api/weibo/recommend/list", r -> {
            JsonObject me = r.userOrNull();
            long time = 0;
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject u : where("users", u -> is(u, "type", "musician") && is(u, "is_recommend", "Y"))) {
                time = Math.max(time, Long.parseLong("0" + s(u, "recommend_time")));
                out.add(obj("user_id", s(u, "user_id"), "user_name", s(u, "nickname"), "user_img_url", s(u, "head_img_url"),
                        "is_attention", yn(count("follows", f -> is(f, "user_id", s(me, "user_id")) && is(f, "musician_id", s(u, "user_id"))) > 0)));
            }
            return obj("time", String.valueOf(time), "list", out);
        });
        get("/api/weibo/ad/list", r -> list(t("circle_ads")));

        get("/api/weibo/search", r -> {
            String q = r.need("content");
            if ("musician".equals(r.p("type"))) {
                List<JsonObject> out = new ArrayList<>();
                for (JsonObject u : where("users", u -> !is(u, "type", "user") && s(u, "nickname").contains(q))) out.add(MusicianRoutes.musician(u, r.userOrNull()));
                return list(page(out, "page_id", r.p("last_id"), r.i("page_size", 20)));
            }
            return list(posts(page(feed(w -> (s(w, "title") + s(w, "words")).contains(q)), "id", r.p("last_id"), r.i("page_size", 20)), r));
        });
        get("/api/weibo/content/search", r -> {
            String q = r.need("content");
            return resources(x -> x.contains(q), null);
        });
        get("/api/weibo/publish/search", r -> {
            String q = r.need("content"), type = r.need("type");
            JsonObject all = resources(x -> x.contains(q), null);
            List<JsonObject> items = new ArrayList<>();
            all.getAsJsonArray(type + "_list").forEach(e -> items.add(e.getAsJsonObject()));
            return list(page(items, "page_id", r.p("last_id"), r.i("page_size", 20)));
        });
        get("/api/weibo/publish/music/list", r -> resources(x -> true, s(r.user(), "user_id")));
        post("/api/weibo/publish", r -> {
            JsonObject u = r.user();
            String type = r.need("type");
            List<String> imgs = new ArrayList<>();
            for (String fileId : r.all("img_id[]")) imgs.add(s(must("files", "file_id", fileId, "图片"), "file_url"));
            JsonObject w = obj("id", id(), "user_id", s(u, "user_id"), "title", r.p("title") == null ? "" : r.p("title"),
                    "words", r.p("words") == null ? "" : r.p("words"), "img_list", imgs, "time", now(), "is_recommend", "N");
            if ("music".equals(type)) {
                type = !empty(r.p("mv_id")) ? "mv" : !empty(r.p("song_id")) ? "song" : "disc";
                if (target(type, r.need(type + "_id")) == null) throw new Server.Fail("分享的内容不存在");
                w.addProperty(type + "_id", r.p(type + "_id"));
            } else if (type.startsWith("record")) {
                w.addProperty("record_url", s(must("files", "file_id", r.need("record_id"), "录音"), "file_url"));
            } else if (s(w, "words").isEmpty() && imgs.isEmpty()) {
                throw new Server.Fail("内容不能为空");
            }
            w.addProperty("type", type);
            add("weibos", w);
            return null;
        });
    }

    /** Posts matching p, newest first. */
    private static List<JsonObject> feed(Predicate<JsonObject> p) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject w : t("weibos")) if (p.test(w)) out.add(w);
        out.sort(Comparator.comparing((JsonObject w) -> s(w, "time")).thenComparingLong(w -> Long.parseLong(s(w, "id"))).reversed());
        return out;
    }

    /** Recommended posts, latest recommendation first. */
    static List<JsonObject> recommended() {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject w : t("weibos")) if (is(w, "is_recommend", "Y")) out.add(w);
        out.sort(Comparator.comparingLong((JsonObject w) -> -Long.parseLong(s(w, "recommend_time"))));
        return out;
    }

    /** The default post of a disc, song or MV: the one its row names, else the latest post about it. */
    private static JsonObject resourcePost(String type, String id) {
        JsonObject row = must(type + "s", type + "_id", id, "disc".equals(type) ? "专辑" : "song".equals(type) ? "歌曲" : "MV");
        JsonObject w = find("weibos", "id", s(row, "weibo_id"));
        if (w != null) return w;
        List<JsonObject> about = feed(x -> is(x, "type", type) && is(x, type + "_id", id));
        if (about.isEmpty()) throw new Server.Fail("动态不存在");
        return about.get(0);
    }

    private static List<JsonObject> posts(List<JsonObject> rows, Server.Req r) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject w : rows) out.add(bean(w, r.userOrNull(), r.p("device_id")));
        return out;
    }

    /** The MusicCircleBean of post w; is_praise is per device (plain device id). */
    private static JsonObject bean(JsonObject w, JsonObject viewer, String device) {
        String id = s(w, "id"), type = s(w, "type");
        JsonObject a = user(s(w, "user_id")), v = w.deepCopy();
        v.addProperty("user_name", s(a, "nickname"));
        v.addProperty("user_img_url", s(a, "head_img_url"));
        v.addProperty("user_type", s(a, "type"));
        v.addProperty("user_introduction", s(a, "user_introduction"));
        v.addProperty("comment_num", CommentRoutes.of("weibo", id).size());
        v.addProperty("praise_num", count("weibo_praises", p -> is(p, "weibo_id", id)));
        v.addProperty("is_praise", yn(!empty(device) && count("weibo_praises", p -> is(p, "weibo_id", id) && is(p, "device_id", device)) > 0));
        v.addProperty("is_recommend", yn(is(w, "is_recommend", "Y")));
        JsonObject res = target(type, s(w, type + "_id")), d = "disc".equals(type) ? res : find("discs", "disc_id", s(res, "disc_id"));
        String cover = w.has("img_list") && w.getAsJsonArray("img_list").size() > 0 ? w.getAsJsonArray("img_list").get(0).getAsString() : s(a, "head_img_url");
        if (res != null) {
            cover = "mv".equals(type) ? s(res, "mv_img_url") : s(d, "disc_img_url");
            if (s(w, "title").isEmpty()) v.addProperty("title", targetName(type, res));
            v.addProperty("disc_id", s(d, "disc_id"));
            v.addProperty("is_station", yn(is(d, "is_station", "Y")));
            v.addProperty("is_free", yn(is("disc".equals(type) ? d : res, "is_free", "Y")));
            v.addProperty("price", n(d, "price"));
            v.addProperty("rmb_price", (int) d(d, "price_rmb"));
            v.addProperty("back_ground_img_url", cover);
            if ("disc".equals(type)) v.add("song_list", array(SongRoutes.songsOf(s(d, "disc_id"), viewer)));
            if ("song".equals(type)) v.add("song_list", array(List.of(SongRoutes.song(res, viewer))));
        }
        v.addProperty("share_title", s(v, "title").isEmpty() ? s(a, "nickname") : s(v, "title"));
        v.addProperty("share_content", s(w, "words"));
        v.addProperty("share_image", cover);
        return v;
    }

    /** The MusicCircleDetailBean of post w: the post, plus the disc, song or MV it is about. */
    private static JsonObject detail(JsonObject w, JsonObject viewer, String device) {
        JsonObject v = bean(w, viewer, device), a = user(s(w, "user_id"));
        String type = s(w, "type"), me = s(viewer, "user_id");
        JsonObject res = target(type, s(w, type + "_id")), d = find("discs", "disc_id", s(v, "disc_id"));
        v.addProperty("weibo_id", s(w, "id"));
        v.addProperty("is_attention", yn(count("follows", f -> is(f, "user_id", me) && is(f, "musician_id", s(a, "user_id"))) > 0));
        JsonObject m = res == null ? a : user(s(res, "musician_id"));
        v.addProperty("musician_id", s(m, "user_id"));
        v.addProperty("musician_name", s(m, "nickname"));
        if ("song".equals(type)) v.addProperty("song_name", s(res, "song_name"));
        if ("mv".equals(type)) {
            v.addProperty("mv_name", s(res, "mv_name"));
            v.addProperty("is_favorite", s(mv(res, viewer), "is_favorite"));
            v.addProperty("record_url", s(res, "mv_url"));
        }
        if (d != null) {
            JsonObject db = disc(d, viewer);
            for (String k : new String[]{"disc_name", "genre", "release_date", "design_notes", "status", "bought_num"}) v.add(k, db.get(k));
            v.addProperty("disc_cover_url", s(d, "disc_img_url"));
            if (!"mv".equals(type)) v.addProperty("is_favorite", s(db, "is_favorite"));
            List<JsonObject> buyers = new ArrayList<>();
            List<String> seen = new ArrayList<>();
            for (JsonObject p : newest("purchases")) {
                if (is(p, "disc_id", s(d, "disc_id")) && !seen.contains(s(p, "user_id"))) {
                    seen.add(s(p, "user_id"));
                    buyers.add(obj("user_cover_url", s(user(s(p, "user_id")), "head_img_url")));
                }
            }
            v.add("consumer_infos", array(buyers));
        }
        return v;
    }

    /** MyResourceBean of the songs, discs and MVs whose name passes q (only those of musician owner when given); ResourceBean keys. */
    private static JsonObject resources(Predicate<String> q, String owner) {
        List<JsonObject> songs = new ArrayList<>(), discs = new ArrayList<>(), mvs = new ArrayList<>();
        for (JsonObject d : DiscRoutes.byRelease(t("discs"))) {
            if (!q.test(s(d, "disc_name")) || owner != null && !is(d, "musician_id", owner)) continue;
            JsonObject v = resource(d, "disc_id");
            for (String k : new String[]{"disc_name", "genre", "release_date", "is_free", "is_station"}) v.addProperty(k, s(d, k));
            v.addProperty("price", n(d, "price"));
            v.addProperty("img_url", s(d, "disc_img_url"));
            discs.add(v);
        }
        for (JsonObject x : t("songs")) {
            if (!q.test(s(x, "song_name")) || owner != null && !is(x, "musician_id", owner)) continue;
            JsonObject v = resource(x, "song_id");
            v.addProperty("song_name", s(x, "song_name"));
            v.addProperty("is_free", s(x, "is_free"));
            songs.add(v);
        }
        for (JsonObject x : newest("mvs")) {
            if (!q.test(s(x, "mv_name")) || owner != null && !is(x, "musician_id", owner)) continue;
            JsonObject v = resource(x, "mv_id");
            v.addProperty("mv_name", s(x, "mv_name"));
            v.addProperty("mv_img_url", s(x, "mv_img_url"));
            v.addProperty("is_free", s(x, "is_free"));
            mvs.add(v);
        }
        return obj("song_list", songs, "disc_list", discs, "mv_list", mvs);
    }

    private static JsonObject resource(JsonObject row, String key) {
        JsonObject m = user(s(row, "musician_id")), d = find("discs", "disc_id", s(row, "disc_id"));
        return obj("page_id", s(row, key), key, s(row, key), "disc_id", s(row, "disc_id"), "disc_img_url", s(d, "disc_img_url"),
                "musician_name", s(m, "nickname"), "user_introduction", s(m, "user_introduction"), "weibo_id", s(row, "weibo_id"));
    }

    private static int praises(JsonObject c) {
        return count("praises", p -> is(p, "comment_id", s(c, "comment_id")));
    }

    /** The plain device id from DES(device id) under either of the app's keys. */
    private static String device(String sent) {
        for (String key : new String[]{DES_KEY, DES_KEY_2}) {
            String plain = undes(sent, key);
            if (plain != null && plain.matches("[\\x21-\\x7e]+")) return plain;
        }
        return sent;
    }

    private static long daysSince(String date) {
        try {
            return (System.currentTimeMillis() - new java.text.SimpleDateFormat("yyyy-MM-dd").parse(date).getTime()) / 86400000L;
        } catch (java.text.ParseException e) {
            return Long.MAX_VALUE;
        }
    }
}
