// Replacement for OkGo (no registry serves it): a POST request (multipart files or a JSON body) sent through OkHttp, its result delivered on the main thread.
package com.lzy.okgo.request;

import com.lzy.okgo.callback.Callback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.utils.HttpUtils;

import java.io.File;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

public class PostRequest<T> {
    private final OkHttpClient mClient;
    private final String mUrl;
    private final Map<String, File> mFiles = new LinkedHashMap<>();
    private Object mTag;
    private String mJson;

    public PostRequest(OkHttpClient client, String url) {
        mClient = client;
        mUrl = url;
    }

    public PostRequest<T> params(String key, File file) {
        mFiles.put(key, file);
        return this;
    }

    public PostRequest<T> tag(Object tag) {
        mTag = tag;
        return this;
    }

    public PostRequest<T> upJson(String json) {
        mJson = json;
        return this;
    }

    public void execute(final Callback<T> callback) {
        RequestBody body;
        if (mJson != null) {
            body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), mJson);
        } else {
            MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
            for (Map.Entry<String, File> e : mFiles.entrySet()) {
                multipart.addFormDataPart(e.getKey(), e.getValue().getName(),
                        RequestBody.create(MediaType.parse("application/octet-stream"), e.getValue()));
            }
            body = mFiles.isEmpty() ? RequestBody.create(null, new byte[0]) : multipart.build();
        }
        Request request = new Request.Builder().url(mUrl).tag(mTag).post(body).build();
        mClient.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
                finish(callback, call, null);
            }

            @Override
            public void onResponse(Call call, okhttp3.Response response) {
                Response<T> result = null;
                try {
                    if (response.isSuccessful()) {
                        result = new Response<>(callback.convertResponse(response), call, response);
                    }
                } catch (Throwable t) {
                    t.printStackTrace();
                } finally {
                    response.close();
                }
                finish(callback, call, result);
            }
        });
    }

    private void finish(final Callback<T> callback, final Call call, final Response<T> result) {
        HttpUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (result != null) {
                    callback.onSuccess(result);
                } else {
                    // Unlike OkGo, whose error Response carries the exception and, for an HTTP
                    // error code, the raw response, this one holds neither; the cause is only
                    // printed.
                    callback.onError(new Response<T>(null, call, null));
                }
                callback.onFinish();
            }
        });
    }
}
