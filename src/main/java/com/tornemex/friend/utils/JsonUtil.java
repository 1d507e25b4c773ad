/*
 * Parses JSON text into a class or a generic Type through one shared Gson; both overloads end in
 * the Type version.
 */
package com.tornemex.friend.utils;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

/**
 * Gson parsing that answers null for empty or malformed JSON instead of throwing.
 */
public class JsonUtil {

    private static final Gson GSON = new Gson();

    public static <T> T fromJson(String json, Class<T> clazz) {
        return fromJson(json, (Type) clazz);
    }

    public static <T> T fromJson(String json, Type typeOfT) {
        // TextUtils.isEmpty covers both null and "", so neither reaches Gson.
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return GSON.fromJson(json, typeOfT);
        } catch (JsonParseException | IllegalStateException | ClassCastException e) {
            e.printStackTrace();
            return null;
        }
    }
}
