/*
 * Decodes the address list: code and msg plus one DataBean per address. DataBean is Serializable
 * so a row can be put in an Intent extra and sent to another screen. Its fields are only Strings
 * and an int, which serialize without extra work.
 */
package com.cs.tpy.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The user's addresses from my/addressList. A DataBean travels between screens as the "info" extra.
 */
public class MyAddressBean {
    private String code;
    private String msg;
    private List<DataBean> data;

    public String getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private int id;
        private String username;
        /**
         * The phone number is kept as text, so leading zeros and symbols survive.
         */
        private String mobile;
        private String province;
        private String city;
        private String district;
        /**
         * Only the street-level part; address already joins all four parts, so showing both
         * repeats them.
         */
        private String detail;
        /** province + city + district + detail in one line */
        private String address;
        /** "1" the default address, else "0" */
        private String is_default;

        public int getId() {
            return id;
        }

        public String getUsername() {
            return username;
        }

        public String getMobile() {
            return mobile;
        }

        public String getProvince() {
            return province;
        }

        public String getCity() {
            return city;
        }

        public String getDistrict() {
            return district;
        }

        public String getDetail() {
            return detail;
        }

        public String getAddress() {
            return address;
        }

        public String getIs_default() {
            return is_default;
        }
    }
}
