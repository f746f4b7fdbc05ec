package com.cs.tpy.okgo;

import com.cs.tpy.base.TpyApplication;
import com.cs.tpy.utils.Utils;
import com.google.gson.stream.JsonReader;
import com.lzy.okgo.callback.AbsCallback;

import java.io.StringReader;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Converts the answer into T through JsonConvert; T comes from the subclass, e.g.
 * new JsonCallback<Foo>() {}. A token-error answer (code "4") signs the user out and fails the
 * request, whatever T is.
 */
public abstract class JsonCallback<T> extends AbsCallback<T> {

    public JsonCallback() {
    }

    @Override
    public T convertResponse(Response response) throws Throwable {
        ResponseBody body = response.body();
        String json = body.string();
        if ("4".equals(Convert.tokenError(new JsonReader(new StringReader(json))))) {
            Utils.logout(TpyApplication.getInstance());
            throw new IllegalStateException("token error");
        }
        Type type = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
        return new JsonConvert<T>(type).convertResponse(
                response.newBuilder().body(ResponseBody.create(body.contentType(), json)).build());
    }
}
