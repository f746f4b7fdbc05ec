/*
 * Describes the goods page. The outer class has no fields of its own, because only DataBean is
 * read out of the LzyResponse wrapper. DataBean gathers the goods itself, the share link, the
 * favourite flag, the newest reviews with the total count, the recommended goods and the user's
 * address. GoodsInfoBean in turn holds the specs and the parameter rows.
 */
package com.cs.tpy.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A goods page from index/goodsInfo (read inside LzyResponse). Its DataBean travels to
 * RecommendActivity and IntegralRecommendActivity as the "info" extra, so it and all it holds are
 * Serializable.
 */
public class GoodDetailsBean {

    /**
     * Passing it as an extra serializes the whole tree, so a field that is not Serializable, added
     * anywhere below, makes that fail at run time.
     */
    public static class DataBean implements Serializable {
        private GoodsInfoBean goodsInfo;
        private String share_url;
        /** "1" when the user keeps the goods among the favourites, else "0" */
        private String favorites_status;
        /** the newest reviews */
        private List<EvaluteBean> evaluate;
        /** all reviews of the goods */
        private int evaluate_num;
        private List<RecommendGoodsBean> recommend_goods;
        /** the user's default address ("" without one) */
        private AddressBean address;

        public GoodsInfoBean getGoodsInfo() {
            return goodsInfo;
        }

        public String getShare_url() {
            return share_url;
        }

        public String getFavorites_status() {
            return favorites_status;
        }

        public List<EvaluteBean> getEvaluate() {
            return evaluate;
        }

        /**
         * The total number of reviews, not the size of evaluate, which holds only the newest ones.
         */
        public int getEvaluate_num() {
            return evaluate_num;
        }

        public List<RecommendGoodsBean> getRecommend_goods() {
            return recommend_goods;
        }

        public AddressBean getAddress() {
            return address;
        }

        /**
         * The goods itself: banner pictures, HTML details, specs with their own prices, parameter
         * rows and the sales and stock figures, all kept as sent.
         */
        public static class GoodsInfoBean implements Serializable {
            private int id;
            private String title;
            private List<String> banner;
            /** HTML */
            private String details;
            private List<SpecsBean> specs;
            private String service;
            private String price;
            /**
             * Sales and stock come as strings, not numbers, so they must be parsed before any
             * arithmetic.
             */
            private String sales_volume;
            private String total_stock;
            /**
             * Key-value rows, kept in the order the reply lists them.
             */
            private List<ParameterBean> parameter;

            public int getId() {
                return id;
            }

            public String getTitle() {
                return title;
            }

            public List<String> getBanner() {
                return banner;
            }

            public String getDetails() {
                return details;
            }

            public List<SpecsBean> getSpecs() {
                return specs;
            }

            public String getService() {
                return service;
            }

            public String getPrice() {
                return price;
            }

            public String getSales_volume() {
                return sales_volume;
            }

            public String getTotal_stock() {
                return total_stock;
            }

            public List<ParameterBean> getParameter() {
                return parameter;
            }

            /**
             * One spec with its own picture and price; the goods' own price field is separate from
             * these.
             */
            public static class SpecsBean implements Serializable {
                private int id;
                private String img;
                private String price;
                private String title;

                public int getId() {
                    return id;
                }

                public String getImg() {
                    return img;
                }

                public String getPrice() {
                    return price;
                }

                public String getTitle() {
                    return title;
                }
            }

            /**
             * One row: a key and its value, both as strings.
             */
            public static class ParameterBean implements Serializable {
                private String key;
                private String value;

                public String getKey() {
                    return key;
                }

                public String getValue() {
                    return value;
                }
            }
        }

        /**
         * The same shape as a review in EvaluateBean, but kept as its own Serializable class so it
         * can travel with DataBean.
         */
        public static class EvaluteBean implements Serializable {
            private String avatar;
            private String nickname;
            private String create_time;
            private String content;
            private List<String> imgs;

            public String getAvatar() {
                return avatar;
            }

            public String getNickname() {
                return nickname;
            }

            public String getCreate_time() {
                return create_time;
            }

            public String getContent() {
                return content;
            }

            public List<String> getImgs() {
                return imgs;
            }
        }

        /** A goods shown under the page; type "0" shop, "1" points store. */
        public static class RecommendGoodsBean implements Serializable {
            private int id;
            /**
             * Compare it as the strings "0" and "1"; it is not a number field.
             */
            private String type;
            private String img;
            private String title;
            private String sales_volume;
            private String price;

            public int getId() {
                return id;
            }

            public String getType() {
                return type;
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

        /**
         * Holds the address line in an object of its own.
         */
        public static class AddressBean implements Serializable {
            private String address;

            public String getAddress() {
                return address;
            }
        }
    }
}
