// Part of the stand-in for the shop's HTTP API, which can't be had.
package com.cs.tpy.server;

import static com.cs.tpy.server.Reply.ok;
import static com.cs.tpy.server.Reply.require;

import java.util.ArrayList;
import java.util.List;

/** Delivery addresses: list, add, update, delete; at most one default per user. */
public final class AddressApi {
    static final int MAX_ADDRESSES = 20;

    private AddressApi() {
    }

    static void register(ShopServer s) {
        s.route("my/addressList", r -> ok("获取成功", list(r.user())));
        s.route("my/addressAdd", r -> {
            User u = r.user();
            require(u.addresses.size() < MAX_ADDRESSES, "最多添加" + MAX_ADDRESSES + "个收货地址");
            String[] f = fields(r);
            Address a = new Address(r.store().nextId("address"));
            apply(a, f);
            u.addresses.add(a);
            setDefault(u, a, "1".equals(r.param("is_default", "0")));
            return ok("添加成功", a);
        });
        s.route("my/addressUpdate", r -> {
            User u = r.user();
            Address a = u.address(r.intParam("id", 0));
            require(a != null, "地址不存在");
            apply(a, fields(r));
            setDefault(u, a, "1".equals(r.param("is_default", "0")));
            return ok("修改成功", a);
        });
        s.route("my/addressDelete", r -> {
            User u = r.user();
            Address a = u.address(r.intParam("id", 0));
            require(a != null, "地址不存在");
            u.addresses.remove(a);
            return ok("删除成功");
        });
    }

    /** The user's addresses, the default first, then the newest first. */
    public static List<Address> list(User u) {
        List<Address> out = new ArrayList<>();
        for (int i = u.addresses.size() - 1; i >= 0; i--) {
            Address a = u.addresses.get(i);
            if ("1".equals(a.is_default)) out.add(0, a);
            else out.add(a);
        }
        return out;
    }

    /** The checked fields username, mobile, province, city, district, detail. */
    private static String[] fields(Req r) {
        String[] f = {r.param("username", ""), r.param("mobile", ""), r.param("province", ""),
                r.param("city", ""), r.param("district", ""), r.param("detail", "")};
        require(!f[0].isEmpty(), "请输入收货人姓名");
        require(!f[1].isEmpty(), "请输入手机号码");
        require(Store.validMobile(f[1]), "手机号码格式不正确");
        require(!f[2].isEmpty() && !f[3].isEmpty() && !f[4].isEmpty(), "请选择所在地区");
        require(!f[5].isEmpty(), "请输入详细地址");
        return f;
    }

    private static void apply(Address a, String[] f) {
        a.username = f[0];
        a.mobile = f[1];
        a.province = f[2];
        a.city = f[3];
        a.district = f[4];
        a.detail = f[5];
        a.refresh();
    }

    private static void setDefault(User u, Address a, boolean isDefault) {
        if (isDefault) for (Address x : u.addresses) x.is_default = "0";
        a.is_default = isDefault ? "1" : "0";
    }
}
