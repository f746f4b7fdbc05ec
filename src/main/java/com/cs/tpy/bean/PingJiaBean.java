/*
 * Decodes the review page and also holds the form state. Each OrderInfoBean comes from the JSON
 * with the goods to show, and its setters then take the user's text, stars and pictures for that
 * goods. A row is therefore both input and output, so replacing the list with a new response
 * discards what was entered.
 */
package com.cs.tpy.bean;

import java.util.List;

/**
 * The goods of an order to review, from order/commentPage. Each goods row also keeps what the user
 * enters: text, stars, the pictures shown (paths, "0" the add tile) and the uploaded URLs.
 */
public class PingJiaBean {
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
        private List<OrderInfoBean> order_info;

        public List<OrderInfoBean> getOrder_info() {
            return order_info;
        }

        public static class OrderInfoBean {
            private int goods_id;
            private String img;
            private String goods_title;
            private String create_time;
            /**
             * content, pingluntype and both picture lists stay at their defaults (null, 0) unless
             * the JSON sends them; the setters fill them row by row.
             */
            private String content;
            /** stars, 1 to 5 */
            private int pingluntype;
            /**
             * Local paths for display, with "0" marking the add tile, so the number of real
             * pictures is the list size minus one while the tile is present: ["a.jpg", "0"] is one
             * picture.
             */
            private List<String> locationImg;
            /**
             * The URLs after upload, without the add tile.
             */
            private List<String> locationImg1;

            public int getGoods_id() {
                return goods_id;
            }

            public String getImg() {
                return img;
            }

            public String getGoods_title() {
                return goods_title;
            }

            public String getCreate_time() {
                return create_time;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public int getPingluntype() {
                return pingluntype;
            }

            public void setPingluntype(int pingluntype) {
                this.pingluntype = pingluntype;
            }

            public List<String> getLocationImg() {
                return locationImg;
            }

            public void setLocationImg(List<String> locationImg) {
                this.locationImg = locationImg;
            }

            public List<String> getLocationImg1() {
                return locationImg1;
            }

            public void setLocationImg1(List<String> locationImg1) {
                this.locationImg1 = locationImg1;
            }
        }
    }
}
