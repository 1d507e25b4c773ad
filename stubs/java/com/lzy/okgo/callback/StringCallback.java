// Replacement for OkGo (no registry serves it): a callback that receives the response body as text.
package com.lzy.okgo.callback;

public abstract class StringCallback implements Callback<String> {

    @Override
    public String convertResponse(okhttp3.Response response) throws Throwable {
        String body = response.body().string();
        response.close();
        return body;
    }

    @Override
    public void onError(com.lzy.okgo.model.Response<String> response) {
    }

    @Override
    public void onFinish() {
    }
}
