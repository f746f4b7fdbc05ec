/*
 * Models the home-page payload as nested static classes. DataBean carries four sections: banner,
 * menu and hot goods as lists, and new_goods as one NewGoodsBean page. Because new_goods uses
 * NewGoodsBean, the first page of newest goods has the same row type as the pages fetched later.
 * HomeBean itself has no fields; only its nested types are filled.
 */
package com.cs.tpy.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The home page from index/index_, read as LzyResponse<HomeBean.DataBean>: banner, class menu, hot
 * goods and the first page of the newest goods.
 */
public class HomeBean {

    public static class DataBean {
        private List<BannerBean> banner;
        /**
         * The JSON key is the Java keyword class, which cannot name a field, so Gson maps it onto
         * classX through this annotation; without it the menu would stay null.
         */
        @SerializedName("class")
        private List<ClassBean> classX;
        private List<HotGoodsBean> hot_goods;
        /**
         * Shares NewGoodsBean with the paging request, so rows from the first and later pages are
         * both NewGoodsItemBean and can go in one list.
         */
        private NewGoodsBean new_goods;

        public List<BannerBean> getBanner() {
            return banner;
        }

        public List<ClassBean> getClassX() {
            return classX;
        }

        public List<HotGoodsBean> getHot_goods() {
            return hot_goods;
        }

        public NewGoodsBean getNew_goods() {
            return new_goods;
        }

        public static class BannerBean {
            private String img;
            /** "mp4" for a video, else a picture */
            private String extension;
            /** 1 opens content (HTML) under title, 2 opens the goods link_id */
            private int action;
            private String content;
            private String title;
            private int link_id;

            public String getImg() {
                return img;
            }

            public String getExtension() {
                return extension;
            }

            public int getAction() {
                return action;
            }

            public String getContent() {
                return content;
            }

            public String getTitle() {
                return title;
            }

            public int getLink_id() {
                return link_id;
            }
        }

        /** A top-level class in the home menu; the app adds its own 更多 item (id -1). */
        public static class ClassBean {
            private int id;
            private String title;
            private String img;

            public int getId() {
                return id;
            }

            /**
             * Setters let a menu item such as the added 更多 entry be built in code; Gson fills JSON
             * rows through the fields, not through these.
             */
            public void setId(int id) {
                this.id = id;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getImg() {
                return img;
            }

            public void setImg(String img) {
                this.img = img;
            }
        }

        /**
         * Has the same five fields as NewGoodsBean.NewGoodsItemBean but is a separate type, so a
         * hot row cannot be passed where a newest row is expected without copying.
         */
        public static class HotGoodsBean {
            private int id;
            private String img;
            private String title;
            /**
             * Sales count as text; parse it before comparing or summing.
             */
            private String sales_volume;
            /** yuan, e.g. "39.90" */
            private String price;

            public int getId() {
                return id;
            }

            public String getImg() {
                return img;
            }

            public String getTitle() {
                return title;
            }

            public String getSales_volume() {
                return sales_volume;
            }

            public String getPrice() {
                return price;
            }
        }
    }
}
