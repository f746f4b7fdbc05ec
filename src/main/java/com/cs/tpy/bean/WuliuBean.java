/*
 * Holds the logistics answer in two levels: code and msg at the top, then the receiver's name,
 * phone and address beside the list of trace steps. msg has a getter, so a caller can show the
 * server's text when code is not a success.
 */
package com.cs.tpy.bean;

import java.util.List;

/**
 * An order's receiver and delivery trace from order/queryLogistics, oldest step first.
 */
public class WuliuBean {
    private String code;
    private String msg;
    private DataBean data;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String username;
        private String mobile;
        private String address;
        private List<TracesBean> traces;

        public String getUsername() {
            return username;
        }

        public String getMobile() {
            return mobile;
        }

        public String getAddress() {
            return address;
        }

        public List<TracesBean> getTraces() {
            return traces;
        }

        public static class TracesBean {
            /**
             * Capitalised to match the JSON keys exactly, since the keys bind by field name; a
             * step's date and time arrive as two separate strings.
             */
            private String AcceptTimeYmd;
            private String AcceptTimeHis;
            private String AcceptStation;

            public String getAcceptTimeYmd() {
                return AcceptTimeYmd;
            }

            public String getAcceptTimeHis() {
                return AcceptTimeHis;
            }

            public String getAcceptStation() {
                return AcceptStation;
            }
        }
    }
}
