/*
 * Generic response envelope with a string status code, a message and a typed data payload. Gson
 * fills the public fields, and toString prints each field on its own line.
 */
package com.cs.tpy.okgo;

import java.io.Serializable;

public class LzyResponse<T> implements Serializable {
    private static final long serialVersionUID = 5213230387175987834L;
    public String code;
    public String msg;
    public T data;

    @Override
    public String toString() {
        return "LzyResponse{" +
                "\n\tcode=" + code +
                "\n\tmsg='" + msg + '\'' +
                "\n\tdata=" + data +
                "\n}";
    }
}
