// Replacement for OkGo (no registry serves it): the result callback of a request, called on the main thread.
package com.lzy.okgo.callback;

import com.lzy.okgo.convert.Converter;
import com.lzy.okgo.model.Response;

public interface Callback<T> extends Converter<T> {
    void onSuccess(Response<T> response);

    /** Called instead of onSuccess when the request or the conversion failed. */
    void onError(Response<T> response);

    /** Called after every request, whether it succeeded or failed. */
    void onFinish();
}
