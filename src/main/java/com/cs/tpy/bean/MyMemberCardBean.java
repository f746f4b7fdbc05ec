/*
 * Decodes the member-card screen. DataBean holds the user's avatar and nickname, the cards held
 * and the cards on offer. The two card lists use separate types: a held card carries only picture,
 * title and balance, while an offered card carries its terms.
 */
package com.cs.tpy.bean;

import java.util.List;

/**
 * The member-card screen from recharge/index: the user, the cards held and the cards on offer.
 */
public class MyMemberCardBean {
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
        private String avatar;
        private String nickname;
        private List<MembershipCardBean> membership_card;
        private List<UserMembershipCardBean> user_membership_card;

        public String getAvatar() {
            return avatar;
        }

        public String getNickname() {
            return nickname;
        }

        public List<MembershipCardBean> getMembership_card() {
            return membership_card;
        }

        public List<UserMembershipCardBean> getUser_membership_card() {
            return user_membership_card;
        }

        /** A card on offer: recharge price, bonus and discount rate ("0.9"); id 0 is the plain card. */
        public static class MembershipCardBean {
            /**
             * Compare the id with 0 to tell the plain card from the others.
             */
            private int id;
            private String title;
            /**
             * A multiplier as text: at "0.9", a 100 yuan purchase costs 90.
             */
            private String rate;
            private String price;
            /**
             * The bonus on top of price, e.g. price "1000" with give_price "100" adds up to 1100.
             */
            private String give_price;
            /**
             * Thumbnail of the offered card; a held card carries img instead.
             */
            private String small_img;

            public int getId() {
                return id;
            }

            public String getTitle() {
                return title;
            }

            public String getRate() {
                return rate;
            }

            public String getPrice() {
                return price;
            }

            public String getGive_price() {
                return give_price;
            }

            public String getSmall_img() {
                return small_img;
            }
        }

        /** A card the user holds, with its balance in price. */
        public static class UserMembershipCardBean {
            private String img;
            private String title;
            private String price;

            public String getImg() {
                return img;
            }

            public String getTitle() {
                return title;
            }

            public String getPrice() {
                return price;
            }
        }
    }
}
