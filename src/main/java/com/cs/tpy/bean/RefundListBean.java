/*
 * Decodes the refund reasons as a plain list of label strings under data.
 */
package com.cs.tpy.bean;

import java.util.List;

/**
 * The refund reasons offered by order/refundPage.
 */
public class RefundListBean {
    private String code;
    private String msg;
    private List<String> data;

    public String getCode() {
        return code;
    }

    public List<String> getData() {
        return data;
    }
}
