package com.cs.tpy.bean;

import java.util.List;

/**
 * The pay sheet of a new order (order/createOrder) or an open one (order/newPayPage): the order id, the total
 * and the user's member cards.
 */
public class CreateOrderBean {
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
        private String id;
        /** "0" when the user has no pay password yet */
        private String set_payment_password_status;
        private String total_price;
        private List<MembershipCardBean> membership_card;

        public String getId() {
            return id;
        }

        public String getSet_payment_password_status() {
            return set_payment_password_status;
        }

        public String getTotal_price() {
            return total_price;
        }

        public List<MembershipCardBean> getMembership_card() {
            return membership_card;
        }

        public static class MembershipCardBean {
            /** the card kind; 0 is the plain card, without discount */
            private int membership_card_id;
            private String img;
            private String title;
            /** the balance */
            private String price;
            /** the discount, e.g. "0.9" */
            private String rate;

            public int getMembership_card_id() {
                return membership_card_id;
            }

            public String getImg() {
                return img;
            }

            public String getTitle() {
                return title;
            }

            public String getPrice() {
                return price;
            }

            public String getRate() {
                return rate;
            }
        }
    }
}
