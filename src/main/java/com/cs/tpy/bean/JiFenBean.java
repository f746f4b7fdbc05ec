/*
 * Decodes the points page: DataBeanX gives the balance as text in integral and, under log, one
 * page of entries. Only the rows of that page are mapped; Gson skips any other keys in the JSON,
 * such as paging numbers, because no field takes them.
 */
package com.cs.tpy.bean;

import java.util.List;

/**
 * The points balance and a page of its log from order/integralLog.
 */
public class JiFenBean {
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
        /**
         * The balance as text; parse it before any arithmetic.
         */
        private String integral;
        private LogBean log;

        public String getIntegral() {
            return integral;
        }

        public LogBean getLog() {
            return log;
        }

        public static class LogBean {
            private List<DataBean> data;

            public List<DataBean> getData() {
                return data;
            }

            public static class DataBean {
                private String title;
                private String create_time;
                /** Points, negative for spending ("-150"). */
                private String price;

                public String getTitle() {
                    return title;
                }

                public String getCreate_time() {
                    return create_time;
                }

                public String getPrice() {
                    return price;
                }
            }
        }
    }
}
