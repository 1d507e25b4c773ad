/*
 * Receives the outcome of a RongIMClient connection attempt and only logs it under the RYCallBack
 * tag, keeping no state and retrying nothing.
 */
package com.tornemex.friend.callback;

import android.util.Log;

import io.rong.imlib.RongIMClient;

public class RYCallBack extends RongIMClient.ConnectCallback {

    @Override
    public void onTokenIncorrect() {
        Log.d("RYCallBack", "onTokenIncorrect");
    }

    @Override
    public void onSuccess(String s) {
        Log.d("RYCallBack", s);
    }

    @Override
    public void onError(RongIMClient.ErrorCode errorCode) {
        Log.d("RYCallBack", errorCode + "");
    }
}
