// Stand-in for the app's backend server, which cannot be had here: comments on discs, songs and MVs (and the helpers the circle's comments share).
package server;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import static server.Db.*;
import static server.Server.get;
import static server.Server.post;

final class CommentRoutes {
    static void register() {
        get("/api/comment/list", r -> {
            String[] t = target(r);
            return list(beans(page(of(t[0], t[1]), "comment_id", r.p("last_id"), r.i("page_size", 20)), r.userOrNull()));
        });
        post("/api/comment/reply/v2", r -> {
            JsonObject u = r.user();
            String[] t = target(r);
            JsonObject row = Db.target(t[0], t[1]);
            if (row == null) throw new Server.Fail("评论对象不存在");
            String disc = "disc".equals(t[0]) ? t[1] : s(row, "disc_id"), song = "song".equals(t[0]) ? t[1] : r.p("song_id");
            return comment(create(u, t[0], t[1], disc, song, r.p("parent_comment_id"), r.need("content")), u);
        });
        post("/api/comment/praise", r -> {
            praise(r.user(), must("comments", "comment_id", r.need("comment_id"), "评论"), !"N".equals(r.p("type")));
            return null;
        });
        post("/api/comment/remove", r -> {
            remove(r.user(), r.need("comment_id"));
            return null;
        });
        post("/api/comment/report", r -> {
            JsonObject c = must("comments", "comment_id", r.need("comment_id"), "评论");
            add("reports", obj("id", id(), "user_id", s(r.user(), "user_id"), "comment_id", s(c, "comment_id"), "report_type", r.need("report_type"), "time", now()));
            return null;
        });
    }

    /** The target a disc/song/MV comment call names: the most specific id sent. */
    private static String[] target(Server.Req r) {
        for (String type : new String[]{"mv", "song", "disc"}) if (!empty(r.p(type + "_id"))) return new String[]{type, r.p(type + "_id")};
        throw new Server.Fail("缺少评论对象");
    }

    /** Live comments on one target, newest first. */
    static List<JsonObject> of(String type, String id) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : newest("comments")) if (is(c, "object_type", type) && is(c, "object_id", id) && !is(c, "removed", "Y")) out.add(c);
        return out;
    }

    static List<JsonObject> beans(List<JsonObject> rows, JsonObject viewer) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : rows) out.add(comment(c, viewer));
        return out;
    }

    /** A new comment by u (a reply when parentId names a comment). */
    static JsonObject create(JsonObject u, String type, String id, String discId, String songId, String parentId, String content) {
        JsonObject parent = find("comments", "comment_id", parentId);
        return add("comments", obj("comment_id", id(), "user_id", s(u, "user_id"), "object_type", type, "object_id", id,
                "disc_id", empty(discId) ? null : discId, "song_id", empty(songId) ? null : songId,
                "parent_id", parent == null ? null : s(parent, "comment_id"), "parent_user_id", parent == null ? null : s(parent, "user_id"),
                "content", content, "leave_time", now()));
    }

    static void praise(JsonObject u, JsonObject c, boolean on) {
        List<JsonObject> mine = where("praises", p -> is(p, "comment_id", s(c, "comment_id")) && is(p, "user_id", s(u, "user_id")));
        if (!on) t("praises").removeAll(mine);
        else if (mine.isEmpty()) add("praises", obj("id", id(), "user_id", s(u, "user_id"), "comment_id", s(c, "comment_id"), "time", now()));
    }

    /** Removal by the author, the owner of what was commented on, or an admin. */
    static void remove(JsonObject u, String commentId) {
        JsonObject c = must("comments", "comment_id", commentId, "评论");
        String me = s(u, "user_id");
        if (!is(c, "user_id", me) && !me.equals(owner(s(c, "object_type"), s(c, "object_id"))) && !is(u, "is_admin", "Y")) {
            throw new Server.Fail("没有删除权限");
        }
        c.addProperty("removed", "Y");
    }
}
