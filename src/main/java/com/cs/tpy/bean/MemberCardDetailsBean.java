package com.cs.tpy.bean;

import java.util.List;

/**
 * A page of the member-card ledger from order/membershipLog (income or spending rows).
 */
public class MemberCardDetailsBean {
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
            private String title;
            private String create_time;
            /** The amount in yuan, without a sign. */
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
