// Replacement for OkGo (no registry serves it): the converted body of a request with its OkHttp call and response.
package com.lzy.okgo.model;

import okhttp3.Call;

public class Response<T> {
    private final T mBody;
    private final Call mRawCall;
    private final okhttp3.Response mRawResponse;

    public Response(T body, Call rawCall, okhttp3.Response rawResponse) {
        mBody = body;
        mRawCall = rawCall;
        mRawResponse = rawResponse;
    }

    public T body() {
        return mBody;
    }

    public Call getRawCall() {
        return mRawCall;
    }

    public okhttp3.Response getRawResponse() {
        return mRawResponse;
    }
}
