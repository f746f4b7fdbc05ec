/*
 * Holds only code and msg, for replies without data. toLzyResponse copies both into a new
 * LzyResponse and leaves data null.
 */
package com.cs.tpy.okgo;

import java.io.Serializable;

/**
 * 只有code和msg的响应
 */
public class SimpleResponse implements Serializable {
    private static final long serialVersionUID = -1477609349345966116L;

    public String code;
    public String msg;

    public LzyResponse toLzyResponse() {
        LzyResponse response = new LzyResponse();
        response.code = code;
        response.msg = msg;
        return response;
    }
}
