/*
 * Logs the flag and result of a Umeng tag operation under the UMManager tag, taking no further
 * action.
 */
package com.tornemex.friend.callback;

import android.util.Log;

import com.umeng.message.common.inter.ITagManager;
import com.umeng.message.tag.TagManager;

public class UMManager implements TagManager.TCallBack {
    @Override
    public void onMessage(boolean b, ITagManager.Result result) {
        Log.d("UMManager", "b+result:" + b + result);
    }
}
