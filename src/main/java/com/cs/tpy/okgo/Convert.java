/*
 * Static helpers parse JSON from strings and readers into classes or generic types, and turn
 * objects back into JSON. They all share one default Gson, which the holder class builds on first
 * use. readCode reads the "code" field from a JSON object, and tokenError reduces that value to
 * "4" or "200". Both formatJson variants write their output with JsonConvert's pretty-printing,
 * underscore-naming Gson, not the default one here.
 */
package com.cs.tpy.okgo;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonIOException;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.JsonReader;

import java.io.Reader;
import java.lang.reflect.Type;

public class Convert {

    private static Gson create() {
        return Convert.GsonHolder.gson;
    }

    public static <T> T fromJson(String json, Class<T> cls) throws JsonIOException, JsonSyntaxException {
        return create().fromJson(json, cls);
    }

    public static <T> T fromJson(String json, Type type){
        return create().fromJson(json, type);
    }

    /**
     * Reads the whole top-level object and skips every field except "code". Returns null if the
     * field is absent or any read fails; the exception is only printed.
     */
    public static String readCode(JsonReader reader) {
        String code = null;
        try {
            reader.beginObject();
            while (reader.hasNext()) {
                String name = reader.nextName();
                if ("code".equals(name)) {
                    code = reader.nextString();
                } else {
                    reader.skipValue();
                }
            }
            reader.endObject();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return code;
    }

    public static <T> T fromJson(JsonReader reader, Type type) throws JsonIOException, JsonSyntaxException {
        return create().fromJson(reader, type);
    }

    public static String tokenError(JsonReader reader) {
        //    获取code的值
        String code = readCode(reader);
        // Any other code maps to "200", including null from a failed read.
        if ("4".equals(code)) {
            return "4";
        }
        return "200";
    }

    public static <T> T fromJson(Reader json, Class<T> cls) throws JsonSyntaxException, JsonIOException {
        return create().fromJson(json, cls);
    }

    public static <T> T fromJson(Reader json, Type type) throws JsonIOException, JsonSyntaxException {
        return create().fromJson(json, type);
    }

    public static String toJson(Object object) {
        return create().toJson(object);
    }

    public static String toJson(Object src, Type typeOfSrc) {
        return create().toJson(src, typeOfSrc);
    }

    /**
     * On success the result is indented by JsonConvert's pretty printing, so a compact string
     * comes back spread over several lines.
     */
    public static String formatJson(String json) {
        try {
            JsonParser parser = new JsonParser();
            JsonElement element = parser.parse(json);
            json = JsonConvert.getInstance().toJson(element);
        } catch (Exception e) {
            //可能存在Json格式错误，返回原始数据
        }
        return json;
    }

    public static String formatJson(Object obj) {
        try {
            JsonParser parser = new JsonParser();
            JsonElement element = parser.parse(toJson(obj));
            return JsonConvert.getInstance().toJson(element);
        } catch (Exception e) {
            // On failure the exception message comes back in place of JSON. The return type is
            // String in both cases.
            return e.getMessage();
        }
    }

    /**
     * Holder idiom: the JVM initializes this class, and so the Gson, once, on the first call to
     * create.
     */
    private static class GsonHolder {
        private static Gson gson = new Gson();
    }
}
