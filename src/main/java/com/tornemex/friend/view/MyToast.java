package com.tornemex.friend.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.tornemex.friend.utils.UIUtils;

/**
 * Short toasts for success, warning and error messages. Callable from any thread: the toast is
 * shown on the main looper. A null or empty message shows nothing.
 */
public class MyToast {

    private static Toast sToast;

    public static void success(String msg) {
        show(msg);
    }

    public static void warn(String msg) {
        show(msg);
    }

    public static void error(String msg) {
        show(msg);
    }

    private static void show(final String msg) {
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            showNow(msg);
        } else {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    showNow(msg);
                }
            });
        }
    }

    private static void showNow(String msg) {
        Context context = UIUtils.getContext();
        if (context == null) {
            return;
        }
        // One toast at a time: a new message replaces the one on screen.
        if (sToast != null) {
            sToast.cancel();
        }
        sToast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
        sToast.show();
    }
}
