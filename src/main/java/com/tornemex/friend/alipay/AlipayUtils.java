package com.tornemex.friend.alipay;

import android.app.Activity;

import com.alipay.sdk.app.AuthTask;

import java.util.Map;

public class AlipayUtils {

    public interface AuthAlipayListener {
        void authAlipayResult(AuthResult authResult);
    }

    /**
     * Runs the Alipay auth flow on a worker thread (it blocks until the user is done) and hands
     * the result to the listener on the main thread.
     */
    public static void authAlipay(final Activity activity, final String authInfo, final AuthAlipayListener listener) {
        new Thread() {
            @Override
            public void run() {
                Map<String, String> map = new AuthTask(activity).authV2(authInfo, true);
                final AuthResult authResult = new AuthResult(map, true);
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        listener.authAlipayResult(authResult);
                    }
                });
            }
        }.start();
    }
}
