package com.cs.tpy.utils;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.cs.tpy.base.TpyApplication;
import com.cs.tpy.bean.UserInfoBean;
import com.cs.tpy.config.SharedPreferencesManager;
import com.cs.tpy.okgo.JsonConvert;
import com.cs.tpy.okgo.LzyResponse;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;

import java.io.IOException;

/**
 * Refreshes the stored user info (TpyApplication.getUserinfo) from my/index in the background, at
 * each launch after the first. Nothing to do when signed out; a failed connection is tried again.
 */
public class UpdateUserInfoWork extends Worker {

    public UpdateUserInfoWork(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @NonNull
    @Override
    public Result doWork() {
        String token = SharedPreferencesManager.getToken();
        if (token.isEmpty()) {
            return Result.success();
        }
        try {
            okhttp3.Response response = OkGo.<LzyResponse<UserInfoBean.DataBean>>post("https://api.shop.example/api/my/index")
                    .params("token", token)
                    .execute();
            // An invalid token (code "4") makes JsonConvert sign the user out and throw.
            LzyResponse<UserInfoBean.DataBean> body = new JsonConvert<LzyResponse<UserInfoBean.DataBean>>(
                    new TypeToken<LzyResponse<UserInfoBean.DataBean>>() {
                    }.getType()).convertResponse(response);
            if (!"200".equals(body.code)) {
                return Result.failure();
            }
            TpyApplication.getInstance().setUserinfo(body.data);
            return Result.success();
        } catch (IOException e) {
            return Result.retry();
        } catch (Throwable t) {
            return Result.failure();
        }
    }
}
