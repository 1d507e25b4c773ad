/*
 * Logs the message and success flag from a Umeng UTrack callback, nothing else.
 */
package com.tornemex.friend.callback;

import android.util.Log;

import com.umeng.message.UTrack;

public class UMCallBack implements UTrack.ICallBack {
    @Override
    public void onMessage(boolean b, String s) {
        Log.d("UMCallBack", s + b);
    }
}
