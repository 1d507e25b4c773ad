package com.tornemex.friend.utils;

import android.content.Context;
import android.util.Log;

/**
 * Analytics events. No analytics service is linked, so an event is only written to the log.
 */
public class UmengEventUtils {

    public static void toLoginClick(Context context, String userId, String phone) {
        if (context == null) {
            return;
        }
        Log.i("UmengEvent", "login userId=" + userId + " phone=" + phone);
    }
}
