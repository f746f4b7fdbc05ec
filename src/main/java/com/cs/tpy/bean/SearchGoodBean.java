/*
 * Decodes search results: DataBeanX holds only the rows of the goods found, each with id, picture,
 * title, price and sales. No page numbers are mapped, so this bean alone cannot tell whether more
 * results exist.
 */
package com.cs.tpy.bean;

import java.util.List;

/**
 * Goods found by index/searchGoods.
 */
public class SearchGoodBean {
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
        private List<DataBean> data;

        public List<DataBean> getData() {
            return data;
        }

        public static class DataBean {
            /**
             * These rows have the same fields as the goods-list rows but are a separate type.
             */
            private int id;
            private String img;
            private String title;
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
    }
}
