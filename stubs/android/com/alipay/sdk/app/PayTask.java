/*
 * Stand-in for the Alipay SDK's PayTask (com.alipay.sdk.app), which no registry serves. Payment is
 * not rebuilt: every payment ends unpaid, as when the user leaves the Alipay sheet.
 */
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    public PayTask(Activity activity) {
    }

    /** Answers resultStatus "6001" (cancelled by the user), never "9000" (paid). */
    public Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "6001");
        result.put("result", "");
        result.put("memo", "用户中途取消");
        return result;
    }
}
