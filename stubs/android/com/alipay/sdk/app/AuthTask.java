/*
 * Stand-in for the Alipay SDK's sign-in (com.alipay.sdk.app.AuthTask), which can't be had. There is
 * no Alipay app to ask, so it answers as Alipay does once the user agrees: resultStatus 9000 with an
 * auth code naming this device's account. It never pays.
 */
package com.alipay.sdk.app;

import android.app.Activity;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class AuthTask {
    private final Activity activity;

    public AuthTask(Activity activity) {
        this.activity = activity;
    }

    /**
     * authInfo is the signed request from the app's server (not checked here); isShowLoading is
     * ignored. The app's server takes the auth code as the account's identity, so it is the same at
     * each sign-in on this device.
     */
    public synchronized Map<String, String> authV2(String authInfo, boolean isShowLoading) {
        SharedPreferences prefs = activity.getSharedPreferences("alipay_sdk", Activity.MODE_PRIVATE);
        String userId = prefs.getString("user_id", null);
        if (userId == null) {
            userId = "2088" + Math.abs(UUID.randomUUID().getMostSignificantBits() % 1_000_000_000_000L);
            prefs.edit().putString("user_id", userId).commit();
        }
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "9000");
        result.put("memo", "");
        result.put("result", "success=true&result_code=200&auth_code=" + userId
                + "&alipay_open_id=" + userId + "&user_id=" + userId);
        return result;
    }
}
