/*
 * Decodes a page of points-store orders: DataBeanX holds only the order rows, each with totals, a
 * status code and its order_info lines. No paging fields are mapped, so this bean alone cannot
 * tell how far the list goes.
 */
package com.cs.tpy.bean;

import java.util.List;

/**
 * A page of the user's points-store orders from order/index2 (ExchangeFragment).
 */
public class MyExchangeBean {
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
            private int id;
            /**
             * The totals arrive as text, such as "2" and "300", and need parsing before any
             * arithmetic.
             */
            private String total_num;
            private String total_price;
            private String create_time;
            /** "1" to ship, "2" to receive, "5" done */
            private String status;
            /**
             * One entry per goods line of the order; an order with several goods lists several,
             * each with its own spec, price, quantity and picture.
             */
            private List<OrderInfoBean> order_info;

            public int getId() {
                return id;
            }

            public String getTotal_num() {
                return total_num;
            }

            public String getTotal_price() {
                return total_price;
            }

            public String getCreate_time() {
                return create_time;
            }

            public String getStatus() {
                return status;
            }

            public List<OrderInfoBean> getOrder_info() {
                return order_info;
            }

            /**
             * One line of an order; num and price are text, so a line total such as 2 × "150" =
             * 300 exists only after parsing.
             */
            public static class OrderInfoBean {
                private String goods_title;
                private String specs_title;
                private String price;
                private String num;
                private String img;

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

                public String getImg() {
                    return img;
                }
            }
        }
    }
}
