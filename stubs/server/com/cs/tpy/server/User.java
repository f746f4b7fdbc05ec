// Part of the stand-in for the shop's HTTP API, which can't be had.
package com.cs.tpy.server;

import java.util.ArrayList;
import java.util.List;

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
