// Part of the stand-in for the shop's HTTP API, which can't be had.
package com.cs.tpy.server;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * Everything the server knows, in memory: users, tokens, SMS codes. Requests are handled one at a
 * time while holding this object's lock, so areas can use it without further locking.
 */
public final class Store {
    static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");
    static final long SMS_LIFETIME_MS = 10 * 60 * 1000L;
    static final long VERIFIED_LIFETIME_MS = 30 * 60 * 1000L;
    private static final String INVITE_CHARS = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789";

    /** One SMS code sent to a phone for a scene. */
    public static final class Sms {
        public final String mobile;
        public final int scene;
        public final String code;
        public final long sentAt;

        Sms(String mobile, int scene, String code, long sentAt) {
            this.mobile = mobile;
            this.scene = scene;
            this.code = code;
            this.sentAt = sentAt;
        }
    }

    public final Map<Integer, User> users = new LinkedHashMap<>();
    private final Map<String, User> byMobile = new HashMap<>();
    private final Map<String, User> byInvite = new HashMap<>();
    private final Map<String, User> tokens = new HashMap<>();
    /** mobile -> scene -> latest code. */
    private final Map<String, Map<Integer, Sms>> codes = new HashMap<>();
    /** mobile -> newest code of any scene (test hook). */
    private final Map<String, Sms> lastCode = new HashMap<>();
    /** mobile -> time a code was checked through auth/checkSms. */
    private final Map<String, Long> verified = new HashMap<>();
    private final Map<String, Integer> counters = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    /** The goods on sale (set by the server at start). */
    public Catalog catalog;
    /** Every order, shop and points store, by id. */
    public final Map<Integer, Order> orders = new LinkedHashMap<>();
    /**
     * Payments handed to Alipay or WeChat, by out_trade_no: what to do when the payment is confirmed
     * (see {@link ShopServer#notifyPaid}). The app's stand-ins never pay, so they stay here.
     */
    public final Map<String, Runnable> pendingPayments = new LinkedHashMap<>();
    /** URL of the picture new users get as avatar (set by the server). */
    String defaultAvatar = "";

    /** A fresh id for things of the given kind, 1, 2, 3 ... */
    public int nextId(String kind) {
        return counters.merge(kind, 1, Integer::sum);
    }

    public static boolean validMobile(String mobile) {
        return mobile != null && MOBILE.matcher(mobile).matches();
    }

    // ---- users

    public User user(String mobile) {
        return mobile == null ? null : byMobile.get(mobile.trim());
    }

    public User userById(int id) {
        return users.get(id);
    }

    public User userByInviteCode(String code) {
        return code == null ? null : byInvite.get(code.trim().toUpperCase());
    }

    /** Users who signed up with this user's invite code. */
    public List<User> invitedBy(User u) {
        List<User> out = new ArrayList<>();
        for (User x : users.values()) if (x.inviterId == u.id) out.add(x);
        return out;
    }

    /** Creates an account; fails with a message on a bad phone, a taken phone or an unknown invite code. */
    public User register(String mobile, String password, String inviteCode) {
        Reply.require(validMobile(mobile), "手机号码格式不正确");
        Reply.require(user(mobile) == null, "该手机号已注册");
        Reply.require(password != null && !password.trim().isEmpty(), "请输入密码");
        int inviterId = 0;
        if (inviteCode != null && !inviteCode.trim().isEmpty()) {
            User inviter = userByInviteCode(inviteCode);
            Reply.require(inviter != null, "邀请码不存在");
            inviterId = inviter.id;
        }
        String code;
        do {
            StringBuilder b = new StringBuilder();
            for (int i = 0; i < 6; i++) b.append(INVITE_CHARS.charAt(random.nextInt(INVITE_CHARS.length())));
            code = b.toString();
        } while (byInvite.containsKey(code));
        User u = new User(nextId("user"), mobile, password, code, inviterId, System.currentTimeMillis());
        u.nickname = "用户" + mobile.substring(mobile.length() - 4);
        u.avatar = defaultAvatar;
        users.put(u.id, u);
        byMobile.put(mobile, u);
        byInvite.put(code, u);
        if (catalog != null && catalog.signupPoints > 0) u.addPoints(catalog.signupPoints, "新用户注册赠送", u.createTime);
        return u;
    }

    /** The user bound to a third-party identity ("wx", "ali", "wb"), or null. */
    public User userByIdentity(String method, String uniqueId) {
        if (method == null || uniqueId == null || uniqueId.isEmpty()) return null;
        for (User u : users.values()) if (uniqueId.equals(u.identities.get(method))) return u;
        return null;
    }

    /** Moves a user to another phone number (the caller checks it is free). */
    public void changeMobile(User u, String mobile) {
        byMobile.remove(u.mobile);
        u.mobile = mobile;
        byMobile.put(mobile, u);
    }

    // ---- tokens

    /** Issues a new token for a login; earlier tokens of the user stay valid. */
    public String issueToken(User u) {
        String t;
        do {
            StringBuilder b = new StringBuilder();
            for (int i = 0; i < 32; i++) b.append(Character.forDigit(random.nextInt(16), 16));
            t = b.toString();
        } while (tokens.containsKey(t));
        tokens.put(t, u);
        return t;
    }

    public User userByToken(String token) {
        return token == null || token.isEmpty() ? null : tokens.get(token);
    }

    public void dropToken(String token) {
        tokens.remove(token);
    }

    // ---- SMS codes

    /** Generates a 6-digit code for the phone and scene, keeps it and prints it to the log. */
    public String sendSms(String mobile, int scene) {
        String code = String.format("%06d", random.nextInt(1_000_000));
        Sms s = new Sms(mobile, scene, code, System.currentTimeMillis());
        codes.computeIfAbsent(mobile, k -> new HashMap<>()).put(scene, s);
        lastCode.put(mobile, s);
        System.out.println("SMS to " + mobile + " (scene " + scene + "): " + code);
        return code;
    }

    /** The newest code sent to the phone, any scene, or null. */
    public String lastSms(String mobile) {
        Sms s = lastCode.get(mobile);
        return s == null ? null : s.code;
    }

    /** The live code sent for a scene (scene < 0: any scene) that equals {@code code}, or null. */
    private Sms match(String mobile, int scene, String code) {
        if (mobile == null || code == null) return null;
        Map<Integer, Sms> m = codes.get(mobile.trim());
        if (m == null) return null;
        long now = System.currentTimeMillis();
        for (Sms s : m.values()) {
            if ((scene < 0 || s.scene == scene) && s.code.equals(code.trim()) && now - s.sentAt < SMS_LIFETIME_MS) {
                return s;
            }
        }
        return null;
    }

    /** True when {@code code} is a live code for the phone (scene < 0: any scene); the code stays usable. */
    public boolean checkCode(String mobile, int scene, String code) {
        return match(mobile, scene, code) != null;
    }

    /** Like {@link #checkCode} but the code is spent when it matches. */
    public boolean useCode(String mobile, int scene, String code) {
        Sms s = match(mobile, scene, code);
        if (s == null) return false;
        codes.get(s.mobile).remove(s.scene);
        return true;
    }

    /** Spends a live code of the scene sent to any phone; returns that phone, or null. */
    public String useCodeAnyPhone(int scene, String code) {
        for (String mobile : new ArrayList<>(codes.keySet())) if (useCode(mobile, scene, code)) return mobile;
        return null;
    }

    /** Remembers that the phone passed auth/checkSms (used by register and forgetPassword). */
    public void markVerified(String mobile) {
        verified.put(mobile, System.currentTimeMillis());
    }

    public boolean isVerified(String mobile) {
        Long t = mobile == null ? null : verified.get(mobile);
        return t != null && System.currentTimeMillis() - t < VERIFIED_LIFETIME_MS;
    }

    public void clearVerified(String mobile) {
        verified.remove(mobile);
    }
}
