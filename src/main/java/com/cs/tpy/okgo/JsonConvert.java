/*
 * Converts an OkHttp response body into the target type for OkGo. The target is a Type or Class
 * given to the constructor, or else the generic argument of the concrete subclass; convertResponse
 * sends it to one of three parsers by the kind of Type. All parsing uses Convert's default Gson.
 * getInstance holds a separate Gson that Convert.formatJson uses. An LzyResponse whose code is "4"
 * logs the user out and raises an exception instead of returning a result.
 */
package com.cs.tpy.okgo;

import com.cs.tpy.base.TpyApplication;
import com.cs.tpy.utils.Utils;
import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.internal.bind.DateTypeAdapter;
import com.google.gson.stream.JsonReader;
import com.lzy.okgo.convert.Converter;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Date;

import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

public class JsonConvert<T> implements Converter<T> {
    private static Gson gson;

    private Type type;
    private Class<T> clazz;

    public JsonConvert() {
    }

    public JsonConvert(Type type) {
        this.type = type;
    }

    public JsonConvert(Class<T> clazz) {
        this.clazz = clazz;
    }

    /**
     * Built on the first call: pretty-printing, camelCase fields mapped to
     * lower_case_with_underscores, and a Date adapter.
     */
    public static Gson getInstance() {
        if (gson == null) {

            gson = new GsonBuilder().setPrettyPrinting()
                    .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
                    .registerTypeAdapter(Date.class, new DateTypeAdapter())
                    .create();
        }
        return gson;
    }

    @Override
    public T convertResponse(Response response) throws Throwable {
        // With neither a type nor a class, T is read from the subclass and stored in the type
        // field for later calls; for example, new JsonConvert<List<Foo>>(){} yields List<Foo>.
        // This needs a subclass that fixes T, because a plain JsonConvert has Object as its
        // superclass and the cast then throws.
        if (type == null) {
            if (clazz == null) {
                Type genType = getClass().getGenericSuperclass();
                type = ((ParameterizedType) genType).getActualTypeArguments()[0];
            } else {
                // A class given to the constructor goes straight to parseClass and skips the
                // dispatch below.
                return parseClass(response, clazz);
            }
        }

        if (type instanceof ParameterizedType) {
            return parseParameterizedType(response, (ParameterizedType) type);
        } else if (type instanceof Class) {
            return parseClass(response, (Class<?>) type);
        } else {
            return parseType(response, type);
        }
    }

    /**
     * String, JSONObject and JSONArray are built from the raw body text, and any other class goes
     * through Gson. Returns null for a null class or a missing body. The response is closed after
     * parsing.
     */
    private T parseClass(Response response, Class<?> rawType) throws Exception {
        if (rawType == null) return null;
        T t;
        ResponseBody body = response.body();
        if (body == null) return null;
        JsonReader jsonReader = new JsonReader(body.charStream());
        if (rawType == String.class) {
            //noinspection unchecked
            t = (T) body.string();
        } else if (rawType == JSONObject.class) {
            //noinspection unchecked
            t = (T) new JSONObject(body.string());
        } else if (rawType == JSONArray.class) {
            //noinspection unchecked
            t = (T) new JSONArray(body.string());
        } else {
            t = Convert.fromJson(jsonReader, rawType);
        }
        response.close();
        return t;
    }

    private T parseType(Response response, Type type) throws Exception {
        if (type == null) return null;
        T t;
        ResponseBody body = response.body();
        if (body == null) return null;
        JsonReader jsonReader = new JsonReader(body.charStream());
        t = Convert.fromJson(jsonReader, type);
        response.close();
        return t;
    }

    /**
     * Splits on the outer raw type: anything other than LzyResponse is parsed as the full type.
     */
    private T parseParameterizedType(Response response, ParameterizedType type) throws Exception {
        if (type == null) return null;

        T data;
        ResponseBody responseBody = response.body();
        if (responseBody == null) return null;

        JsonReader jsonReader = new JsonReader(responseBody.charStream());

        Type rawType = type.getRawType();                   //这里获取的就是最外层的类型，例如 LzyResponse<BaseModel<SearchBean>>，获取到的是 LzyResponse
        Type typeArgument = type.getActualTypeArguments()[0]; //这里拿到的就是泛型中的类型，例如   LzyResponse<BaseModel<SearchBean>>，获取到的是 BaseModel<SearchBean>
        if (rawType != LzyResponse.class) {
            data = Convert.fromJson(jsonReader, type);
            response.close();
            return data;
        } else {
            // LzyResponse<Void> is read as a SimpleResponse, with only code and msg, and then
            // converted, so the data field stays null.
            if (typeArgument == Void.class) {
                SimpleResponse simpleResponse = Convert.fromJson(jsonReader, SimpleResponse.class);
                response.close();
                //noinspection unchecked
                return (T) simpleResponse.toLzyResponse();
            } else {
                LzyResponse lzyResponse = Convert.fromJson(jsonReader, type);
                response.close();
                // Code "4" logs the user out and fails the request with the server's msg. code
                // must be present in the reply, or equals throws.
                if (lzyResponse.code.equals("4")) {
                    Utils.logout(TpyApplication.getInstance());
                    throw new IllegalStateException(lzyResponse.msg);
                }
                return (T) lzyResponse;
            }
        }
    }
}
