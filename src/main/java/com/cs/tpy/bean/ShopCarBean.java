/*
 * Decodes the cart: each DataBean is one line, with ids for the line, the goods and the spec,
 * display text, unit price and quantity. num has a setter, so a quantity changed on screen is held
 * in the row itself.
 */
package com.cs.tpy.bean;

import java.util.List;

/**
 * The cart lines from Cart/index, newest first.
 */
public class ShopCarBean {
    private String code;
    private String msg;
    private List<DataBean> data;

    public String getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        /** the cart line (sent to Cart/del and order/checkOrder) */
        private int id;
        private int goods_id;
        /**
         * Names the chosen spec, so one goods can appear in several lines with different specs.
         */
        private int specs_id;
        private String img;
        private String goods_title;
        private String specs_title;
        /** yuan per piece */
        private String price;
        /**
         * Quantity as text, so a line total is the price times the parsed num, e.g. "19.90" × "3"
         * = 59.70.
         */
        private String num;

        public int getId() {
            return id;
        }

        public int getGoods_id() {
            return goods_id;
        }

        public int getSpecs_id() {
            return specs_id;
        }

        public String getImg() {
            return img;
        }

        public String getGoods_title() {
            return goods_title;
        }

        public String getSpecs_title() {
            return specs_title;
        }

        public String getPrice() {
            return price;
        }

        public String getNum() {
            return num;
        }

        /**
         * num is the only field with a setter, so it is the only one that can change after
         * decoding.
         */
        public void setNum(String num) {
            this.num = num;
        }
    }
}
