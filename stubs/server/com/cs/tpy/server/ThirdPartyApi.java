// Part of the stand-in for the shop's HTTP API, which can't be had.
package com.cs.tpy.server;

import static com.cs.tpy.server.IndexApi.map;
import static com.cs.tpy.server.Reply.fail;
import static com.cs.tpy.server.Reply.ok;
import static com.cs.tpy.server.Reply.require;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/** Third-party sign-in (WeChat, Weibo, Alipay): login3, bindMobile, setPassword, aliAuthStr; and file uploads. */
public final class ThirdPartyApi {
    /** login3 / bindMobile: the identity has no phone yet; data = {method: unique_id}. */
    public static final String BIND_PHONE = "7";
    /** The account has no password yet; data = {method: unique_id}. */
    public static final String SET_PASSWORD = "8";

    private ThirdPartyApi() {
    }

    static void register(ShopServer s) {
        s.route("auth/login3", r -> {
            String method = method(r);
            String id = uniqueId(r);
            User u = r.store().userByIdentity(method, id);
            if (u == null) return new Reply(BIND_PHONE, "请绑定手机号", map(method, id));
            if (u.needsPassword) return new Reply(SET_PASSWORD, "请设置登录密码", map(method, id));
            return ok("登录成功", r.store().issueToken(u));
        });
        s.route("auth/bindMobile", ThirdPartyApi::bindMobile);
        s.route("auth/setPassword", r -> {
            String method = method(r);
            User u = r.store().userByIdentity(method, uniqueId(r));
            require(u != null, "请先绑定手机号");
            String password = r.param("password");
            require(password != null && !password.trim().isEmpty(), "请输入密码");
            u.password = password;
            u.needsPassword = false;
            return ok("设置成功", r.store().issueToken(u));
        });
        s.route("auth/aliAuthStr", r -> {
            String content = "apiname=com.alipay.account.auth&app_id=" + OrderApi.ALI_APP_ID + "&app_name=mc&auth_type=AUTHACCOUNT"
                    + "&biz_type=openservice&method=alipay.open.auth.sdk.code.get&pid=2088000000000000&product_id=APP_FAST_LOGIN"
                    + "&scope=kuaijie&sign_type=RSA2&target_id=" + UUID.randomUUID().toString().replace("-", "");
            return ok("获取成功", content + "&sign=" + OrderApi.sha256(content));
        });
        s.route("auth/uploads", r -> {
            r.user();
            List<String> urls = new ArrayList<>();
            for (Req.Upload f : r.files("f[]")) urls.add(f.url);
            for (Req.Upload f : r.files("f")) urls.add(f.url);
            require(!urls.isEmpty(), "请选择要上传的图片");
            return ok("上传成功", urls);
        });
    }

    private static String method(Req r) {
        String m = r.param("method_login3", "");
        require(m.equals("wx") || m.equals("wb") || m.equals("ali"), "登录方式错误");
        return m;
    }

    private static String uniqueId(Req r) {
        String id = r.param("unique_id", "");
        require(!id.isEmpty(), "授权失败，请重试");
        return id;
    }

    private static Reply bindMobile(Req r) {
        Store st = r.store();
        String method = method(r);
        String id = uniqueId(r);
        String mobile = r.param("mobile_sms", "");
        String code = r.param("verify_code", "");
        require(Store.validMobile(mobile), "手机号码格式不正确");
        require(!code.isEmpty(), "请输入验证码");
        require(st.userByIdentity(method, id) == null, "该账号已绑定手机号，请直接登录");
        User u = st.user(mobile);
        require(u == null || !u.identities.containsKey(method), "该手机号已绑定其他第三方账号");
        if (!st.useCode(mobile, AccountApi.SCENE_BIND_PHONE, code)) return fail("验证码错误");
        if (u == null) {
            u = st.register(mobile, UUID.randomUUID().toString(), "");
            u.needsPassword = true;
        }
        u.identities.put(method, id);
        if (u.needsPassword) return new Reply(SET_PASSWORD, "绑定成功，请设置登录密码", map(method, id));
        return ok("绑定成功", st.issueToken(u));
    }
}
