// Stand-in for the app's backend server, which cannot be had here: version, counters, loading ad, invitation codes, regions, upload tokens and uploads.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import static server.Db.*;
import static server.Server.get;
import static server.Server.post;

final class MixRoutes {
    static void register() {
        get("/api/version/check", r -> obj("app_share", seed.get("app_share"), "app_update", seed.get("app_update")));
        get("/api/app/loading/ad", r -> seed.get("app_loading_ad"));
        get("/api/province/city/list", r -> obj("province_list", seed.get("provinces")));
        get("/api/play/count", r -> {
            bump("song".equals(r.p("type")) ? "song" : "mv", r.p("id"), "play_num");
            return null;
        });
        get("/api/download/count", r -> {
            bump("song", r.p("id"), "download_num");
            return null;
        });
        post("/api/index/info/click", r -> {
            JsonObject item = find("recommends", "id", r.p("id"));
            if (item != null) item.addProperty("click_num", n(item, "click_num") + 1);
            return null;
        });
        get("/api/invitation/code/generate", r -> {
            JsonObject u = r.user();
            if (!is(u, "is_admin", "Y")) throw new Server.Fail("没有生成邀请码的权限");
            String code = randomCode("ABCDEFGHJKLMNPQRSTUVWXYZ23456789", 6);
            add("invitation_codes", obj("code", code, "creator", s(u, "user_id"), "used_by", "", "time", now()));
            return obj("code", des(code, s(u, "user_key")));
        });

        post("/api/upload/token", r -> obj("token", token(r.user(), r.need("name"), "headImg")));
        post("/api/weibo/upload/token", r -> {
            JsonObject u = r.user();
            JsonArray tokens = new JsonArray();
            for (String name : r.all("file_name[]")) tokens.add(token(u, name, r.need("type")));
            return obj("token", tokens);
        });
        // The Qiniu stand-in (stubs/com/qiniu) posts the file here: body = the file, header Authorization: UpToken <token>.
        post("/upload", r -> {
            String auth = r.ex.getRequestHeaders().getFirst("Authorization");
            JsonObject t = find("upload_tokens", "token", auth == null ? null : auth.replaceFirst("^UpToken ", ""));
            if (t == null) throw new Server.Fail("上传凭证无效");
            t("upload_tokens").remove(t);
            String id = id(), name = s(t, "name").replaceAll(".*[/\\\\]", "");
            String url = Server.putFile("/files/up/" + id + "/" + (name.isEmpty() ? "file" : name), r.body);
            add("files", obj("file_id", id, "file_url", url, "user_id", s(t, "user_id"), "type", s(t, "type")));
            return obj("file_id", Long.parseLong(id), "file_url", url);
        });
    }

    private static void bump(String type, String id, String counter) {
        JsonObject row = target(type, id);
        if (row != null) row.addProperty(counter, n(row, counter) + 1);
    }

    /** A one-use upload token: "<id>:<base64url of the upload URL>", which the Qiniu stand-in reads. */
    private static String token(JsonObject u, String name, String type) {
        String token = id() + ":" + Base64.getUrlEncoder().withoutPadding().encodeToString((Server.base + "/upload").getBytes(StandardCharsets.UTF_8));
        add("upload_tokens", obj("token", token, "user_id", s(u, "user_id"), "name", name, "type", type));
        return token;
    }
}
