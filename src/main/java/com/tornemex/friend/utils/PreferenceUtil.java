/*
 * Reads and writes boolean flags by key in one private SharedPreferences file; each call opens it
 * through prefs.
 */
package com.tornemex.friend.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.tornemex.friend.comm.Constants;

/**
 * Flags kept in the app's own preferences file (Constants.SYSTEM_INIT_FILE_NAME).
 */
public class PreferenceUtil {

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(Constants.SYSTEM_INIT_FILE_NAME, Context.MODE_PRIVATE);
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return prefs(context).getBoolean(key, defValue);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        // apply updates memory at once and writes the file in the background, so it does not block
        // the caller.
        prefs(context).edit().putBoolean(key, value).apply();
    }
}
