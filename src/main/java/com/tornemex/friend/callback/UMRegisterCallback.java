/*
 * Logs Umeng push registration results: the returned string on success, or both failure strings
 * joined on failure.
 */
package com.tornemex.friend.callback;

import android.util.Log;

import com.umeng.message.IUmengRegisterCallback;

public class UMRegisterCallback implements IUmengRegisterCallback {
    @Override
    public void onSuccess(String s) {

        Log.d("UMRegisterCallback", s);
    }

    @Override
    public void onFailure(String s, String s1) {
        Log.d("UMRegisterCallback", s + s1);
    }
}
