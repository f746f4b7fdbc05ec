package com.cs.tpy.bean;

/**
 * The answer of index/newGoodsPaging: the next page of the newest goods.
 */
public class NewGoodsPagingBean {
    private String code;
    private String msg;
    private NewGoodsBean data;

    public NewGoodsBean getData() {
        return data;
    }
}
