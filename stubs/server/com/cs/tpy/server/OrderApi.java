// Part of the stand-in for the shop's HTTP API, which can't be had.
package com.cs.tpy.server;

import static com.cs.tpy.server.IndexApi.map;
import static com.cs.tpy.server.IndexApi.page;
import static com.cs.tpy.server.Reply.fail;
import static com.cs.tpy.server.Reply.ok;
import static com.cs.tpy.server.Reply.require;

import com.cs.tpy.server.Catalog.Goods;
import com.cs.tpy.server.Catalog.Spec;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.security.MessageDigest;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Orders: check-out, create, pay (member cards with the pay password; Alipay / WeChat get request params
 * and stay unpaid), lists and details, cancel, delete, receive, remind, logistics, refunds, reviews, the
 * points store's orders, and the points and member-card ledgers.
 */
public final class OrderApi {
    static final String ALI_APP_ID = "2021000000000000";
    static final String WX_PARTNER_ID = "1600000000";

    private OrderApi() {
    }

    static void register(ShopServer s) {
        s.route("order/checkOrder", OrderApi::checkOrder);
        s.route("order/createOrder", OrderApi::createOrder);
        s.route("order/newPayPage", r -> {
            User u = r.user();
            Order o = own(r, u, Order.SHOP);
            require(o.status.equals("0"), "订单已支付或已取消");
            return ok("获取成功", payPage(r.store(), u, o));
        });
        s.route("order/paymentOrder", OrderApi::payment);
        s.route("order/index", r -> {
            User u = r.user();
            String sel = r.param("index_select", "*");
            List<Map<String, Object>> items = new ArrayList<>();
            for (Order o : orders(r.store(), u, Order.SHOP)) {
                if (sel.equals("*") || sel.equals("6") && o.status.startsWith("-") || o.status.equals(sel)) items.add(item(o));
            }
            return ok("获取成功", page(items, r.intParam("page", 1), r.intParam("limit", 20)));
        });
        s.route("order/orderInfo", r -> ok("获取成功", detail(own(r, r.user(), Order.SHOP))));
        s.route("order/cancellationOrder", r -> {
            Order o = own(r, r.user(), -1);
            require(o.status.equals("0"), "只有待付款的订单可以取消");
            o.status = "3";
            o.cancelTime = System.currentTimeMillis();
            for (Order.Line l : o.lines) r.store().catalog.spec(l.specId).stock += l.num;
            r.store().pendingPayments.keySet().removeIf(k -> k.startsWith(o.number + "-"));
            return ok("订单已取消");
        });
        s.route("order/deleteOrder", r -> {
            Order o = own(r, r.user(), -1);
            require(o.status.matches("3|5|-2|-3"), "当前订单状态不能删除");
            o.deleted = true;
            return ok("删除成功");
        });
        s.route("order/takeGoods", r -> {
            Order o = own(r, r.user(), -1);
            require(o.status.equals("2"), "订单尚未发货");
            o.takeTime = System.currentTimeMillis();
            o.status = o.kind == Order.POINTS ? "5" : "4";
            if (o.kind == Order.POINTS) o.finishTime = o.takeTime;
            return ok("确认收货成功");
        });
        s.route("order/warnOrder", r -> {
            Order o = own(r, r.user(), -1);
            require(o.status.equals("1"), "该订单无需提醒发货");
            o.warned++;
            return ok("已提醒商家尽快发货");
        });
        s.route("order/queryLogistics", r -> {
            Order o = own(r, r.user(), -1);
            require(o.payTime > 0, "订单尚未付款，暂无物流信息");
            return ok("获取成功", map("username", o.username, "mobile", o.mobile, "address", o.address,
                    "order_number", o.number, "traces", traces(o, System.currentTimeMillis())));
        });
        s.route("order/refundPage", r -> {
            r.user();
            return ok("获取成功", r.store().catalog.refundReasons);
        });
        s.route("order/applyRefund", OrderApi::applyRefund);
        s.route("order/commentPage", r -> {
            Order o = own(r, r.user(), Order.SHOP);
            require(o.status.equals("4"), "该订单当前不能评价");
            List<Map<String, Object>> lines = new ArrayList<>();
            for (Order.Line l : o.lines) {
                lines.add(map("goods_id", l.goodsId, "specs_id", l.specId, "img", l.img, "goods_title", l.title,
                        "specs_title", l.specTitle, "create_time", Order.time(o.createTime), "content", ""));
            }
            return ok("获取成功", map("id", o.id, "order_info", lines));
        });
        s.route("order/comment", OrderApi::comment);
        s.route("order/index2", r -> {
            User u = r.user();
            String sel = r.param("index2_select", "*");
            List<Map<String, Object>> items = new ArrayList<>();
            for (Order o : orders(r.store(), u, Order.POINTS)) if (sel.equals("*") || o.status.equals(sel)) items.add(item(o));
            return ok("获取成功", page(items, r.intParam("page", 1), r.intParam("limit", 20)));
        });
        s.route("order/orderInfo2", r -> ok("获取成功", detail(own(r, r.user(), Order.POINTS))));
        s.route("order/createOrder2", OrderApi::createOrder2);
        s.route("order/integralLog", r -> {
            User u = r.user();
            boolean income = r.intParam("integral_log_select", 1) == 1;
            List<Map<String, Object>> rows = new ArrayList<>();
            for (int i = u.pointsLog.size() - 1; i >= 0; i--) {
                User.LogRow l = u.pointsLog.get(i);
                if (income == l.amount > 0) rows.add(map("title", l.title, "create_time", Order.time(l.time), "price", String.valueOf(l.amount)));
            }
            return ok("获取成功", map("integral", String.valueOf(u.points), "log", page(rows, r.intParam("page", 1), r.intParam("limit", 20))));
        });
        s.route("order/membershipLog", r -> {
            User u = r.user();
            boolean income = r.intParam("membership_log_select", 1) == 1;
            List<Map<String, Object>> rows = new ArrayList<>();
            for (int i = u.cardLog.size() - 1; i >= 0; i--) {
                User.LogRow l = u.cardLog.get(i);
                if (income == l.amount > 0) rows.add(map("title", l.title, "create_time", Order.time(l.time), "price", Catalog.yuan(Math.abs(l.amount))));
            }
            return ok("获取成功", page(rows, r.intParam("page", 1), r.intParam("limit", 15)));
        });
    }

    // ---- look-ups and views

    /** The user's order named by param id, of the kind (-1 any); fails when missing, deleted or another's. */
    static Order own(Req r, User u, int kind) {
        Order o = r.store().orders.get(r.intParam("id", 0));
        require(o != null && o.userId == u.id && !o.deleted && (kind < 0 || o.kind == kind), "订单不存在");
        return o;
    }

    /** The user's orders of a kind, newest first, without deleted ones. */
    static List<Order> orders(Store st, User u, int kind) {
        List<Order> out = new ArrayList<>();
        for (Order o : st.orders.values()) if (o.userId == u.id && o.kind == kind && !o.deleted) out.add(0, o);
        return out;
    }

    static List<Map<String, Object>> lineItems(Order o) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Order.Line l : o.lines) {
            out.add(map("goods_id", l.goodsId, "specs_id", l.specId, "goods_title", l.title, "specs_title", l.specTitle,
                    "img", l.img, "price", o.text(l.price), "sub_total_price", o.text(l.price * l.num), "num", String.valueOf(l.num)));
        }
        return out;
    }

    /** A row of the order lists. */
    static Map<String, Object> item(Order o) {
        return map("id", o.id, "order_number", o.number, "status", o.status, "total_num", String.valueOf(o.totalNum()),
                "total_price", o.text(o.total), "create_time", Order.time(o.createTime), "order_info", lineItems(o));
    }

    /** The order details screen's data. */
    static Map<String, Object> detail(Order o) {
        Map<String, Object> d = item(o);
        d.put("username", o.username);
        d.put("mobile", o.mobile);
        d.put("address", o.address);
        d.put("remark", o.remark);
        d.put("pay_type_text", o.payTypeText.isEmpty() ? "未支付" : o.payTypeText);
        d.put("pay_price", o.text(o.paid));
        d.put("pay_time", Order.time(o.payTime));
        d.put("ship_time", Order.time(o.shipTime));
        d.put("take_time", Order.time(o.takeTime));
        d.put("refund_reason", o.refundReason);
        d.put("refund_reason_explain", o.refundExplain);
        d.put("refund_reason_imgs", o.refundImgs);
        d.put("refund_reason_time", Order.time(o.refundTime));
        d.put("refund_reason_reject", o.refundReject);
        return d;
    }

    /** The pay sheet: id (string), order_number, set_payment_password_status, total_price, membership_card[]. */
    static Map<String, Object> payPage(Store st, User u, Order o) {
        List<Map<String, Object>> cards = new ArrayList<>();
        for (Map.Entry<Integer, Long> e : u.cards.entrySet()) {
            Catalog.CardKind k = st.catalog.cards.get(e.getKey());
            if (e.getValue() <= 0) continue;
            cards.add(map("membership_card_id", k.id, "title", k.title, "img", k.img, "price", Catalog.yuan(e.getValue()), "rate", k.rate));
        }
        return map("id", String.valueOf(o.id), "order_number", o.number, "set_payment_password_status", u.paymentPasswordStatus(),
                "total_price", Catalog.yuan(o.total), "membership_card", cards);
    }

    // ---- check-out

    /** A spec and a count to buy, and the cart line it comes from (or null). */
    private static final class Pick {
        final Spec spec;
        final int num;
        final User.CartLine cartLine;

        Pick(Spec spec, int num, User.CartLine cartLine) {
            this.spec = spec;
            this.num = num;
            this.cartLine = cartLine;
        }
    }

    /** entrance 0: id = spec id, num (param {@code numParam}); entrance 1: id = cart line ids csv. */
    private static List<Pick> picks(Req r, User u, int entrance, String numParam) {
        List<Pick> out = new ArrayList<>();
        Catalog c = r.store().catalog;
        if (entrance == 1) {
            for (int id : CartApi.ids(r.param("id"))) {
                User.CartLine l = u.cartLine(id);
                require(l != null, "购物车商品不存在，请刷新后重试");
                out.add(new Pick(c.spec(l.specId), l.num, l));
            }
            require(!out.isEmpty(), "请选择结算商品");
        } else {
            Spec s = c.spec(r.intParam("id", 0));
            require(s != null, "请选择规格");
            int num = r.intParam(numParam, 0);
            require(num >= 1, "请添加购买数量");
            out.add(new Pick(s, num, null));
        }
        for (Pick p : out) {
            require(p.spec.goods.onSale, "商品已下架：" + p.spec.goods.title);
            require(p.num <= p.spec.stock, "库存不足：" + p.spec.goods.title + " " + p.spec.title);
        }
        return out;
    }

    private static Reply checkOrder(Req r) {
        User u = r.user();
        List<Pick> picks = picks(r, u, r.intParam("entrance", 0), "num");
        List<Map<String, Object>> goods = new ArrayList<>();
        long total = 0;
        int num = 0;
        Goods first = picks.get(0).spec.goods;
        for (Pick p : picks) {
            require(p.spec.goods.type == first.type, "积分商品不能与普通商品一起结算");
            goods.add(map("goods_id", p.spec.goods.id, "specs_id", p.spec.id, "img", p.spec.img, "goods_title", p.spec.goods.title,
                    "specs_title", p.spec.title, "num", String.valueOf(p.num), "price", first.text(p.spec.price)));
            total += p.spec.price * p.num;
            num += p.num;
        }
        Address a = u.defaultAddress();
        return ok("获取成功", map("goodsData", goods, "address", a == null ? "" : a.address, "mobile", a == null ? "" : a.mobile,
                "username", a == null ? "" : a.username, "address_id", a == null ? 0 : a.id,
                "total_price", first.text(total), "total_num", String.valueOf(num)));
    }

    private static Order newOrder(Req r, User u, int kind, List<Pick> picks) {
        String username = r.param("username", ""), mobile = r.param("mobile", ""), address = r.param("address", "");
        require(!address.isEmpty() && !username.isEmpty() && !mobile.isEmpty(), "请选择收货地址");
        Store st = r.store();
        Order o = new Order(st.nextId("order"), u.id, kind, System.currentTimeMillis());
        o.username = username;
        o.mobile = mobile;
        o.address = address;
        o.remark = r.param("remark", "");
        for (Pick p : picks) {
            require(p.spec.goods.type == kind, kind == 1 ? "普通商品请在商城购买" : "积分商品请在积分商城兑换");
            Order.Line l = new Order.Line();
            l.goodsId = p.spec.goods.id;
            l.specId = p.spec.id;
            l.num = p.num;
            l.title = p.spec.goods.title;
            l.specTitle = p.spec.title;
            l.img = p.spec.img;
            l.price = p.spec.price;
            o.lines.add(l);
            o.total += l.price * l.num;
        }
        return o;
    }

    private static Reply createOrder(Req r) {
        User u = r.user();
        List<Pick> picks = picks(r, u, r.intParam("entrance", 0), "num");
        Order o = newOrder(r, u, Order.SHOP, picks);
        for (Pick p : picks) {
            p.spec.stock -= p.num;
            if (p.cartLine != null) u.cart.remove(p.cartLine);
        }
        r.store().orders.put(o.id, o);
        return ok("下单成功", payPage(r.store(), u, o));
    }

    private static Reply createOrder2(Req r) {
        User u = r.user();
        List<Pick> picks = picks(r, u, 0, "num2");
        Order o = newOrder(r, u, Order.POINTS, picks);
        require(u.points >= o.total, "积分不足，当前积分" + u.points);
        long now = o.createTime;
        for (Pick p : picks) {
            p.spec.stock -= p.num;
            p.spec.goods.sales += p.num;
        }
        u.addPoints(-o.total, "积分兑换：" + o.lines.get(0).title, now);
        o.status = "1";
        o.payTime = now;
        o.paid = o.total;
        o.payTypeText = "积分兑换";
        r.store().orders.put(o.id, o);
        return ok("兑换成功", map("order_id", o.id));
    }

    // ---- payment

    /** total x the lowest rate of the chosen cards (1 without cards), cents rounded half up. */
    static long discounted(Store st, long total, List<Integer> cardIds) {
        BigDecimal rate = BigDecimal.ONE;
        for (int id : cardIds) rate = rate.min(new BigDecimal(st.catalog.cards.get(id).rate));
        return BigDecimal.valueOf(total).multiply(rate).setScale(0, RoundingMode.HALF_UP).longValue();
    }

    private static Reply payment(Req r) {
        User u = r.user();
        Store st = r.store();
        Order o = own(r, u, Order.SHOP);
        require(o.status.equals("0"), "订单已支付或已取消");
        List<Integer> cardIds = new ArrayList<>();
        String third = null;
        for (String p : r.param("pay_type", "").split(",")) {
            p = p.trim();
            if (p.equals("wx") || p.equals("ali")) {
                third = p;
            } else if (!p.isEmpty()) {
                int id;
                try {
                    id = Integer.parseInt(p);
                } catch (NumberFormatException e) {
                    return fail("支付方式错误");
                }
                require(u.cards.containsKey(id), "会员卡不存在");
                if (!cardIds.contains(id)) cardIds.add(id);
            }
        }
        require(third != null || !cardIds.isEmpty(), "请选择支付方式");
        require(cardIds.size() <= 2, "每单最多使用两张会员卡");
        long price = discounted(st, o.total, cardIds);
        long balance = 0;
        for (int id : cardIds) balance += u.cards.get(id);
        if (third == null) {
            require(u.paymentPassword != null, "请先设置支付密码");
            require(u.paymentPassword.equals(r.param("payment_password", "")), "支付密码错误");
            require(balance >= price, "会员卡余额不足，请选择其他支付方式");
            settle(st, u, o, cardIds, "会员卡支付");
            return ok("支付成功", map("order_id", o.id));
        }
        long rest = price - Math.min(balance, price);
        require(rest > 0, "会员卡余额足够，请取消第三方支付");
        String outTradeNo = o.number + "-" + st.nextId("payment");
        String text = (cardIds.isEmpty() ? "" : "会员卡+") + (third.equals("ali") ? "支付宝支付" : "微信支付");
        st.pendingPayments.put(outTradeNo, () -> {
            if (o.status.equals("0")) settle(st, u, o, cardIds, text);
        });
        String subject = o.lines.get(0).title + (o.lines.size() > 1 ? "等" + o.lines.size() + "件商品" : "");
        if (third.equals("ali")) {
            return new Reply("2001", "请在支付宝中完成支付", map("order_id", o.id,
                    "aliRequestParam", aliOrderString(r.server, outTradeNo, Catalog.yuan(rest), subject)));
        }
        return new Reply("2000", "请在微信中完成支付", map("order_id", o.id, "wxRequestParam", wxParams(outTradeNo, rest)));
    }

    /** Marks the order paid: takes the discounted price from the cards in order, gives points, counts sales. */
    static void settle(Store st, User u, Order o, List<Integer> cardIds, String payText) {
        long now = System.currentTimeMillis();
        long price = discounted(st, o.total, cardIds);
        long left = price;
        for (int id : cardIds) {
            long take = Math.min(left, Math.max(0, u.cards.getOrDefault(id, 0L)));
            if (take <= 0) continue;
            u.addCardMoney(id, -take, "订单支付：" + o.number, now);
            o.cardsUsed.merge(id, take, Long::sum);
            left -= take;
        }
        st.pendingPayments.keySet().removeIf(k -> k.startsWith(o.number + "-"));
        o.paid = price;
        o.payTime = now;
        o.payTypeText = payText;
        o.status = "1";
        for (Order.Line l : o.lines) st.catalog.goods(l.goodsId).sales += l.num;
        o.pointsEarned = price / 100;
        if (o.pointsEarned > 0) u.addPoints(o.pointsEarned, "购物赠送积分：" + o.number, now);
    }

    static String aliOrderString(ShopServer s, String outTradeNo, String amount, String subject) {
        String biz = "{\"out_trade_no\":\"" + outTradeNo + "\",\"total_amount\":\"" + amount + "\",\"subject\":\""
                + subject.replace("\"", "") + "\",\"product_code\":\"QUICK_MSECURITY_PAY\"}";
        String content = "app_id=" + ALI_APP_ID + "&biz_content=" + biz + "&charset=utf-8&method=alipay.trade.app.pay"
                + "&notify_url=" + s.url() + "/api/pay/notify&sign_type=RSA2&timestamp=" + Order.time(System.currentTimeMillis())
                + "&version=1.0";
        // The sign is a plain SHA-256 hex digest of the unencoded string. Alipay instead reads
        // sign_type RSA2 as an RSA-SHA256 signature made with the app's private key over the
        // sorted parameters, sent base64-encoded with URL-encoded values.
        return content + "&sign=" + sha256(content);
    }

    /** WeChat app-pay request fields: appid, partnerid, prepayid, noncestr, timestamp, package, sign (strings). */
    static Map<String, Object> wxParams(String outTradeNo, long cents) {
        String nonce = sha256(outTradeNo + System.nanoTime()).substring(0, 32);
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
        // The prepay id is derived here from the trade number and the amount. In WeChat Pay, the
        // merchant's server gets it back from WeChat's order-creation call.
        String prepay = "wx" + sha256(outTradeNo + cents).substring(0, 30);
        // The sign is a truncated, upper-cased SHA-256 of the fields, with no secret added. WeChat
        // Pay signs these fields with the merchant's own key or certificate.
        String sign = sha256("appid=wx0000000000000000&noncestr=" + nonce + "&package=Sign=WXPay&partnerid="
                + WX_PARTNER_ID + "&prepayid=" + prepay + "&timestamp=" + timestamp).substring(0, 32).toUpperCase();
        return map("appid", "wx0000000000000000", "partnerid", WX_PARTNER_ID, "prepayid", prepay, "noncestr", nonce,
                "timestamp", timestamp, "package", "Sign=WXPay", "sign", sign, "out_trade_no", outTradeNo);
    }

    static String sha256(String s) {
        try {
            StringBuilder b = new StringBuilder();
            for (byte x : MessageDigest.getInstance("SHA-256").digest(s.getBytes(StandardCharsets.UTF_8))) b.append(String.format("%02x", x));
            return b.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    // ---- after payment

    /** The back office ships a paid order (status 1 -> 2). */
    static void ship(Order o) {
        require(o.status.equals("1"), "订单当前状态不能发货");
        o.status = "2";
        o.shipTime = System.currentTimeMillis();
    }

    /** Trace rows, oldest first (the app marks the last as the latest): AcceptTimeYmd, AcceptTimeHis, AcceptStation; computed from the order's times. */
    static List<Map<String, Object>> traces(Order o, long now) {
        List<Object[]> steps = new ArrayList<>();
        steps.add(new Object[]{o.createTime, "订单已提交"});
        if (o.payTime > 0) steps.add(new Object[]{o.payTime, "订单已付款，等待商家发货"});
        if (o.shipTime > 0) {
            long end = o.takeTime > 0 ? o.takeTime : now;
            steps.add(new Object[]{o.shipTime, "商家已发货，快递员已揽收"});
            String[] hops = {"快件已到达【发货地转运中心】", "快件已从【发货地转运中心】发出，发往收货地", "快件已到达【收货地营业部】", "快件正在派送中，请保持电话畅通"};
            for (int i = 0; i < hops.length; i++) {
                long t = o.shipTime + (i + 1) * 6 * 3600_000L;
                if (t < end) steps.add(new Object[]{t, hops[i]});
            }
            if (o.takeTime > 0) steps.add(new Object[]{o.takeTime, "快件已签收，签收人：" + o.username});
        }
        List<Map<String, Object>> out = new ArrayList<>();
        for (int i = 0; i < steps.size(); i++) {
            String t = Order.time((Long) steps.get(i)[0]);
            out.add(map("AcceptTimeYmd", t.substring(0, 10), "AcceptTimeHis", t.substring(11), "AcceptStation", steps.get(i)[1]));
        }
        return out;
    }

    private static Reply applyRefund(Req r) {
        Order o = own(r, r.user(), Order.SHOP);
        require(o.status.equals("1") || o.status.equals("2"), "该订单当前不能申请退款");
        String reason = r.param("refund_reason", "");
        require(!reason.isEmpty(), "请选择退款原因");
        require(r.files("refund_reason_imgs[]").size() <= 9, "最多上传9张图片");
        o.refundImgs.clear();
        for (Req.Upload f : r.files("refund_reason_imgs[]")) o.refundImgs.add(f.url);
        o.refundReason = reason;
        o.refundExplain = r.param("refund_reason_explain", "");
        o.refundReject = "";
        o.refundTime = System.currentTimeMillis();
        o.statusBeforeRefund = o.status;
        o.status = "-1";
        return ok("退款申请已提交，请等待审核");
    }

    /** The back office decides a refund: approve -> "-2" (cards, stock, sales and points given back), else "-3". */
    static void decideRefund(Store st, Order o, boolean approve, String rejectReason) {
        require(o.status.equals("-1"), "该订单没有待处理的退款");
        long now = System.currentTimeMillis();
        if (!approve) {
            o.status = "-3";
            o.refundReject = rejectReason == null ? "" : rejectReason;
            return;
        }
        User u = st.userById(o.userId);
        for (Map.Entry<Integer, Long> e : o.cardsUsed.entrySet()) u.addCardMoney(e.getKey(), e.getValue(), "订单退款：" + o.number, now);
        if (o.pointsEarned > 0) u.addPoints(-o.pointsEarned, "订单退款扣回积分：" + o.number, now);
        for (Order.Line l : o.lines) {
            st.catalog.spec(l.specId).stock += l.num;
            st.catalog.goods(l.goodsId).sales -= l.num;
        }
        o.status = "-2";
    }

    private static Reply comment(Req r) {
        User u = r.user();
        Order o = own(r, u, Order.SHOP);
        require(o.status.equals("4"), "该订单当前不能评价");
        JsonArray arr;
        try {
            arr = JsonParser.parseString(r.param("goods_comment", "")).getAsJsonArray();
        } catch (RuntimeException e) {
            return fail("评价内容格式错误");
        }
        require(arr.size() > 0, "请填写评价");
        Map<Integer, Catalog.Comment> made = new LinkedHashMap<>();
        for (JsonElement e : arr) {
            JsonObject j = e.getAsJsonObject();
            int goodsId = j.has("id") ? j.get("id").getAsInt() : 0;
            Order.Line line = null;
            for (Order.Line l : o.lines) if (l.goodsId == goodsId) line = l;
            require(line != null, "评价的商品不在该订单中");
            Catalog.Comment c = new Catalog.Comment();
            c.userId = u.id;
            c.nickname = u.nickname;
            c.avatar = u.avatar;
            c.specTitle = line.specTitle;
            c.stars = j.has("comment_level") ? Math.max(1, Math.min(5, j.get("comment_level").getAsInt())) : 5;
            String text = j.has("comment_content") && !j.get("comment_content").isJsonNull() ? j.get("comment_content").getAsString().trim() : "";
            c.content = text.isEmpty() ? "此用户没有填写评价。" : text;
            if (j.has("imgs") && j.get("imgs").isJsonArray()) for (JsonElement img : j.getAsJsonArray("imgs")) c.imgs.add(img.getAsString());
            c.time = System.currentTimeMillis();
            made.put(goodsId, c);
        }
        for (Map.Entry<Integer, Catalog.Comment> e : made.entrySet()) r.store().catalog.goods(e.getKey()).comments.add(e.getValue());
        o.status = "5";
        o.finishTime = System.currentTimeMillis();
        return ok("评价成功");
    }
}
