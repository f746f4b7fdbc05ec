/*
 * Holds one decoded page of a goods list: the envelope's code and msg, then DataBeanX with the
 * page position and the rows of that page. Every field is private with a getter only and there is
 * no constructor, so values are set only by reflection-based JSON mapping and are read-only
 * afterwards.
 */
package com.cs.tpy.bean;

import java.util.List;

/**
 * A page of the goods of one class from index/goodsList.
 */
public class GoodListBean {
    private String code;
    private String msg;
    private DataBeanX data;

    public String getCode() {
        return code;
    }

    public DataBeanX getData() {
        return data;
    }

    public static class DataBeanX {
        private int current_page;
        /**
         * Comparing current_page with last_page tells whether another page exists; an int the JSON
         * omits stays 0.
         */
        private int last_page;
        private List<DataBean> data;

        public int getCurrent_page() {
            return current_page;
        }

        public int getLast_page() {
            return last_page;
        }

        public List<DataBean> getData() {
            return data;
        }

        /**
         * One goods row; every field but id is kept as text as sent.
         */
        public static class DataBean {
            private int id;
            private String img;
            private String title;
            private String sales_volume;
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
