/*
 * Parsed reply that lists the top-level classes: data is the list itself, with no wrapper object
 * around it, and each entry is an id and a title.
 */
package com.cs.tpy.bean;

import java.util.List;

/**
 * The top-level classes (the category screen's type list), from index/goodsClass.
 */
public class ClassTypeBean {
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
        private int id;
        private String title;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }
    }
}
