package com.cs.tpy.bean;

/**
 * Customer-service numbers from index/callCenter; sales_manager_tel is "" when the user has no sales manager.
 */
public class KefuBean {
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
        private String service_tel;
        private String sales_manager_tel;

        public String getService_tel() {
            return service_tel;
        }

        public String getSales_manager_tel() {
            return sales_manager_tel;
        }
    }
}
