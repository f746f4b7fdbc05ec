/*
 * Decodes the favourites list. Each row carries two ids, the favourite's own id and its goods_id,
 * plus display fields and a sale status code.
 */
package com.cs.tpy.bean;

import java.util.List;

/**
 * The user's favourites from my/favoritesList, newest first.
 */
public class MyCollectionBean {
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
        /** the favourite's id (my/favoritesDelete takes these) */
        private int id;
        /**
         * goods_id identifies the goods, while id identifies the favourite; mixing them up targets
         * the wrong record.
         */
        private int goods_id;
        private String title;
        private String specs_title;
        private String price;
        /**
         * Sales count as text; parse it before comparing or summing.
         */
        private String sales_volume;
        private String img;
        /** "0" off the shelf, "1" on sale, "2" sold out */
        private String status;

        public int getId() {
            return id;
        }

        public int getGoods_id() {
            return goods_id;
        }

        public String getTitle() {
            return title;
        }

        public String getSpecs_title() {
            return specs_title;
        }

        public String getPrice() {
            return price;
        }

        public String getSales_volume() {
            return sales_volume;
        }

        public String getImg() {
            return img;
        }

        public String getStatus() {
            return status;
        }
    }
}
