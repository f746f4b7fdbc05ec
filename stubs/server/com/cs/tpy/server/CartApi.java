// Part of the stand-in for the shop's HTTP API, which can't be had.
package com.cs.tpy.server;

import static com.cs.tpy.server.IndexApi.map;
import static com.cs.tpy.server.Reply.ok;
import static com.cs.tpy.server.Reply.require;

import com.cs.tpy.server.Catalog.Spec;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** The cart: count, lines, add / take away by spec, delete lines. */
public final class CartApi {
    private CartApi() {
    }

    static void register(ShopServer s) {
        s.route("Cart/num", r -> ok("获取成功", member(r).cart.size()));
        s.route("Cart/index", r -> {
            User u = member(r);
            List<Map<String, Object>> out = new ArrayList<>();
            for (int i = u.cart.size() - 1; i >= 0; i--) out.add(line(r.store().catalog, u.cart.get(i)));
            return ok("获取成功", out);
        });
        s.route("Cart/add", CartApi::add);
        s.route("Cart/del", r -> {
            User u = r.user();
            List<User.CartLine> gone = new ArrayList<>();
            for (int id : ids(r.param("id"))) {
                User.CartLine l = u.cartLine(id);
                if (l != null) gone.add(l);
            }
            require(!gone.isEmpty(), "请选择要删除的商品");
            u.cart.removeAll(gone);
            return ok("删除成功");
        });
    }

    /**
     * The signed-in user. A guest (empty token: the app's main screen browsed without signing in asks for
     * the cart badge and list) gets a plain failure, not the token-error code "4" that signs the app out.
     */
    private static User member(Req r) {
        require(!r.param("token", "").isEmpty(), "请先登录");
        return r.user();
    }

    /** "3,5" -> [3, 5]; blanks and non-numbers are skipped. */
    static List<Integer> ids(String csv) {
        List<Integer> out = new ArrayList<>();
        if (csv == null) return out;
        for (String p : csv.split(",")) {
            try {
                out.add(Integer.parseInt(p.trim()));
            } catch (NumberFormatException ignored) {
                // not an id
            }
        }
        return out;
    }

    /** A cart row: id, goods_id, specs_id (ints), img, goods_title, specs_title, price, num, stock (strings). */
    static Map<String, Object> line(Catalog c, User.CartLine l) {
        Spec s = c.spec(l.specId);
        return map("id", l.id, "goods_id", s.goods.id, "specs_id", s.id, "img", s.img, "goods_title", s.goods.title,
                "specs_title", s.title, "price", s.goods.text(s.price), "num", String.valueOf(l.num),
                "stock", String.valueOf(s.stock));
    }

    private static Reply add(Req r) {
        User u = r.user();
        Spec s = r.store().catalog.spec(r.intParam("id", 0));
        require(s != null, "请选择规格");
        require(s.goods.type == 0, "积分商品请在积分商城兑换");
        require(s.goods.onSale, "商品已下架");
        int num = r.intParam("num", 0);
        require(num >= 1, "请添加购买数量");
        User.CartLine line = null;
        for (User.CartLine l : u.cart) if (l.specId == s.id) line = l;
        if ("dec".equals(r.param("add_action", "inc"))) {
            require(line != null, "购物车中没有该商品");
            require(line.num - num >= 1, "最低为1");
            line.num -= num;
            return ok("修改成功");
        }
        int total = (line == null ? 0 : line.num) + num;
        require(total <= s.stock, "库存不足");
        if (line == null) u.cart.add(new User.CartLine(r.store().nextId("cart"), s.id, num));
        else line.num = total;
        return ok(line == null ? "加入购物车成功" : "修改成功");
    }
}
