// Replacement for OkGo (no registry serves it): starts POST requests that OkHttp sends.
package com.lzy.okgo;

import com.lzy.okgo.request.PostRequest;

import okhttp3.OkHttpClient;

public class OkGo {
    private static final OkHttpClient sClient = new OkHttpClient();

    public static <T> PostRequest<T> post(String url) {
        return new PostRequest<>(sClient, url);
    }
}
