// Stand-in for the app's backend server, which cannot be had here: banners, the Find page (discovery) and the top page's recommendations.
package server;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import static server.Db.*;
import static server.Server.get;

final class FindRoutes {
    static void register() {
        get("/api/banner/list", r -> list(where("banners", b -> is(b, "position", "top"))));
        get("/api/discovery/banner", r -> {
            List<JsonObject> found = where("banners", b -> is(b, "position", "find"));
            if (found.isEmpty()) throw new Server.Fail("暂无推荐");
            return found.get(0);
        });
        get("/api/discovery/recommend/list", r -> {
            JsonObject me = r.userOrNull();
            List<JsonObject> charge = new ArrayList<>(), free = new ArrayList<>(), radio = new ArrayList<>();
            String radioImg = "";
            for (JsonObject d : DiscRoutes.byRelease(t("discs"))) {
                if (is(d, "is_station", "Y")) {
                    if (radioImg.isEmpty()) radioImg = s(d, "disc_img_url");
                    radio.addAll(SongRoutes.songsOf(s(d, "disc_id"), me));
                }
                (is(d, "is_free", "Y") ? free : charge).add(disc(d, me));
            }
            return obj("charge_disclist", charge, "free_disclist", free, "mvlist", DiscRoutes.mvs(newest("mvs"), me),
                    "new_songlist", songs(Comparator.comparing(x -> s(find("discs", "disc_id", s(x, "disc_id")), "release_date")), me),
                    "radio_img", radioImg, "radiolist", radio);
        });
        get("/api/discovery/listening", r -> list(songs(Comparator.comparingInt(x -> n(x, "play_num")), r.userOrNull())));

        get("/api/index/info/list", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject x : page(t("recommends"), "id", r.p("last_id"), r.i("page_size", 10))) out.add(recommend(x));
            return obj("top_list_image_url", seed.get("top_list_image_url"), "list", out);
        });
    }

    /** All songs as Song beans, largest first by the given order. */
    private static List<JsonObject> songs(Comparator<JsonObject> order, JsonObject viewer) {
        List<JsonObject> rows = new ArrayList<>(t("songs")), out = new ArrayList<>();
        rows.sort(order.reversed());
        for (JsonObject s : rows) out.add(SongRoutes.song(s, viewer));
        return out;
    }

    /** A Recommend item: the row plus what the app shows of the disc, song, MV or musician it points at. */
    private static JsonObject recommend(JsonObject x) {
        JsonObject v = x.deepCopy();
        String type = s(x, "label_type"), id = s(x, "target_id");
        JsonObject row = "musician".equals(type) ? user(id) : target(type, id);
        JsonObject d = "disc".equals(type) ? row : find("discs", "disc_id", s(row, "disc_id"));
        JsonObject m = user("musician".equals(type) ? id : s(row, "musician_id"));
        v.addProperty("musician_id", s(m, "user_id"));
        v.addProperty("musician_name", s(m, "nickname"));
        v.addProperty("musician_cover", s(m, "head_img_url"));
        v.addProperty("name", "musician".equals(type) ? s(m, "nickname") : targetName(type, row));
        v.addProperty("image_url", "musician".equals(type) ? s(m, "head_img_url") : "mv".equals(type) ? s(row, "mv_img_url") : s(d, "disc_img_url"));
        if (d != null) {
            v.addProperty("disc_id", s(d, "disc_id"));
            v.addProperty("disc_img_url", s(d, "disc_img_url"));
            v.add("song_list", array("song".equals(type) ? List.of(SongRoutes.song(row, null)) : SongRoutes.songsOf(s(d, "disc_id"), null)));
        }
        if ("song".equals(type)) v.addProperty("song_id", id);
        if ("mv".equals(type)) v.addProperty("mv_id", id);
        v.addProperty("is_free", "disc".equals(type) || "song".equals(type) ? s(row, "is_free") : "Y");
        v.addProperty("comment_num", "musician".equals(type) ? 0 : CommentRoutes.of(type, id).size());
        return v;
    }
}
