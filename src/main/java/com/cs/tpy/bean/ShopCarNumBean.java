package com.cs.tpy.bean;

/**
 * The number of lines in the cart, from Cart/num (the badge on the cart tab).
 */
public class ShopCarNumBean {
    private String code;
    private String msg;
    private int data;

    public String getCode() {
        return code;
    }

    public int getData() {
        return data;
    }
}
