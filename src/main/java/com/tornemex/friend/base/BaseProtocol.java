package com.tornemex.friend.base;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.tornemex.friend.comm.Constants;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * One server interface: posts the envelope to Constants.URL_ROOT + getInterfaceName() and parses
 * the reply into T. The call blocks the calling thread (the main thread too) until the reply is
 * parsed. The code is not interpreted and nothing is decrypted; data stays raw JSON text.
 */
public abstract class BaseProtocol<T> {

    private static final MediaType JSON_TYPE = MediaType.parse("application/json; charset=utf-8");
    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .connectTimeout(Constants.REQUEST_TIMEOUT, TimeUnit.MILLISECONDS)
            .readTimeout(Constants.REQUEST_TIMEOUT, TimeUnit.MILLISECONDS)
            .writeTimeout(Constants.REQUEST_TIMEOUT, TimeUnit.MILLISECONDS)
            .build();

    /**
     * The path with a leading "/", e.g. "/activity/activityComplaint".
     */
    protected abstract String getInterfaceName();

    /**
     * Returns null when the exchange fails (no connection, timeout, non-2xx, empty body). A body
     * that is not the expected JSON throws.
     */
    public T loadData(JSONObject json) throws Exception {
        Request request = new Request.Builder()
                .url(Constants.URL_ROOT + getInterfaceName())
                .post(RequestBody.create(JSON_TYPE, json.toString()))
                .build();
        String text;
        try (okhttp3.Response reply = CLIENT.newCall(request).execute()) {
            if (!reply.isSuccessful() || reply.body() == null) {
                return null;
            }
            text = reply.body().string();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        Type type = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
        return JSON.parseObject(text, type);
    }
}
