package com.cs.qclibrary.utils;

import java.util.Map;

/**
 * What the Alipay SDK hands back from a payment: its status code ("9000" paid) and result text.
 */
public class PayResult {
    private final String resultStatus;
    private final String result;

    public PayResult(Map<String, String> rawResult) {
        resultStatus = rawResult == null ? null : rawResult.get("resultStatus");
        result = rawResult == null ? null : rawResult.get("result");
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}
