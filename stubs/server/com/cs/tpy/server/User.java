// Part of the stand-in for the shop's HTTP API, which can't be had.
package com.cs.tpy.server;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** A shop account, held in {@link Store}. Other areas may add fields here. */
public final class User {
    public final int id;
    public String mobile;
    public String password;
    /** Null until set through my/updatePaymentPassword. */
    public String paymentPassword;
    public String nickname;
    /** Full URL of the avatar picture. */
    public String avatar;
    /** "0" female, "1" male. */
    public String sex = "1";
    /** "0" customer, "1" sales manager. */
    public String teamLevel = "0";
    /** This user's own 6-character invite code. */
    public final String inviteCode;
    /** Id of the user whose invite code was used at sign-up, or 0. */
    public final int inviterId;
    public final long createTime;
    /** Feedback texts sent from the settings screen, oldest first. */
    public final List<String> feedback = new ArrayList<>();
    public final List<Address> addresses = new ArrayList<>();

    // ---- shop figures (cart, favourites, member cards, points, team)

    /** One cart line: a spec and how many. */
    public static final class CartLine {
        public final int id;
        public final int specId;
        public int num;

        CartLine(int id, int specId, int num) {
            this.id = id;
            this.specId = specId;
            this.num = num;
        }
    }

    public static final class Favorite {
        public final int id;
        public final int goodsId;
        public final long time;

        Favorite(int id, int goodsId, long time) {
            this.id = id;
            this.goodsId = goodsId;
            this.time = time;
        }
    }

    /** A ledger row (points or member-card money): amount > 0 income, < 0 spending. */
    public static final class LogRow {
        public final String title;
        public final long amount;
        public final long time;

        LogRow(String title, long amount, long time) {
            this.title = title;
            this.amount = amount;
            this.time = time;
        }
    }

    public final List<CartLine> cart = new ArrayList<>();
    public final List<Favorite> favorites = new ArrayList<>();
    /** Member cards held: card kind id -> balance in cents, in the order they were got. */
    public final Map<Integer, Long> cards = new LinkedHashMap<>();
    public final List<LogRow> cardLog = new ArrayList<>();
    public long points;
    public final List<LogRow> pointsLog = new ArrayList<>();
    /** Third-party sign-in identities: "wx" / "ali" / "wb" -> unique id. */
    public final Map<String, String> identities = new HashMap<>();
    /** True for an account made by binding a third-party identity, until it sets a password. */
    public boolean needsPassword;
    /** Commission already withdrawn (cents), fees included. */
    public long withdrawn;
    public final List<LogRow> withdrawals = new ArrayList<>();

    public void addPoints(long n, String title, long time) {
        points += n;
        pointsLog.add(new LogRow(title, n, time));
    }

    /** Changes a card's balance (creating the card) and writes the ledger row. */
    public void addCardMoney(int cardId, long cents, String title, long time) {
        cards.merge(cardId, cents, Long::sum);
        cardLog.add(new LogRow(title, cents, time));
    }

    public CartLine cartLine(int id) {
        for (CartLine l : cart) if (l.id == id) return l;
        return null;
    }

    public Favorite favorite(int goodsId) {
        for (Favorite f : favorites) if (f.goodsId == goodsId) return f;
        return null;
    }

    User(int id, String mobile, String password, String inviteCode, int inviterId, long createTime) {
        this.id = id;
        this.mobile = mobile;
        this.password = password;
        this.inviteCode = inviteCode;
        this.inviterId = inviterId;
        this.createTime = createTime;
    }

    /** The address marked default, else the newest one, else null. */
    public Address defaultAddress() {
        for (Address a : addresses) if ("1".equals(a.is_default)) return a;
        return addresses.isEmpty() ? null : addresses.get(addresses.size() - 1);
    }

    public Address address(int id) {
        for (Address a : addresses) if (a.id == id) return a;
        return null;
    }

    /** "0" before a payment password is set, "1" after. */
    public String paymentPasswordStatus() {
        return paymentPassword == null ? "0" : "1";
    }
}
