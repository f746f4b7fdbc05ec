/*
 * OkHttp interceptor that removes the User-Agent header from every outgoing request. It then
 * rebuilds the response with its body read fully into a string.
 */
package com.cs.tpy.okgo;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class HeaderInterceptor implements Interceptor {
    private OkHttpClient builder;

    public HeaderInterceptor() {

    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request target = chain.request().newBuilder().removeHeader("User-Agent").build();
        Response response = chain.proceed(target);
        final MediaType mediaType = response.body().contentType();
        // string() reads and closes the original body, so a new body with the same content type
        // must replace it. The whole body is held in memory.
        final String bodyContent = response.body().string();
        return response.newBuilder().body(ResponseBody.create(mediaType, bodyContent)).build();
    }
}
