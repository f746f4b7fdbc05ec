/*
 * Gson fills it from the class-goods reply. DataBean pairs the list of sub-classes with one flat
 * list of goods, and each goods carries the id of the sub-class it belongs to and its own specs.
 * Numeric ids are ints, so an id the reply leaves out reads as 0.
 */
package com.cs.tpy.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The sub-classes of one top-level class and their goods with specs, from index/classGoods.
 */
public class ClassGoodsBean {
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
        /**
         * The JSON key is "class", a reserved word in Java, so the field takes another name and
         * the annotation maps it back.
         */
        @SerializedName("class")
        private List<ClassBean> classX;
        private List<GoodsBean> goods;

        public List<ClassBean> getClassX() {
            return classX;
        }

        public List<GoodsBean> getGoods() {
            return goods;
        }

        /**
         * A sub-class; its id is the value that GoodsBean.class_id refers to.
         */
        public static class ClassBean {
            private int id;
            private String title;

            public int getId() {
                return id;
            }

            public String getTitle() {
                return title;
            }
        }

        public static class GoodsBean {
            private int id;
            /** the sub-class it is listed under */
            private int class_id;
            private String img;
            private String title;
            /** yuan, the lowest spec price */
            private String price;
            /**
             * The spec choices of this goods, each with its own id, picture, price and title.
             */
            private List<SpecsBean> specs;

            public int getId() {
                return id;
            }

            public int getClass_id() {
                return class_id;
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

            public List<SpecsBean> getSpecs() {
                return specs;
            }

            public static class SpecsBean {
                private int id;
                private String img;
                private String price;
                private String title;
                /** picked in the spec window (kept by the app, not sent by the server) */
                private boolean select;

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

                public boolean isSelect() {
                    return select;
                }

                public void setSelect(boolean select) {
                    this.select = select;
                }
            }
        }
    }
}
