// Replacement for OkGo (no registry serves it): hands work over to the main thread.
package com.lzy.okgo.utils;

import android.os.Handler;
import android.os.Looper;

public class HttpUtils {
    private static final Handler sHandler = new Handler(Looper.getMainLooper());

    public static void runOnUiThread(Runnable runnable) {
        sHandler.post(runnable);
    }
}
