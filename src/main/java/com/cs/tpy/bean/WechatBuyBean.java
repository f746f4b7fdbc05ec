package com.cs.tpy.bean;

import com.google.gson.annotations.SerializedName;

/**
 * The WeChat pay request for buying a member card (recharge/createOrder0).
 */
public class WechatBuyBean {
    private String code;
    private String msg;
    private DataBean data;

    public String getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String partnerid;
        private String prepayid;
        private String noncestr;
        private String timestamp;
        @SerializedName("package")
        private String packageX;
        private String sign;

        public String getPartnerid() {
            return partnerid;
        }

        public String getPrepayid() {
            return prepayid;
        }

        public String getNoncestr() {
            return noncestr;
        }

        public String getTimestamp() {
            return timestamp;
        }

        public String getPackageX() {
            return packageX;
        }

        public String getSign() {
            return sign;
        }
    }
}
