// Part of the stand-in for the shop's HTTP API, which can't be had.
package com.cs.tpy.server;

import static com.cs.tpy.server.Reply.fail;
import static com.cs.tpy.server.Reply.ok;

import java.util.LinkedHashMap;
import java.util.Map;

/** Documents: auth/web id -> an HTML page, handed back as a JSON string. */
public final class DocApi {
    /** id -> {title, paragraphs...}. */
    static final Map<Integer, String[]> DOCS = new LinkedHashMap<>();

    static {
        DOCS.put(1, new String[]{"注册协议",
                "欢迎注册成为本商城用户。注册前请仔细阅读本协议。",
                "用户须提供真实、有效的手机号码，并妥善保管账号和密码。",
                "用户不得利用本商城从事任何违法活动，否则本商城有权停止服务。"});
        DOCS.put(2, new String[]{"会员卡说明",
                "会员卡可在“我的会员卡”中充值或用卡号和密码兑换。",
                "支付时可选择会员卡抵扣，按卡面折扣计算实付金额，每单最多使用两张会员卡。",
                "会员卡余额不可提现，不可转让。"});
        DOCS.put(3, new String[]{"我的团队",
                "注册成为销售经理后，可邀请好友注册加入您的团队。",
                "团队成员在商城消费后，您可获得相应的提成与奖金，佣金可申请提现。",
                "提现将按平台规定的费率收取手续费。"});
        DOCS.put(5, new String[]{"隐私协议",
                "我们仅收集提供服务所必需的信息，例如手机号码、收货地址和订单信息。",
                "您的信息仅用于订单配送、售后服务和账号安全，未经您同意不会提供给第三方。",
                "您可以在“设置”中修改个人信息，或联系客服注销账号。"});
        DOCS.put(6, new String[]{"用户服务协议",
                "本协议是您与本商城之间关于使用商城服务的约定。",
                "商品价格、库存以下单时页面显示为准；订单付款后我们将尽快发货。",
                "如对商品或服务有异议，可在收货后申请退款或联系客服处理。"});
    }

    private DocApi() {
    }

    static void register(ShopServer s) {
        s.route("auth/web", r -> {
            String html = html(r.intParam("id", 0));
            return html == null ? fail("文档不存在") : ok("获取成功", html);
        });
    }

    /** The HTML document for an id, or null. */
    public static String html(int id) {
        String[] doc = DOCS.get(id);
        if (doc == null) return null;
        StringBuilder b = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width,initial-scale=1\"><title>")
                .append(doc[0]).append("</title></head><body><h3>").append(doc[0]).append("</h3>");
        for (int i = 1; i < doc.length; i++) b.append("<p>").append(i).append(". ").append(doc[i]).append("</p>");
        return b.append("</body></html>").toString();
    }
}
