/*
 * Sets up the app's shared services when the process starts. It stores itself for getInstance,
 * gets the share and sign-in API, and gives OkGo an OkHttp client that runs HeaderInterceptor and
 * then the server override on every request. It also keeps the signed-in user's info in memory and
 * gives WorkManager a default configuration.
 */
package com.cs.tpy.base;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.work.Configuration;

import com.cs.tpy.bean.UserInfoBean;
import com.cs.tpy.okgo.HeaderInterceptor;
import com.lzy.okgo.OkGo;
import com.umeng.socialize.UMShareAPI;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;

public class TpyApplication extends Application implements Configuration.Provider {
    /**
     * Null until onCreate runs, then set once for the life of the process.
     */
    private static TpyApplication instance;
    /** Third-party sign-in (WeChat ...). */
    public static UMShareAPI umShareAPI;
    private UserInfoBean.DataBean userinfo;

    public static TpyApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        umShareAPI = UMShareAPI.get(this);
        // Application interceptors run in the order they are added, so HeaderInterceptor sees each
        // request before its address is rewritten.
        OkHttpClient.Builder builder = new OkHttpClient.Builder().addInterceptor(new HeaderInterceptor());
        // Setting tpy.api (e.g. http://127.0.0.1:8686) sends every request to that server, path and
        // params unchanged. Read per request: a test may set it after the application has started.
        builder.addInterceptor(chain -> {
            String api = System.getProperty("tpy.api");
            if (api == null || api.isEmpty()) return chain.proceed(chain.request());
            // HttpUrl.get throws IllegalArgumentException for a value that is not an http or https
            // URL. A value with no port takes the default port of its scheme, 80 or 443.
            HttpUrl target = HttpUrl.get(api);
            return chain.proceed(chain.request().newBuilder()
                    .url(chain.request().url().newBuilder()
                            .scheme(target.scheme()).host(target.host()).port(target.port()).build())
                    .build());
        });
        OkGo.getInstance().init(this).setOkHttpClient(builder.build());
    }

    @NonNull
    @Override
    public Configuration getWorkManagerConfiguration() {
        return new Configuration.Builder().build();
    }

    public UserInfoBean.DataBean getUserinfo() {
        return userinfo;
    }

    public void setUserinfo(UserInfoBean.DataBean userinfo) {
        this.userinfo = userinfo;
    }
}
