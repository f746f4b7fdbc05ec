/* Stand-in for OkGo's converter (see com.lzy.okgo.OkGo): turns the HTTP response into the callback's type. */
package com.lzy.okgo.convert;

public interface Converter<T> {
    T convertResponse(okhttp3.Response response) throws Throwable;
}
