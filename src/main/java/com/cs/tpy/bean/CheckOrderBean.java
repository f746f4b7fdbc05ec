/*
 * Holds the parsed reply of the check-out call. The top level has the status code and message, and
 * DataBean has the lines to buy (picture, title, spec, count and price) plus the receiver and the
 * totals. Prices and counts are kept as the strings the server sends; nothing here computes or
 * checks them.
 */
package com.cs.tpy.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The check-out summary from order/checkOrder: the goods to buy, the default address and the totals.
 * Its DataBean travels to ConfirmOrderActivity as the "info" extra.
 */
public class CheckOrderBean {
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

    /**
     * Serializable so it can go into an Intent extra; every type it holds, down to GoodsDataBean,
     * must stay Serializable or passing it fails.
     */
    public static class DataBean implements Serializable {
        private List<GoodsDataBean> goodsData;
        /** the default address in one line, "" when the user has none */
        private String address;
        private String mobile;
        private String username;
        private String total_price;
        private String total_num;

        public List<GoodsDataBean> getGoodsData() {
            return goodsData;
        }

        public String getAddress() {
            return address;
        }

        public String getMobile() {
            return mobile;
        }

        public String getUsername() {
            return username;
        }

        public String getTotal_price() {
            return total_price;
        }

        public String getTotal_num() {
            return total_num;
        }

        /**
         * One line of the order: a goods with its spec title, count and price.
         */
        public static class GoodsDataBean implements Serializable {
            private String img;
            private String goods_title;
            private String specs_title;
            private String num;
            private String price;

            public String getImg() {
                return img;
            }

            public String getGoods_title() {
                return goods_title;
            }

            public String getSpecs_title() {
                return specs_title;
            }

            public String getNum() {
                return num;
            }

            public String getPrice() {
                return price;
            }
        }
    }
}
