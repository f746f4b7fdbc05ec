package com.cs.tpy.bean;

/**
 * The WeChat pay request for buying a member card (recharge/createOrder0).
 */
public class WechatBuyBean {
    private String code;
    private String msg;
    private DataBean data;

    public String getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    /** The same request fields as an order's WeChat payment. */
    public static class DataBean extends ZhifuBean.DataBean.WxRequestParamBean {
    }
}
