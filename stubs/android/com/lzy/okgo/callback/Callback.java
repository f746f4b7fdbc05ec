/* Stand-in for OkGo's callback (see com.lzy.okgo.OkGo): onStart, then onSuccess or onError, then onFinish, on the main thread. */
package com.lzy.okgo.callback;

import com.lzy.okgo.convert.Converter;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

public interface Callback<T> extends Converter<T> {
    void onStart(Request<T, ? extends Request> request);

    void onSuccess(Response<T> response);

    void onError(Response<T> response);

    void onFinish();
}
