// Stand-in for the app's backend server, which cannot be had here: recharge, orders, trade/account lists, income, purchased/released discs.
package server;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import static server.Db.*;
import static server.Server.get;
import static server.Server.post;

final class MoneyRoutes {
    static void register() {
        get("/api/recharge/list", r -> list(t("recharges")));
        post("/api/recharge/order/create", r -> {
            JsonObject u = r.user();
            JsonObject item = must("recharges", "recharge_id", r.need("recharge_id"), "充值项");
            JsonObject o = order(u, "recharge", s(item, "recharge_id"), 1, d(item, "rmb"), n(item, "ncoin"), n(item, "ncoin") + "音乐币", null);
            return obj("order_no", s(o, "order_no"), "order_info", payInfo(u, o), "status", s(o, "status"));
        });
        post("/api/search/order", r -> {
            JsonObject o = find("orders", "order_no", r.need("order_no"));
            if (o == null || !is(o, "user_id", s(r.user(), "user_id"))) throw new Server.Fail("订单不存在");
            return obj("order_no", s(o, "order_no"), "status", s(o, "status"));
        });
        get("/api/user/trade/list", r -> {
            String me = s(r.user(), "user_id");
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject x : newest("trades")) if (is(x, "user_id", me)) out.add(x);
            return list(out);
        });
        get("/api/user/account/list", r -> {
            String me = s(r.user(), "user_id"), type = r.need("type");
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject x : newest("coin_flows")) {
                if (is(x, "user_id", me) && is(x, "type", type)) {
                    out.add(obj("page_id", s(x, "id"), "behave", s(x, "behave"), "happen_ncoin", n(x, "ncoin"), "happen_time", s(x, "time")));
                }
            }
            return list(page(out, "page_id", r.p("last_id"), r.i("page_size", 20)));
        });
        get("/api/disc/purchase/list", r -> {
            JsonObject u = r.user();
            List<JsonObject> out = new ArrayList<>();
            List<String> seen = new ArrayList<>();
            for (JsonObject p : newest("purchases")) {
                if (!is(p, "user_id", s(u, "user_id")) || seen.contains(s(p, "disc_id"))) continue;
                seen.add(s(p, "disc_id"));
                JsonObject v = disc(find("discs", "disc_id", s(p, "disc_id")), u);
                v.addProperty("page_id", s(p, "id"));
                out.add(v);
            }
            return list(page(out, "page_id", r.p("last_id"), r.i("page_size", 20)));
        });
        get("/api/user/release/list", r -> list(myDiscs(r.user())));
        get("/api/v2/user/disc/income/list", r -> {
            List<JsonObject> discs = myDiscs(r.user());
            return obj("total_num", discs.size(), "list", discs);
        });
        get("/api/user/disc/income/detail", r -> {
            String me = s(r.user(), "user_id"), disc = r.need("disc_id");
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject x : newest("incomes")) {
                if (!is(x, "user_id", me) || !is(x, "kind", "disc") || !is(x, "disc_id", disc)) continue;
                JsonObject buyer = user(s(x, "from_user_id"));
                out.add(obj("page_id", s(x, "id"), "income_id", s(x, "id"), "user_id", s(buyer, "user_id"), "user_name", s(buyer, "nickname"),
                        "user_cover_url", s(buyer, "head_img_url"), "sold_num", s(x, "num"), "user_type", s(buyer, "type"),
                        "income_rmb", money(d(x, "rmb")), "sold_time", s(x, "time")));
            }
            return list(page(out, "page_id", r.p("last_id"), r.i("page_size", 20)));
        });
        get("/api/user/income/info", r -> {
            JsonObject u = r.user();
            List<JsonObject> incomes = where("incomes", x -> is(x, "user_id", s(u, "user_id")));
            long dayAgo = System.currentTimeMillis() - 24 * 3600 * 1000L;
            double sum = 0, lastDay = 0, gifts = 0;
            int sold = 0;
            for (JsonObject x : incomes) {
                sum += d(x, "rmb");
                if (new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").parse(s(x, "time")).getTime() >= dayAgo) lastDay += d(x, "rmb");
                if (is(x, "kind", "disc")) sold += n(x, "num");
                else gifts += d(x, "rmb");
            }
            return obj("balance", n(u, "balance"), "income_sum", (int) sum, "balance_rmb", money(sum), "income_rmb_sum", money(sum),
                    "last_day_rmb", money(lastDay), "rcv_gift_worth", (int) gifts, "sell_disc_num", sold);
        });
        post("/api/user/praise/income/list", r -> {
            String me = s(r.user(), "user_id");
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject x : newest("incomes")) {
                if (!is(x, "user_id", me) || is(x, "kind", "disc")) continue;
                JsonObject from = user(s(x, "from_user_id"));
                out.add(obj("page_id", s(x, "id"), "cover_url", s(from, "head_img_url"), "send_user_name", s(from, "nickname"),
                        "recive_time", s(x, "time"), "rmb_worth", (int) Math.round(d(x, "rmb")), "type", is(from, "type", "user") ? "" : s(from, "type")));
            }
            return obj("total_num", out.size(), "list", page(out, "page_id", r.p("last_id"), r.i("page_size", 20)));
        });
    }

    /** The discs u released, as Disc beans (sold_num counts copies sold). */
    private static List<JsonObject> myDiscs(JsonObject u) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject d : newest("discs")) if (is(d, "musician_id", s(u, "user_id"))) out.add(disc(d, u));
        return out;
    }
}
