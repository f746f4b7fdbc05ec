package com.cs.tpy.bean;

import java.util.List;

/**
 * The URLs of the files sent to auth/uploads, in the order sent.
 */
public class UpLoadBean {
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
