// Part of the stand-in for the shop's HTTP API, which can't be had.
package com.cs.tpy.server;

import static com.cs.tpy.server.Reply.fail;
import static com.cs.tpy.server.Reply.ok;
import static com.cs.tpy.server.Reply.require;

import com.cs.tpy.server.Catalog.Comment;
import com.cs.tpy.server.Catalog.Goods;
import com.cs.tpy.server.Catalog.GoodsClass;
import com.cs.tpy.server.Catalog.Spec;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/** Catalogue: home page, classes, goods lists and details, search, favourites, reviews, points store, phones. */
public final class IndexApi {
    static final int HOME_PAGE_SIZE = 4;
    static final int HOT_COUNT = 4;

    private IndexApi() {
    }

    static void register(ShopServer s) {
        s.route("index/index_", IndexApi::home);
        s.route("index/newGoodsPaging", r -> ok("获取成功", page(newest(r.store().catalog), r.intParam("page", 1), HOME_PAGE_SIZE)));
        s.route("index/goodsClass", r -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (GoodsClass k : r.store().catalog.children(r.intParam("id", 0), r.intParam("class_type", 0))) out.add(classItem(k));
            return ok("获取成功", out);
        });
        s.route("index/classGoods", IndexApi::classGoods);
        s.route("index/goodsList", r -> {
            Catalog c = r.store().catalog;
            require(c.classes.containsKey(r.intParam("id", 0)), "分类不存在");
            List<Map<String, Object>> items = new ArrayList<>();
            for (Goods g : c.goodsIn(r.intParam("id", 0))) if (g.onSale) items.add(goodsItem(g));
            return ok("获取成功", page(items, r.intParam("page", 1), r.intParam("limit", 10)));
        });
        s.route("index/goodsInfo", IndexApi::goodsInfo);
        s.route("index/favorites", IndexApi::favorite);
        s.route("index/searchKeyword", r -> {
            Set<String> titles = new LinkedHashSet<>();
            for (Goods g : search(r)) titles.add(g.title);
            List<Map<String, Object>> items = new ArrayList<>();
            for (String t : titles) items.add(map("title", t));
            return ok("获取成功", page(items, r.intParam("page", 1), r.intParam("limit", 20)));
        });
        s.route("index/searchGoods", r -> {
            List<Map<String, Object>> items = new ArrayList<>();
            for (Goods g : search(r)) items.add(goodsItem(g));
            return ok("获取成功", page(items, r.intParam("page", 1), r.intParam("limit", 100)));
        });
        s.route("index/index2", r -> {
            Catalog c = r.store().catalog;
            Map<String, Object> d = new LinkedHashMap<>();
            List<Map<String, Object>> goods = new ArrayList<>();
            for (Goods g : c.goodsOfType(1)) goods.add(goodsItem(g));
            List<Map<String, Object>> classes = new ArrayList<>();
            for (GoodsClass k : c.children(0, 1)) classes.add(classItem(k));
            d.put("goods", goods);
            d.put("class", classes);
            return ok("获取成功", d);
        });
        s.route("index/commentList", IndexApi::commentList);
        s.route("index/callCenter", r -> {
            User u = r.userOrNull();
            User inviter = u == null ? null : r.store().userById(u.inviterId);
            Map<String, Object> d = new LinkedHashMap<>();
            d.put("service_tel", r.store().catalog.serviceTel);
            d.put("sales_manager_tel", inviter != null && "1".equals(inviter.teamLevel) ? inviter.mobile : "");
            return ok("获取成功", d);
        });
    }

    // ---- shared views

    static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    /** A paginator: current_page, last_page, per_page, total, data (page 0 counts as 1). */
    static Map<String, Object> page(List<?> all, int page, int limit) {
        if (limit < 1) limit = 20;
        int last = Math.max(1, (all.size() + limit - 1) / limit);
        page = Math.max(1, page);
        int from = Math.min(all.size(), (page - 1) * limit);
        return map("current_page", page, "last_page", last, "per_page", limit, "total", all.size(),
                "data", new ArrayList<>(all.subList(from, Math.min(all.size(), from + limit))));
    }

    /** A goods tile: id, type ("0" shop, "1" points), img, title, price, sales_volume (strings). */
    static Map<String, Object> goodsItem(Goods g) {
        return map("id", g.id, "type", String.valueOf(g.type), "img", g.img, "title", g.title,
                "price", g.text(g.price()), "sales_volume", String.valueOf(g.sales));
    }

    static Map<String, Object> classItem(GoodsClass k) {
        return map("id", k.id, "title", k.title, "img", k.img);
    }

    static List<Map<String, Object>> specItems(Goods g) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Spec s : g.specs) {
            out.add(map("id", s.id, "title", s.title, "img", s.img, "price", g.text(s.price), "stock", String.valueOf(s.stock)));
        }
        return out;
    }

    static Map<String, Object> commentItem(Comment c) {
        return map("avatar", c.avatar, "nickname", c.nickname, "create_time", Order.time(c.time), "content", c.content,
                "imgs", c.imgs, "comment_level", c.stars, "specs_title", c.specTitle);
    }

    /** Newest goods of the shop first (the higher id, the newer). */
    static List<Map<String, Object>> newest(Catalog c) {
        List<Goods> gs = c.goodsOfType(0);
        gs.sort(Comparator.comparingInt((Goods g) -> g.id).reversed());
        List<Map<String, Object>> out = new ArrayList<>();
        for (Goods g : gs) out.add(goodsItem(g));
        return out;
    }

    // ---- endpoints

    private static Reply home(Req r) {
        Catalog c = r.store().catalog;
        Map<String, Object> d = new LinkedHashMap<>();
        List<Map<String, Object>> banners = new ArrayList<>();
        for (Catalog.Banner b : c.banners) {
            banners.add(map("img", b.img, "extension", "png", "action", b.action, "title", b.title,
                    "content", b.content, "link_id", b.linkId));
        }
        d.put("banner", banners);
        List<Map<String, Object>> menu = new ArrayList<>();
        for (GoodsClass k : c.children(0, 0)) if (menu.size() < 7) menu.add(classItem(k));
        d.put("class", menu);
        List<Goods> hot = c.goodsOfType(0);
        hot.sort(Comparator.comparingInt((Goods g) -> g.sales).reversed());
        List<Map<String, Object>> hotItems = new ArrayList<>();
        for (Goods g : hot.subList(0, Math.min(HOT_COUNT, hot.size()))) hotItems.add(goodsItem(g));
        d.put("hot_goods", hotItems);
        d.put("new_goods", page(newest(c), 1, HOME_PAGE_SIZE));
        return ok("获取成功", d);
    }

    private static Reply classGoods(Req r) {
        Catalog c = r.store().catalog;
        GoodsClass top = c.classes.get(r.intParam("class_id", 0));
        require(top != null, "分类不存在");
        List<GoodsClass> subs = c.children(top.id, top.classType);
        if (subs.isEmpty()) subs.add(top);
        List<Map<String, Object>> classes = new ArrayList<>();
        List<Map<String, Object>> goods = new ArrayList<>();
        for (GoodsClass k : subs) {
            classes.add(classItem(k));
            for (Goods g : c.goodsIn(k.id)) {
                if (!g.onSale) continue;
                Map<String, Object> m = goodsItem(g);
                m.put("class_id", k.id);
                m.put("specs", specItems(g));
                goods.add(m);
            }
        }
        return ok("获取成功", map("class", classes, "goods", goods));
    }

    private static Reply goodsInfo(Req r) {
        Catalog c = r.store().catalog;
        Goods g = c.goods(r.intParam("id", 0));
        if (g == null) return fail("商品不存在");
        User u = r.userOrNull();
        Map<String, Object> info = goodsItem(g);
        info.put("class_id", g.classId);
        info.put("banner", g.banner);
        info.put("details", g.details);
        info.put("specs", specItems(g));
        info.put("service", g.service);
        info.put("total_stock", String.valueOf(g.onSale ? g.stock() : 0));
        List<Map<String, Object>> params = new ArrayList<>();
        for (String[] kv : g.params) params.add(map("key", kv[0], "value", kv[1]));
        info.put("parameter", params);
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("goodsInfo", info);
        d.put("share_url", r.server.url() + "/h5/goods?id=" + g.id);
        d.put("favorites_status", u != null && u.favorite(g.id) != null ? "1" : "0");
        List<Map<String, Object>> evaluate = new ArrayList<>();
        for (int i = g.comments.size() - 1; i >= 0 && evaluate.size() < 2; i--) evaluate.add(commentItem(g.comments.get(i)));
        d.put("evaluate", evaluate);
        d.put("evaluate_num", g.comments.size());
        List<Map<String, Object>> recommend = new ArrayList<>();
        for (Goods x : c.goodsOfType(g.type)) if (x != g && recommend.size() < 6) recommend.add(goodsItem(x));
        d.put("recommend_goods", recommend);
        Address a = u == null ? null : u.defaultAddress();
        d.put("address", a == null ? map("address", "", "username", "", "mobile", "")
                : map("address", a.address, "username", a.username, "mobile", a.mobile));
        return ok("获取成功", d);
    }

    private static Reply favorite(Req r) {
        User u = r.user();
        Goods g = r.store().catalog.goods(r.intParam("id", 0));
        require(g != null, "商品不存在");
        User.Favorite f = u.favorite(g.id);
        if (f != null) {
            u.favorites.remove(f);
            return ok("已取消收藏", map("favorites_status", "0"));
        }
        u.favorites.add(new User.Favorite(r.store().nextId("favorite"), g.id, System.currentTimeMillis()));
        return ok("收藏成功", map("favorites_status", "1"));
    }

    /** Goods of goods_type (default 0) whose title, class or spec titles contain the keyword. */
    private static List<Goods> search(Req r) {
        String kw = r.param("keyword", "").toLowerCase();
        int type = r.intParam("goods_type", 0);
        Catalog c = r.store().catalog;
        List<Goods> out = new ArrayList<>();
        if (kw.isEmpty()) return out;
        for (Goods g : c.goodsOfType(type)) {
            StringBuilder text = new StringBuilder(g.title);
            for (Spec s : g.specs) text.append(' ').append(s.title);
            for (int k = g.classId; c.classes.containsKey(k); k = c.classes.get(k).parent) text.append(' ').append(c.classes.get(k).title);
            if (text.toString().toLowerCase().contains(kw)) out.add(g);
        }
        return out;
    }

    /** Reviews of a goods; comment_level "1" good (3+ stars), "0" bad (1-2 stars), "2" with pictures, "*" all. */
    private static Reply commentList(Req r) {
        Goods g = r.store().catalog.goods(r.intParam("id", 0));
        require(g != null, "商品不存在");
        String level = r.param("comment_level", "*");
        int good = 0, bad = 0, pics = 0;
        List<Map<String, Object>> items = new ArrayList<>();
        for (int i = g.comments.size() - 1; i >= 0; i--) {
            Comment c = g.comments.get(i);
            boolean isGood = c.stars >= 3, hasPics = !c.imgs.isEmpty();
            if (isGood) good++;
            else bad++;
            if (hasPics) pics++;
            if (level.equals("*") || level.equals("1") && isGood || level.equals("0") && !isGood || level.equals("2") && hasPics) {
                items.add(commentItem(c));
            }
        }
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("comment_0", bad);
        d.put("comment_1", good);
        d.put("comment_2", pics);
        d.put("comment_3", g.comments.size());
        d.put("result", page(items, r.intParam("page", 1), r.intParam("limit", 20)));
        return ok("获取成功", d);
    }
}
