// Part of the stand-in for the shop's HTTP API, which can't be had.
package com.cs.tpy.server;

import static com.cs.tpy.server.IndexApi.map;
import static com.cs.tpy.server.Reply.ok;
import static com.cs.tpy.server.Reply.require;

import com.cs.tpy.server.Catalog.CardKind;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** Member cards: my cards and the recharge options, recharge through WeChat / Alipay (left unpaid), redeem a card. */
public final class RechargeApi {
    private RechargeApi() {
    }

    static void register(ShopServer s) {
        s.route("recharge/index", r -> {
            User u = r.user();
            Catalog c = r.store().catalog;
            List<Map<String, Object>> options = new ArrayList<>();
            for (CardKind k : c.cards.values()) {
                options.add(map("id", k.id, "title", k.title, "rate", k.rate, "price", Catalog.yuan(k.price),
                        "give_price", Catalog.yuan(k.give), "small_img", k.smallImg, "img", k.img));
            }
            return ok("获取成功", map("avatar", u.avatar, "nickname", u.nickname, "membership_card", options,
                    "user_membership_card", myCards(c, u)));
        });
        s.route("recharge/createOrder0", r -> {
            String no = pending(r);
            CardKind k = r.store().catalog.cards.get(r.intParam("id", 0));
            return ok("下单成功", OrderApi.wxParams(no, k.price));
        });
        s.route("recharge/createOrder1", r -> {
            String no = pending(r);
            CardKind k = r.store().catalog.cards.get(r.intParam("id", 0));
            return ok("下单成功", OrderApi.aliOrderString(r.server, no, Catalog.yuan(k.price), "充值" + k.title));
        });
        s.route("recharge/exchange", r -> {
            User u = r.user();
            String number = r.param("card_number", ""), password = r.param("password", "");
            require(!number.isEmpty(), "请输入卡号");
            require(!password.isEmpty(), "请输入密码");
            Catalog.RedeemCard card = null;
            for (Catalog.RedeemCard x : r.store().catalog.redeemCards) if (x.number.equals(number)) card = x;
            require(card != null, "卡号不存在");
            require(card.usedBy == 0, "该卡已被使用");
            require(card.password.equals(password), "卡号或密码错误");
            card.usedBy = u.id;
            CardKind k = r.store().catalog.cards.get(card.cardId);
            u.addCardMoney(k.id, card.amount, "兑换" + k.title + "：" + number, System.currentTimeMillis());
            return ok("兑换成功，" + k.title + "到账￥" + Catalog.yuan(card.amount));
        });
    }

    /** The cards the user holds: id / membership_card_id (card kind), title, img, price (balance), rate. */
    static List<Map<String, Object>> myCards(Catalog c, User u) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map.Entry<Integer, Long> e : u.cards.entrySet()) {
            CardKind k = c.cards.get(e.getKey());
            out.add(map("id", k.id, "membership_card_id", k.id, "title", k.title, "img", k.img,
                    "price", Catalog.yuan(e.getValue()), "rate", k.rate));
        }
        return out;
    }

    /** Keeps an unpaid recharge for card kind param id; once confirmed the card gets price + bonus. */
    private static String pending(Req r) {
        User u = r.user();
        Store st = r.store();
        CardKind k = st.catalog.cards.get(r.intParam("id", -1));
        require(k != null, "充值卡不存在");
        String no = "R" + System.currentTimeMillis() + "-" + st.nextId("recharge");
        st.pendingPayments.put(no, () -> u.addCardMoney(k.id, k.price + k.give,
                "充值" + k.title + "（充" + Catalog.yuan(k.price) + "送" + Catalog.yuan(k.give) + "）", System.currentTimeMillis()));
        return no;
    }
}
