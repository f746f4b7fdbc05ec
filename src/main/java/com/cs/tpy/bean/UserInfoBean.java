/*
 * Only the nested DataBean holds data; the outer class has no fields and serves as a namespace for
 * it. Each field is filled from the JSON key of the same name, and there are getters but no
 * setters, so the values come only from parsing the answer.
 */
package com.cs.tpy.bean;

import java.util.List;

/**
 * The signed-in user's figures from my/index, read as LzyResponse<UserInfoBean.DataBean>.
 */
public class UserInfoBean {

    public static class DataBean {
        private String nickname;
        private String avatar;
        /** "0" 女, "1" 男 */
        private String sex;
        private String mobile;
        /** "0" not a sales manager */
        private String team_level;
        /** "0" no pay password yet */
        private String set_payment_password_status;
        /**
         * Null when the answer has no such key; no empty list is put in its place.
         */
        private List<String> membership_card;
        /**
         * Keys missing from the answer leave 0; the numbered fields skip 3 and 5, so keys with
         * those suffixes are ignored.
         */
        private int order_0;
        private int order_1;
        private int order_2;
        private int order_4;
        private int order_6;

        public String getNickname() {
            return nickname;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getSex() {
            return sex;
        }

        public String getMobile() {
            return mobile;
        }

        public String getTeam_level() {
            return team_level;
        }

        public String getSet_payment_password_status() {
            return set_payment_password_status;
        }

        public List<String> getMembership_card() {
            return membership_card;
        }

        public int getOrder_0() {
            return order_0;
        }

        public int getOrder_1() {
            return order_1;
        }

        public int getOrder_2() {
            return order_2;
        }

        public int getOrder_4() {
            return order_4;
        }

        public int getOrder_6() {
            return order_6;
        }
    }
}
