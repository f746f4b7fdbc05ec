/*
 * Decodes one order's detail. DataBean holds the receiver, the totals and the payment label as
 * strings, then the refund fields and one OrderInfoBean per goods line. Every value, including
 * times and amounts, stays as text as sent, so screens can show it directly and any arithmetic
 * needs parsing first.
 */
package com.cs.tpy.bean;

import java.util.List;

/**
 * One order from order/orderInfo: receiver, goods, totals, payment, and the refund asked for.
 */
public class OrderDetailsBean {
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
        private String status;
        private String username;
        private String mobile;
        private String address;
        private String total_price;
        /**
         * A ready-made label, so no mapping from a payment code is needed.
         */
        private String pay_type_text;
        /**
         * Kept as text so long digit runs and leading zeros survive.
         */
        private String order_number;
        private String create_time;
        private String pay_time;
        /**
         * Refund fields: the reason, an explanation, pictures, the request time and a reject note.
         * Any key the JSON omits leaves its field null.
         */
        private String refund_reason;
        private String refund_reason_explain;
        /**
         * A list, so one refund can carry several pictures; it is null, not empty, when the key is
         * missing.
         */
        private List<String> refund_reason_imgs;
        private String refund_reason_time;
        private String refund_reason_reject;
        private List<OrderInfoBean> order_info;

        public String getStatus() {
            return status;
        }

        public String getUsername() {
            return username;
        }

        public String getMobile() {
            return mobile;
        }

        public String getAddress() {
            return address;
        }

        public String getTotal_price() {
            return total_price;
        }

        public String getPay_type_text() {
            return pay_type_text;
        }

        public String getOrder_number() {
            return order_number;
        }

        public String getCreate_time() {
            return create_time;
        }

        public String getPay_time() {
            return pay_time;
        }

        public String getRefund_reason() {
            return refund_reason;
        }

        public String getRefund_reason_explain() {
            return refund_reason_explain;
        }

        public List<String> getRefund_reason_imgs() {
            return refund_reason_imgs;
        }

        public String getRefund_reason_time() {
            return refund_reason_time;
        }

        public String getRefund_reason_reject() {
            return refund_reason_reject;
        }

        public List<OrderInfoBean> getOrder_info() {
            return order_info;
        }

        /**
         * A goods line of the order; it has the same fields as MyExchangeBean's lines plus
         * sub_total_price.
         */
        public static class OrderInfoBean {
            private String goods_title;
            private String specs_title;
            private String price;
            /**
             * The line total, e.g. price "19.90" × num "2" gives "39.80".
             */
            private String sub_total_price;
            private String num;
            private String img;

            public String getGoods_title() {
                return goods_title;
            }

            public String getSpecs_title() {
                return specs_title;
            }

            public String getPrice() {
                return price;
            }

            public String getSub_total_price() {
                return sub_total_price;
            }

            public String getNum() {
                return num;
            }

            public String getImg() {
                return img;
            }
        }
    }
}
