// Part of the stand-in for the shop's HTTP API, which can't be had.
package com.cs.tpy.server;

import static com.cs.tpy.server.Reply.fail;
import static com.cs.tpy.server.Reply.ok;
import static com.cs.tpy.server.Reply.require;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/** Accounts: SMS codes, sign-up, sign-in, forgotten password, profile, passwords, phone, feedback. */
public final class AccountApi {
    public static final int SCENE_REGISTER = 0;
    public static final int SCENE_LOGIN = 1;
    public static final int SCENE_FORGET = 2;
    public static final int SCENE_NEW_PHONE = 4;
    public static final int SCENE_PAY_PASSWORD = 5;
    public static final int SCENE_SALES_MANAGER = 6;
    public static final int SCENE_BIND_PHONE = 7;
    /** Answer code of a code login for a phone with no account. */
    public static final String NOT_REGISTERED = "3";

    private AccountApi() {
    }

    static void register(ShopServer s) {
        s.route("auth/sendSms", AccountApi::sendSms);
        s.route("auth/checkSms", AccountApi::checkSms);
        s.route("auth/register", r -> {
            String mobile = trim(r.param("mobile_register"));
            return ok("注册成功", register(r.store(), mobile, r.param("password"), r.param("invite_code")));
        });
        s.route("auth/login", AccountApi::login);
        s.route("auth/forgetPassword", AccountApi::forgetPassword);
        s.route("my/index", r -> ok("获取成功", userInfo(r.server, r.user())));
        s.route("my/updatePassword", AccountApi::updatePassword);
        s.route("my/updatePaymentPassword", AccountApi::updatePaymentPassword);
        s.route("my/updateMobile", AccountApi::updateMobile);
        s.route("my/updateUser", AccountApi::updateUser);
        s.route("my/feedback", AccountApi::feedback);
    }

    private static String trim(String s) {
        return s == null ? "" : s.trim();
    }

    /** Creates the account for a phone that passed auth/checkSms and returns its first token. */
    static String register(Store st, String mobile, String password, String inviteCode) {
        require(Store.validMobile(mobile), "手机号码格式不正确");
        require(st.user(mobile) == null, "该手机号已注册");
        require(st.isVerified(mobile), "请先验证手机号");
        User u = st.register(mobile, password == null ? null : password.trim(), inviteCode);
        st.clearVerified(mobile);
        return st.issueToken(u);
    }

    /** The user-info object of my/index (UserInfoBean.DataBean keys); hooks add what later areas compute. */
    public static Map<String, Object> userInfo(ShopServer s, User u) {
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("id", u.id);
        d.put("nickname", u.nickname);
        d.put("avatar", u.avatar);
        d.put("sex", u.sex);
        d.put("mobile", u.mobile);
        d.put("invite_code", u.inviteCode);
        d.put("team_level", u.teamLevel);
        d.put("set_payment_password_status", u.paymentPasswordStatus());
        d.put("membership_card", new ArrayList<String>());
        for (String k : new String[]{"order_0", "order_1", "order_2", "order_4", "order_6"}) d.put(k, 0);
        for (var hook : s.userInfoHooks) hook.accept(u, d);
        return d;
    }

    private static Reply sendSms(Req r) {
        String mobile = trim(r.param("mobile_sms"));
        require(Store.validMobile(mobile), "手机号码格式不正确");
        int scene = r.intParam("scene", -1);
        require(scene >= 0 && scene <= 7 && scene != 3, "参数错误：scene");
        Store st = r.store();
        if (scene == SCENE_REGISTER) require(st.user(mobile) == null, "该手机号已注册");
        if (scene == SCENE_FORGET) require(st.user(mobile) != null, "该手机号未注册");
        if (scene == SCENE_NEW_PHONE) require(st.user(mobile) == null, "该手机号已被其他账号绑定");
        st.sendSms(mobile, scene);
        return ok("发送成功");
    }

    private static Reply checkSms(Req r) {
        String mobile = trim(r.param("mobile_sms"));
        String code = trim(r.param("verify_code"));
        require(Store.validMobile(mobile), "手机号码格式不正确");
        require(!code.isEmpty(), "请输入验证码");
        require(r.store().checkCode(mobile, -1, code), "验证码错误");
        r.store().markVerified(mobile);
        return ok("验证成功");
    }

    private static Reply login(Req r) {
        Store st = r.store();
        String mobile = trim(r.param("mobile_login"));
        require(!mobile.isEmpty(), "请输入手机号");
        require(Store.validMobile(mobile), "手机号码格式不正确");
        int method = r.intParam("method_login", -1);
        User u = st.user(mobile);
        if (method == 0) {
            String password = r.param("password_login");
            require(password != null && !password.trim().isEmpty(), "请输入密码");
            require(u != null, "该手机号未注册");
            require(u.password.equals(password) || u.password.equals(password.trim()), "密码错误");
        } else if (method == 1) {
            String code = trim(r.param("verify_code_login"));
            require(!code.isEmpty(), "请输入验证码");
            if (u == null) return fail(NOT_REGISTERED, "您还未注册");
            require(st.useCode(mobile, SCENE_LOGIN, code), "验证码错误");
        } else {
            return fail("登录方式错误");
        }
        return ok("登录成功", st.issueToken(u));
    }

    private static Reply forgetPassword(Req r) {
        Store st = r.store();
        String mobile = trim(r.param("mobile_login"));
        String password = r.param("password");
        User u = st.user(mobile);
        require(u != null, "该手机号未注册");
        require(st.isVerified(mobile), "请先验证手机号");
        require(password != null && !password.trim().isEmpty(), "请输入密码");
        u.password = password;
        st.clearVerified(mobile);
        return ok("密码重置成功");
    }

    private static Reply updatePassword(Req r) {
        User u = r.user();
        String old = r.param("old_password");
        String neu = r.param("new_password");
        require(old != null && !old.isEmpty(), "请输入原密码");
        require(u.password.equals(old) || u.password.equals(old.trim()), "原密码错误");
        require(neu != null && !neu.trim().isEmpty(), "请输入新密码");
        u.password = neu;
        return ok("修改成功");
    }

    private static Reply updatePaymentPassword(Req r) {
        User u = r.user();
        String code = trim(r.param("verify_code"));
        String pay = trim(r.param("payment_password"));
        require(!code.isEmpty(), "请输入验证码");
        require(pay.matches("\\d{6}"), "支付密码须为6位数字");
        require(r.store().useCode(u.mobile, SCENE_PAY_PASSWORD, code), "验证码错误");
        boolean first = u.paymentPassword == null;
        u.paymentPassword = pay;
        return ok(first ? "设置成功" : "修改成功");
    }

    private static Reply updateMobile(Req r) {
        User u = r.user();
        String mobile = trim(r.param("mobile_register"));
        String code = trim(r.param("verify_code"));
        require(Store.validMobile(mobile), "手机号码格式不正确");
        require(!mobile.equals(u.mobile), "新手机号不能与当前手机号相同");
        require(r.store().user(mobile) == null, "该手机号已被其他账号绑定");
        require(!code.isEmpty(), "请输入验证码");
        require(r.store().useCode(mobile, SCENE_NEW_PHONE, code), "验证码错误");
        r.store().changeMobile(u, mobile);
        return ok("修改成功");
    }

    private static Reply updateUser(Req r) {
        User u = r.user();
        String nickname = r.param("nickname");
        String sex = r.param("sex");
        Req.Upload avatar = r.file("avatar");
        require(nickname != null || sex != null || avatar != null, "请选择要修改的内容");
        if (nickname != null) {
            require(!nickname.trim().isEmpty(), "请输入修改的昵称");
            require(nickname.trim().length() <= 20, "昵称不能超过20个字");
        }
        if (sex != null) require(sex.trim().equals("0") || sex.trim().equals("1"), "性别参数错误");
        if (avatar != null) require(avatar.file.length() > 0, "头像文件为空");
        if (nickname != null) u.nickname = nickname.trim();
        if (sex != null) u.sex = sex.trim();
        if (avatar != null) u.avatar = avatar.url;
        return ok("修改成功", avatar != null ? avatar.url : null);
    }

    private static Reply feedback(Req r) {
        User u = r.user();
        String content = r.param("feedback_content");
        require(content != null && !content.trim().isEmpty(), "请输入反馈内容");
        u.feedback.add(content.trim());
        return ok("提交成功，感谢您的反馈");
    }
}
