/*
 * Models one page of newest goods without a code and msg envelope, so it can sit both inside the
 * home payload and inside NewGoodsPagingBean. current_page and last_page tell the caller whether
 * another page exists.
 */
package com.cs.tpy.bean;

import java.util.List;

/**
 * One page of the newest goods: in the home page (index/index_ "new_goods") and from
 * index/newGoodsPaging.
 */
public class NewGoodsBean {
    private int current_page;
    /**
     * When current_page equals last_page there is nothing more to load; at page 3 of 3, paging
     * stops.
     */
    private int last_page;
    private List<NewGoodsItemBean> data;

    public int getCurrent_page() {
        return current_page;
    }

    public int getLast_page() {
        return last_page;
    }

    public List<NewGoodsItemBean> getData() {
        return data;
    }

    public static class NewGoodsItemBean {
        private int id;
        private String img;
        private String title;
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
