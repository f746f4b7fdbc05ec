// Part of the stand-in for the shop's HTTP API, which can't be had.
package com.cs.tpy.server;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * An order, held in {@link Store#orders}. Shop orders (kind 0) cost cents; points-store orders (kind 1)
 * cost points and are paid when made. Status: "0" unpaid, "1" paid / to ship, "2" shipped, "3" cancelled,
 * "4" received / to review, "5" done; after-sale "-1" refund asked, "-2" refunded, "-3" refund refused.
 */
public final class Order {
    public static final int SHOP = 0, POINTS = 1;

    /** One bought spec, with the price and titles as they were when the order was made. */
    public static final class Line {
        public int goodsId, specId, num;
        public String title, specTitle, img;
        /** Unit price: cents or points. */
        public long price;
    }

    public final int id;
    public final int userId;
    public final int kind;
    public final String number;
    public final List<Line> lines = new ArrayList<>();
    /** Cents or points. */
    public long total;
    public String status = "0";
    public String username = "", mobile = "", address = "", remark = "";
    public long createTime, payTime, shipTime, takeTime, finishTime, cancelTime;
    public String payTypeText = "";
    /** Cents taken from each member card (card kind id -> cents) when paid by card. */
    public final Map<Integer, Long> cardsUsed = new LinkedHashMap<>();
    /** What was charged after the card discount (cents), 0 until paid. */
    public long paid;
    public long pointsEarned;
    public String refundReason = "", refundExplain = "", refundReject = "";
    public final List<String> refundImgs = new ArrayList<>();
    public long refundTime;
    /** The status the order had when the refund was asked ("1" or "2"). */
    public String statusBeforeRefund = "";
    public boolean deleted;
    public int warned;

    Order(int id, int userId, int kind, long now) {
        this.id = id;
        this.userId = userId;
        this.kind = kind;
        this.createTime = now;
        this.number = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date(now)) + String.format("%06d", id);
    }

    public int totalNum() {
        int n = 0;
        for (Line l : lines) n += l.num;
        return n;
    }

    /** Price text of an amount of this order: "39.90" or points "800". */
    public String text(long amount) {
        return kind == POINTS ? String.valueOf(amount) : Catalog.yuan(amount);
    }

    public boolean isPaid() {
        return payTime > 0 && !status.equals("-2");
    }

    public static String time(long t) {
        return t <= 0 ? "" : new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(t));
    }
}
