// Stand-in for the app's backend server, which cannot be had here: songs, their audio and lyric files, gifts, playlists ("song menus").
package server;

import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static server.Db.*;
import static server.Server.get;
import static server.Server.post;

final class SongRoutes {
    static void register() {
        for (JsonObject s : t("songs")) {
            String lyric = s(s, "lyric");
            Server.putFile(path(s(s, "song_url")), silentMp3(lastTime(lyric) + 5));
            Server.putFile(path(s(s, "lyric_url")), lyric.getBytes(StandardCharsets.UTF_8));
        }

        get("/api/song/detail", r -> song(must("songs", "song_id", r.need("id"), "歌曲"), viewer(r)));
        get("/api/song/status", r -> song(must("songs", "song_id", r.need("song_id"), "歌曲"), r.userOrNull()));
        get("/api/song/download", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject s : t("songs")) {
                if (!empty(r.p("song_id")) ? !is(s, "song_id", r.p("song_id")) : !is(s, "disc_id", r.p("disc_id"))) continue;
                if (!is(s, "is_free", "Y") && !DiscRoutes.owns(r.user(), find("discs", "disc_id", s(s, "disc_id")))) throw new Server.Fail("请先购买专辑");
                out.add(song(s, r.userOrNull()));
            }
            return list(out);
        });
        post("/api/gift/list", r -> list(t("gifts")));
        post("/api/gift/send", r -> {
            JsonObject u = r.user(), g = must("gifts", "gift_id", r.need("gift_id"), "礼物"), s = must("songs", "song_id", r.need("song_id"), "歌曲");
            int num = r.i("num", 0), cost = n(g, "price") * num;
            if (num < 1 || num > 1000) throw new Server.Fail("礼物数量应在1到1000之间");
            if (n(u, "balance") < cost) throw new Server.Fail("音乐币余额不足");
            double rmb = cost / 10.0;
            coins(u, -cost, "赠送" + s(g, "name") + "×" + num);
            trade(u, "oldGift", s(s, "song_name"), num, "", rmb / num, cost, rmb);
            JsonObject in = income(s(s, "musician_id"), u, "gift", rmb, num, s(s, "disc_id"));
            in.addProperty("song_id", s(s, "song_id"));
            in.addProperty("gift_id", s(g, "gift_id"));
            return null;
        });
        get("/api/top/song/tip", r -> list(MusicianRoutes.ranking(where("incomes", x -> is(x, "kind", "gift") && is(x, "song_id", r.p("id"))))));

        post("/api/songmenu/add", r -> {
            JsonObject u = r.user();
            String name = r.need("name");
            if (count("song_menus", m -> is(m, "user_id", s(u, "user_id")) && is(m, "name", name)) > 0) throw new Server.Fail("歌单已存在");
            add("song_menus", obj("song_menu_id", id(), "user_id", s(u, "user_id"), "name", name, "is_default", "N", "time", now()));
            return null;
        });
        post("/api/songmenu/remove", r -> {
            JsonObject m = menu(r.user(), r.need("song_menu_id"));
            if (is(m, "is_default", "Y")) throw new Server.Fail("默认歌单不能删除");
            t("song_menus").remove(m);
            t("menu_songs").removeIf(x -> is(x, "song_menu_id", s(m, "song_menu_id")));
            return null;
        });
        get("/api/songmenu/list", r -> {
            JsonObject u = r.user();
            List<JsonObject> out = new ArrayList<>();
            out.add(menuBean(menu(u, null)));
            for (JsonObject m : newest("song_menus")) if (is(m, "user_id", s(u, "user_id")) && !is(m, "is_default", "Y")) out.add(menuBean(m));
            return obj("total_song_menu", String.valueOf(out.size() - 1), "list", out);
        });
        get("/api/songmenu/song/list", r -> {
            JsonObject u = r.user();
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject s : menuSongs(menu(u, r.p("song_menu_id")))) out.add(song(s, u));
            return list(out);
        });
        post("/api/songmenu/song/add", r -> {
            JsonObject m = menu(r.user(), r.p("song_menu_id"));
            for (String id : r.need("song_ids").split(",")) {
                JsonObject s = must("songs", "song_id", id.trim(), "歌曲");
                if (!inMenu(m, s(s, "song_id"))) add("menu_songs", obj("id", id(), "song_menu_id", s(m, "song_menu_id"), "song_id", s(s, "song_id"), "time", now()));
            }
            return null;
        });
        post("/api/songmenu/song/remove", r -> {
            JsonObject m = menu(r.user(), r.p("song_menu_id"));
            List<String> ids = List.of(r.need("song_ids").replace(" ", "").split(","));
            t("menu_songs").removeIf(x -> is(x, "song_menu_id", s(m, "song_menu_id")) && ids.contains(s(x, "song_id")));
            return null;
        });
    }

    /** The viewer of a detail call: is_login=Y needs a live session (else session-expired), N is anonymous. */
    static JsonObject viewer(Server.Req r) {
        return "Y".equals(r.p("is_login")) ? r.user() : null;
    }

    /** The Song bean of s as seen by viewer (may be null); no "id": it would fill Sugar's row id. */
    static JsonObject song(JsonObject s, JsonObject viewer) {
        JsonObject v = s.deepCopy(), d = find("discs", "disc_id", s(s, "disc_id"));
        String id = s(s, "song_id");
        v.remove("lyric");
        v.addProperty("musician_name", s(user(s(s, "musician_id")), "nickname"));
        v.addProperty("disc_img_url", s(d, "disc_img_url"));
        v.addProperty("is_station", yn(is(d, "is_station", "Y")));
        v.addProperty("comment_num", count("comments", c -> is(c, "object_type", "song") && is(c, "object_id", id) && !is(c, "removed", "Y")));
        v.addProperty("gift_num", where("incomes", x -> is(x, "kind", "gift") && is(x, "song_id", id)).stream().mapToInt(x -> n(x, "num")).sum());
        List<JsonObject> liked = viewer == null ? List.of() : where("song_menus", m -> is(m, "user_id", s(viewer, "user_id")) && is(m, "is_default", "Y"));
        v.addProperty("is_collected", yn(!liked.isEmpty() && inMenu(liked.get(0), id)));
        return v;
    }

    /** Songs of a disc as Song beans, in disc order. */
    static List<JsonObject> songsOf(String discId, JsonObject viewer) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject s : where("songs", x -> is(x, "disc_id", discId))) out.add(song(s, viewer));
        return out;
    }

    /** u's menu of that id; empty or null = the default menu ("my liked songs"), made on first use. */
    private static JsonObject menu(JsonObject u, String id) {
        String me = s(u, "user_id");
        List<JsonObject> found = where("song_menus", m -> is(m, "user_id", me) && (empty(id) ? is(m, "is_default", "Y") : is(m, "song_menu_id", id)));
        if (!found.isEmpty()) return found.get(0);
        if (!empty(id)) throw new Server.Fail("歌单不存在");
        return add("song_menus", obj("song_menu_id", id(), "user_id", me, "name", "我喜欢的音乐", "is_default", "Y", "time", now()));
    }

    private static boolean inMenu(JsonObject m, String songId) {
        return count("menu_songs", x -> is(x, "song_menu_id", s(m, "song_menu_id")) && is(x, "song_id", songId)) > 0;
    }

    /** The menu's songs, last added first. */
    private static List<JsonObject> menuSongs(JsonObject m) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject x : newest("menu_songs")) {
            JsonObject s = is(x, "song_menu_id", s(m, "song_menu_id")) ? find("songs", "song_id", s(x, "song_id")) : null;
            if (s != null) out.add(s);
        }
        return out;
    }

    private static JsonObject menuBean(JsonObject m) {
        List<JsonObject> songs = menuSongs(m);
        String cover = songs.isEmpty() ? "" : s(find("discs", "disc_id", s(songs.get(0), "disc_id")), "disc_img_url");
        return obj("song_menu_id", s(m, "song_menu_id"), "name", s(m, "name"), "total_song", String.valueOf(songs.size()),
                "cover_url", cover, "is_default", s(m, "is_default"));
    }

    // ---- files ----

    /** The path under the server of one of its own URLs ({base}/files/...). */
    static String path(String url) {
        return url.startsWith(Server.base) ? url.substring(Server.base.length()) : url;
    }

    /** Seconds of the last [mm:ss.xx] tag of an LRC text. */
    private static int lastTime(String lrc) {
        int last = 0;
        Matcher m = Pattern.compile("\\[(\\d+):(\\d+)").matcher(lrc);
        while (m.find()) last = Math.max(last, Integer.parseInt(m.group(1)) * 60 + Integer.parseInt(m.group(2)));
        return last;
    }

    /** A silent MP3: MPEG-1 Layer III mono frames at 32 kbit/s, 44.1 kHz, whose side info and data are all zero. */
    private static byte[] silentMp3(int seconds) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int frames = seconds * 44100 / 1152 + 1;
        for (int i = 0; i < frames; i++) {
            byte[] frame = new byte[104];
            frame[0] = (byte) 0xFF;
            frame[1] = (byte) 0xFB;
            frame[2] = (byte) 0x10;
            frame[3] = (byte) 0xC4;
            out.write(frame, 0, frame.length);
        }
        return out.toByteArray();
    }
}
