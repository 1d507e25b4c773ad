// Plain stand-in for Umeng push's TagManager: only its callback type.
package com.umeng.message.tag;

import com.umeng.message.common.inter.ITagManager;

public class TagManager {

    public interface TCallBack {
        void onMessage(boolean isSuccess, ITagManager.Result result);
    }
}
