/*
 * Decodes the points store's home into one envelope: code and msg on this class, then DataBean
 * with the goods rows and the class menu. Unlike HomeBean, the envelope fields sit on this class,
 * so the response is read straight into it.
 */
package com.cs.tpy.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The points store's home from index/index2: its goods and its classes.
 */
public class IntegralBean {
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
        private List<GoodsBean> goods;
        /**
         * class is a Java keyword, so Gson maps that key onto classX through this annotation.
         */
        @SerializedName("class")
        private List<ClassBean> classX;

        public List<GoodsBean> getGoods() {
            return goods;
        }

        public List<ClassBean> getClassX() {
            return classX;
        }

        /**
         * Same shape as the cash goods rows, but price counts points, not yuan, so it cannot be
         * added to cash prices.
         */
        public static class GoodsBean {
            private int id;
            private String img;
            private String title;
            /** points */
            private String price;
            private String sales_volume;

            public int getId() {
                return id;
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

            public String getSales_volume() {
                return sales_volume;
            }
        }

        /**
         * A points-store class; it has no setters, unlike HomeBean's menu class, so every item
         * comes from the JSON.
         */
        public static class ClassBean {
            private int id;
            private String img;
            private String title;

            public int getId() {
                return id;
            }

            public String getImg() {
                return img;
            }

            public String getTitle() {
                return title;
            }
        }
    }
}
