// Part of the stand-in for the shop's HTTP API, which can't be had.
package com.cs.tpy.server;

/** A delivery address; serialized as is, so the fields are the app's MyAddressBean.DataBean keys. */
public final class Address {
    public final int id;
    public String username;
    public String mobile;
    public String province;
    public String city;
    public String district;
    public String detail;
    /** "1" for the user's default address, else "0". */
    public String is_default = "0";
    /** province + city + district + detail, as the order screens show it. */
    public String address;

    Address(int id) {
        this.id = id;
    }

    void refresh() {
        address = province + city + district + detail;
    }
}
