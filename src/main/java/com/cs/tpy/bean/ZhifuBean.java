/*
 * A caller reads code first and then only the field its route needs: getAliRequestParam for Alipay
 * or getWxRequestParam for WeChat. WxRequestParamBean is also the base of WechatBuyBean.DataBean,
 * so any change to its fields changes the member-card purchase as well.
 */
package com.cs.tpy.bean;

import com.google.gson.annotations.SerializedName;

/**
 * The answer of order/paymentOrder: "200" paid by card, "2001" Alipay's order string, "2000" WeChat's request fields.
 */
public class ZhifuBean {
    private String code;
    private String msg;
    private DataBean data;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Left 0 when the answer has no order_id.
         */
        private int order_id;
        private String aliRequestParam;
        private WxRequestParamBean wxRequestParam;

        public int getOrder_id() {
            return order_id;
        }

        public String getAliRequestParam() {
            return aliRequestParam;
        }

        public WxRequestParamBean getWxRequestParam() {
            return wxRequestParam;
        }

        public static class WxRequestParamBean {
            private String partnerid;
            private String prepayid;
            private String noncestr;
            private String timestamp;
            /**
             * package is a Java keyword, so the field is named packageX and this annotation binds
             * it to the JSON key "package".
             */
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
}
