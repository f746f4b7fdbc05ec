// Part of the stand-in for the shop's HTTP API, which can't be had.
package com.cs.tpy.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The goods on sale, seeded from {@code /com/cs/tpy/server/catalog.json}: classes (class_type 0 shop, 1 points
 * store), goods with specs, banners, member card kinds, redeemable cards. Pictures are generated PNGs served
 * by the server. Shop prices are held in cents, points-store prices in points.
 */
public final class Catalog {
    public static final class GoodsClass {
        public int id, parent, classType;
        public String title, img;
    }

    public static final class Spec {
        public int id;
        public Goods goods;
        public String title, img;
        /** Cents (shop goods) or points (points goods). */
        public long price;
        public int stock;
    }

    public static final class Goods {
        public int id, classId;
        /** 0 shop, 1 points store. */
        public int type;
        public String title, img, service, details;
        public final List<String> banner = new ArrayList<>();
        public final List<String[]> params = new ArrayList<>();
        public final List<Spec> specs = new ArrayList<>();
        public final List<Comment> comments = new ArrayList<>();
        public int sales;
        /** False once taken off the shelf (favourites then show it as 失效). */
        public boolean onSale = true;

        public long price() {
            long min = Long.MAX_VALUE;
            for (Spec s : specs) min = Math.min(min, s.price);
            return specs.isEmpty() ? 0 : min;
        }

        public int stock() {
            int n = 0;
            for (Spec s : specs) n += s.stock;
            return n;
        }

        /** A price of this goods as the app shows it: "39.90" yuan or "800" points. */
        public String text(long amount) {
            return type == 1 ? String.valueOf(amount) : yuan(amount);
        }
    }

    /** A review left by a buyer. */
    public static final class Comment {
        public int userId;
        public String nickname, avatar, content, specTitle;
        /** 1..5 stars. */
        public int stars;
        public List<String> imgs = new ArrayList<>();
        public long time;
    }

    public static final class Banner {
        public int action, linkId;
        public String title, content, img;
    }

    /** A kind of member card; a user holds at most one card of each kind, keyed by this id. */
    public static final class CardKind {
        public int id;
        public String title, rate, img, smallImg;
        public long price, give;
    }

    public static final class RedeemCard {
        public String number, password;
        public int cardId;
        public long amount;
        /** Id of the user who redeemed it, 0 while unused. */
        public int usedBy;
    }

    public final Map<Integer, GoodsClass> classes = new LinkedHashMap<>();
    public final Map<Integer, Goods> goods = new LinkedHashMap<>();
    public final Map<Integer, Spec> specs = new LinkedHashMap<>();
    public final List<Banner> banners = new ArrayList<>();
    public final Map<Integer, CardKind> cards = new LinkedHashMap<>();
    public final List<RedeemCard> redeemCards = new ArrayList<>();
    public final List<String> refundReasons = new ArrayList<>();
    public String serviceTel, extractRate;
    public BigDecimal commission1, commission2;
    public int signupPoints;

    /** Reads the catalogue from the classpath and saves its pictures through the server. */
    static Catalog load(ShopServer s) throws IOException {
        JsonObject o;
        try (InputStream in = Catalog.class.getResourceAsStream("/com/cs/tpy/server/catalog.json")) {
            if (in == null) throw new IOException("catalog.json is not on the classpath");
            o = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
        Catalog c = new Catalog();
        c.serviceTel = o.get("service_tel").getAsString();
        c.extractRate = o.get("extract_rate").getAsString();
        JsonArray rates = o.getAsJsonArray("commission_rates");
        c.commission1 = new BigDecimal(rates.get(0).getAsString());
        c.commission2 = new BigDecimal(rates.get(1).getAsString());
        c.signupPoints = o.get("signup_points").getAsInt();
        for (JsonElement e : o.getAsJsonArray("refund_reasons")) c.refundReasons.add(e.getAsString());
        for (JsonElement e : o.getAsJsonArray("classes")) {
            JsonObject j = e.getAsJsonObject();
            GoodsClass k = new GoodsClass();
            k.id = j.get("id").getAsInt();
            k.parent = j.get("parent").getAsInt();
            k.classType = j.get("class_type").getAsInt();
            k.title = j.get("title").getAsString();
            k.img = s.saveUpload("class" + k.id + ".png", Png.picture(64, 64, str(j, "color")));
            c.classes.put(k.id, k);
        }
        for (JsonElement e : o.getAsJsonArray("goods")) {
            JsonObject j = e.getAsJsonObject();
            Goods g = new Goods();
            g.id = j.get("id").getAsInt();
            g.classId = j.get("class_id").getAsInt();
            g.type = c.classes.get(g.classId).classType;
            g.title = str(j, "title");
            g.sales = j.get("sales").getAsInt();
            g.service = str(j, "service");
            String color = str(j, "color");
            g.img = s.saveUpload("goods" + g.id + ".png", Png.picture(160, 160, color));
            g.banner.add(g.img);
            g.banner.add(s.saveUpload("goods" + g.id + "b.png", Png.picture(320, 240, color)));
            StringBuilder html = new StringBuilder();
            for (JsonElement p : j.getAsJsonArray("details")) html.append("<p>").append(p.getAsString()).append("</p>");
            for (String img : g.banner) html.append("<img src=\"").append(img).append("\" style=\"width:100%\"/>");
            g.details = html.toString();
            for (JsonElement p : j.getAsJsonArray("params")) {
                JsonArray kv = p.getAsJsonArray();
                g.params.add(new String[]{kv.get(0).getAsString(), kv.get(1).getAsString()});
            }
            for (JsonElement p : j.getAsJsonArray("specs")) {
                JsonObject sj = p.getAsJsonObject();
                Spec sp = new Spec();
                sp.id = sj.get("id").getAsInt();
                sp.goods = g;
                sp.title = str(sj, "title");
                sp.price = g.type == 1 ? Long.parseLong(str(sj, "price")) : cents(str(sj, "price"));
                sp.stock = sj.get("stock").getAsInt();
                sp.img = g.img;
                g.specs.add(sp);
                c.specs.put(sp.id, sp);
            }
            c.goods.put(g.id, g);
        }
        for (JsonElement e : o.getAsJsonArray("banners")) {
            JsonObject j = e.getAsJsonObject();
            Banner b = new Banner();
            b.action = j.get("action").getAsInt();
            b.title = str(j, "title");
            b.content = j.has("content") ? str(j, "content") : "";
            b.linkId = j.has("link_id") ? j.get("link_id").getAsInt() : 0;
            b.img = s.saveUpload("banner" + (c.banners.size() + 1) + ".png", Png.picture(360, 150, str(j, "color")));
            c.banners.add(b);
        }
        for (JsonElement e : o.getAsJsonArray("cards")) {
            JsonObject j = e.getAsJsonObject();
            CardKind k = new CardKind();
            k.id = j.get("id").getAsInt();
            k.title = str(j, "title");
            k.rate = str(j, "rate");
            k.price = cents(str(j, "price"));
            k.give = cents(str(j, "give_price"));
            k.img = s.saveUpload("card" + k.id + ".png", Png.picture(320, 180, str(j, "color")));
            k.smallImg = s.saveUpload("card" + k.id + "s.png", Png.picture(120, 68, str(j, "color")));
            c.cards.put(k.id, k);
        }
        for (JsonElement e : o.getAsJsonArray("redeem_cards")) {
            JsonObject j = e.getAsJsonObject();
            RedeemCard r = new RedeemCard();
            r.number = str(j, "card_number");
            r.password = str(j, "password");
            r.cardId = j.get("card_id").getAsInt();
            r.amount = cents(str(j, "amount"));
            c.redeemCards.add(r);
        }
        return c;
    }

    private static String str(JsonObject j, String k) {
        return j.get(k).getAsString();
    }

    // ---- look-ups

    public Goods goods(int id) {
        return goods.get(id);
    }

    public Spec spec(int id) {
        return specs.get(id);
    }

    /** The classes under {@code parent} (0 = top level) of a class_type, in file order. */
    public List<GoodsClass> children(int parent, int classType) {
        List<GoodsClass> out = new ArrayList<>();
        for (GoodsClass k : classes.values()) if (k.parent == parent && k.classType == classType) out.add(k);
        return out;
    }

    /** Goods in the class or any class below it, in file order. */
    public List<Goods> goodsIn(int classId) {
        List<Goods> out = new ArrayList<>();
        for (Goods g : goods.values()) {
            for (int k = g.classId; k != 0; k = classes.containsKey(k) ? classes.get(k).parent : 0) {
                if (k == classId) {
                    out.add(g);
                    break;
                }
            }
        }
        return out;
    }

    public List<Goods> goodsOfType(int type) {
        List<Goods> out = new ArrayList<>();
        for (Goods g : goods.values()) if (g.type == type && g.onSale) out.add(g);
        return out;
    }

    // ---- money

    /** "39.90" -> 3990. */
    public static long cents(String yuan) {
        return new BigDecimal(yuan.trim()).movePointRight(2).setScale(0, RoundingMode.HALF_UP).longValueExact();
    }

    /** 3990 -> "39.90". */
    public static String yuan(long cents) {
        return BigDecimal.valueOf(cents, 2).toPlainString();
    }
}
