// Part of the stand-in for the shop's HTTP API, which can't be had.
package com.cs.tpy.server;

import static com.cs.tpy.server.IndexApi.map;
import static com.cs.tpy.server.IndexApi.page;
import static com.cs.tpy.server.Reply.ok;
import static com.cs.tpy.server.Reply.require;

import com.cs.tpy.server.Catalog.Goods;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The "my" pages beyond the account: favourites, sales team and commission, withdrawal, third-party
 * binding, becoming a sales manager; and the order counts and card names of my/index.
 */
public final class TeamApi {
    private TeamApi() {
    }

    static void register(ShopServer s) {
        s.userInfoHooks.add((u, d) -> {
            int[] n = new int[7];
            for (Order o : OrderApi.orders(s.store, u, Order.SHOP)) {
                if (o.status.equals("-1")) n[6]++;
                else if (o.status.matches("[0124]")) n[Integer.parseInt(o.status)]++;
            }
            for (int i : new int[]{0, 1, 2, 4, 6}) d.put("order_" + i, n[i]);
            List<String> cards = new ArrayList<>();
            for (int id : u.cards.keySet()) cards.add(s.store.catalog.cards.get(id).title);
            d.put("membership_card", cards);
            d.put("integral", String.valueOf(u.points));
        });
        s.route("my/favoritesList", r -> {
            User u = r.user();
            List<Map<String, Object>> out = new ArrayList<>();
            for (int i = u.favorites.size() - 1; i >= 0; i--) {
                User.Favorite f = u.favorites.get(i);
                Goods g = r.store().catalog.goods(f.goodsId);
                Map<String, Object> m = IndexApi.goodsItem(g);
                m.put("id", f.id);
                m.put("goods_id", g.id);
                m.put("specs_title", g.specs.isEmpty() ? "" : g.specs.get(0).title);
                m.put("status", !g.onSale ? "0" : g.stock() > 0 ? "1" : "2");
                out.add(m);
            }
            return ok("获取成功", out);
        });
        s.route("my/favoritesDelete", r -> {
            User u = r.user();
            List<Integer> ids = CartApi.ids(r.param("id"));
            require(u.favorites.removeIf(f -> ids.contains(f.id)), "请选择要删除的商品");
            return ok("删除成功");
        });
        s.route("my/team", r -> {
            User u = r.user();
            String level = r.param("team_level", "0");
            int managers = 0, customers = 0;
            List<Map<String, Object>> rows = new ArrayList<>();
            List<User> team = r.store().invitedBy(u);
            for (int i = team.size() - 1; i >= 0; i--) {
                User x = team.get(i);
                if ("1".equals(x.teamLevel)) managers++;
                else customers++;
                if (level.equals(x.teamLevel)) {
                    rows.add(map("id", x.id, "avatar", x.avatar, "nickname", x.nickname, "team_level", x.teamLevel,
                            "mobile", x.mobile.substring(0, 3) + "****" + x.mobile.substring(7), "create_time", Order.time(x.createTime)));
                }
            }
            return ok("获取成功", map("team_level_1_num", String.valueOf(managers), "team_level_0_num", String.valueOf(customers),
                    "team_data", page(rows, r.intParam("page", 1), r.intParam("limit", 100))));
        });
        s.route("my/teamIndex", TeamApi::teamIndex);
        s.route("my/extract", TeamApi::extract);
        s.route("my/authorizedPerson", r -> {
            User u = r.user();
            String method = r.param("authorized_method", "");
            String id = r.param("unique_id", "");
            require(method.equals("ali") || method.equals("wx"), "授权方式错误");
            require(!id.isEmpty(), "授权失败，请重试");
            User other = r.store().userByIdentity(method, id);
            require(other == null || other == u, "该账号已被其他用户绑定");
            u.identities.put(method, id);
            return ok("绑定成功");
        });
        s.route("my/registerTeam", r -> {
            User u = r.user();
            String code = r.param("verify_code", "");
            require(!code.isEmpty(), "请输入验证码");
            require(!"1".equals(u.teamLevel), "您已经是销售经理");
            boolean good = r.store().useCode(u.mobile, AccountApi.SCENE_SALES_MANAGER, code)
                    || r.store().useCodeAnyPhone(AccountApi.SCENE_SALES_MANAGER, code) != null;
            require(good, "验证码错误");
            u.teamLevel = "1";
            return ok("恭喜您成为销售经理");
        });
    }

    /** Commission in cents: [0] settled, [1] not yet settled, [2] from direct invitees, [3] from their invitees. */
    static long[] commission(Store st, User u) {
        long[] c = new long[4];
        List<User> direct = st.invitedBy(u);
        List<User> second = new ArrayList<>();
        for (User x : direct) second.addAll(st.invitedBy(x));
        for (Order o : st.orders.values()) {
            if (o.kind != Order.SHOP || o.payTime <= 0) continue;
            boolean first = direct.stream().anyMatch(x -> x.id == o.userId);
            boolean next = second.stream().anyMatch(x -> x.id == o.userId);
            if (!first && !next || o.status.equals("-2")) continue;
            BigDecimal rate = first ? st.catalog.commission1 : st.catalog.commission2;
            long amount = BigDecimal.valueOf(o.paid).multiply(rate).setScale(0, RoundingMode.DOWN).longValue();
            c[o.status.matches("4|5|-3") ? 0 : 1] += amount;
            c[first ? 2 : 3] += amount;
        }
        return c;
    }

    /** The extract fee rate as a fraction: "1%" -> 0.01. */
    static BigDecimal extractRate(Catalog c) {
        return new BigDecimal(c.extractRate.replace("%", "").trim()).movePointLeft(2);
    }

    private static Reply teamIndex(Req r) {
        User u = r.user();
        Store st = r.store();
        long[] c = commission(st, u);
        return ok("获取成功", map("available_money", Catalog.yuan(c[0] - u.withdrawn), "used_money", Catalog.yuan(u.withdrawn),
                "unavailable_money", Catalog.yuan(c[1]), "team_person_num", String.valueOf(st.invitedBy(u).size()),
                "extract_rate", st.catalog.extractRate, "total_commission", Catalog.yuan(c[0] + c[1]),
                "commission1", Catalog.yuan(c[2]), "commission2", Catalog.yuan(c[3]), "invite_code", u.inviteCode,
                "avatar", u.avatar, "nickname", u.nickname, "web", DocApi.html(3),
                "bind_ali", u.identities.containsKey("ali") ? "1" : "0", "bind_wx", u.identities.containsKey("wx") ? "1" : "0"));
    }

    private static Reply extract(Req r) {
        User u = r.user();
        Store st = r.store();
        require("1".equals(u.teamLevel), "您还不是销售经理");
        String type = r.param("extract_type", "");
        require(type.equals("ali") || type.equals("wx"), "请选择提现方式");
        require(u.identities.containsKey(type), type.equals("ali") ? "请先绑定支付宝" : "请先绑定微信");
        require(u.paymentPassword != null, "请先设置支付密码");
        require(u.paymentPassword.equals(r.param("payment_password", "")), "支付密码错误");
        long amount;
        try {
            amount = Catalog.cents(r.param("extract_price", ""));
        } catch (RuntimeException e) {
            amount = 0;
        }
        require(amount > 0, "请输入正确的提现金额");
        long available = commission(st, u)[0] - u.withdrawn;
        require(amount <= available, "可提现金额不足，当前可提现￥" + Catalog.yuan(available));
        long fee = BigDecimal.valueOf(amount).multiply(extractRate(st.catalog)).setScale(0, RoundingMode.UP).longValue();
        u.withdrawn += amount;
        u.withdrawals.add(new User.LogRow((type.equals("ali") ? "提现到支付宝" : "提现到微信") + "，手续费￥" + Catalog.yuan(fee),
                -amount, System.currentTimeMillis()));
        return ok("提现申请已提交，手续费￥" + Catalog.yuan(fee) + "，预计到账￥" + Catalog.yuan(amount - fee));
    }
}
