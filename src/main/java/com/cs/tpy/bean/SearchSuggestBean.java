package com.cs.tpy.bean;

import java.util.List;

/**
 * A page of goods titles from index/searchKeyword, offered while the user types. Empty (no data)
 * when the request failed.
 */
public class SearchSuggestBean {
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

        public static class DataBean {
            private String title;

            public String getTitle() {
                return title;
            }
        }
    }
}
