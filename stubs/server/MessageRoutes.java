// Stand-in for the app's backend server, which cannot be had here: "my messages" (system, leave, comment, praise) and their read state.
package server;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import static server.Db.*;
import static server.Server.get;
import static server.Server.post;

final class MessageRoutes {
    static final String SYSTEM = "1", LEAVE = "2", COMMENT = "3", PRAISE = "4";

    static void register() {
        get("/api/message/sysmessage/list", r -> list(page(inbox(r.user(), SYSTEM), "id", r.p("last_id"), r.i("page_size", 20))));
        get("/api/message/leave/list", r -> list(page(inbox(r.user(), LEAVE), "page_id", r.p("last_id"), r.i("page_size", 20))));
        get("/api/message/v2/comment/list", r -> list(page(inbox(r.user(), COMMENT), "page_id", r.p("last_id"), r.i("page_size", 20))));
        get("/api/message/v2/praise/list", r -> list(page(inbox(r.user(), PRAISE), "page_id", r.p("last_id"), r.i("page_size", 20))));
        post("/api/message/read", r -> {
            JsonObject u = r.user();
            String type = r.need("type");
            for (JsonObject m : inbox(u, type)) {
                if (Long.parseLong(s(m, "page_id")) > n(u, "read_" + type)) u.addProperty("read_" + type, Long.parseLong(s(m, "page_id")));
            }
            return null;
        });
    }

    static int unread(JsonObject u, String type) {
        int n = 0;
        for (JsonObject m : inbox(u, type)) if (!is(m, "isRead", "Y")) n++;
        return n;
    }

    /** u's messages of one type, newest first; page_id is the row id, isRead compares it with u's read mark. */
    static List<JsonObject> inbox(JsonObject u, String type) {
        String me = s(u, "user_id");
        List<JsonObject> out = new ArrayList<>();
        switch (type) {
            case SYSTEM:
                for (JsonObject m : newest("sys_messages")) {
                    if (!empty(s(m, "user_id")) && !is(m, "user_id", me)) continue;
                    JsonObject v = m.deepCopy();
                    v.remove("user_id");
                    v.addProperty("page_id", s(m, "id"));
                    out.add(v);
                }
                break;
            case LEAVE:
                for (JsonObject m : newest("leave_messages")) {
                    if (!is(m, "musician_id", me) || is(m, "user_id", me) || is(m, "removed", "Y")) continue;
                    JsonObject from = user(s(m, "user_id"));
                    out.add(obj("comment_id", s(m, "message_id"), "page_id", s(m, "message_id"), "user_id", s(m, "user_id"),
                            "user_name", s(from, "nickname"), "user_img_url", s(from, "head_img_url"), "user_type", s(from, "type"),
                            "is_musician", yn(is(from, "type", "musician")), "leave_time", s(m, "leave_time"), "content", s(m, "content"),
                            "object_type", "musician", "object_id", me));
                }
                break;
            case COMMENT:
                for (JsonObject c : newest("comments")) {
                    if (is(c, "user_id", me) || is(c, "removed", "Y")) continue;
                    String to = empty(s(c, "parent_user_id")) ? owner(s(c, "object_type"), s(c, "object_id")) : s(c, "parent_user_id");
                    if (me.equals(to)) out.add(comment(c, u));
                }
                break;
            case PRAISE:
                for (JsonObject p : newest("praises")) {
                    JsonObject c = find("comments", "comment_id", s(p, "comment_id"));
                    if (c == null || !is(c, "user_id", me) || is(p, "user_id", me)) continue;
                    JsonObject v = comment(c, u), from = user(s(p, "user_id"));
                    v.addProperty("page_id", s(p, "id"));
                    v.addProperty("user_id", s(from, "user_id"));
                    v.addProperty("user_name", s(from, "nickname"));
                    v.addProperty("user_img_url", s(from, "head_img_url"));
                    v.addProperty("user_type", s(from, "type"));
                    v.addProperty("is_musician", yn(is(from, "type", "musician")));
                    v.addProperty("praise_time", s(p, "time"));
                    v.addProperty("praise_to_content", s(c, "content"));
                    out.add(v);
                }
                break;
            default:
                throw new Server.Fail("消息类型错误");
        }
        long mark = n(u, "read_" + type);
        for (JsonObject v : out) v.addProperty("isRead", yn(Long.parseLong(s(v, "page_id")) <= mark));
        return out;
    }
}
