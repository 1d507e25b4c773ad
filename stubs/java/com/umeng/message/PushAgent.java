// Plain stand-in for Umeng push's PushAgent (no push service here): registration and alias calls succeed at once, the message handler is kept.
package com.umeng.message;

import android.content.Context;

import java.util.UUID;

public class PushAgent {

    private static PushAgent sInstance;
    private String mAlias;
    private UHandler mMessageHandler;

    public static synchronized PushAgent getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new PushAgent();
        }
        return sInstance;
    }

    public void register(IUmengRegisterCallback callback) {
        callback.onSuccess(UUID.randomUUID().toString().replace("-", ""));
    }

    public void addAlias(String alias, String aliasType, UTrack.ICallBack callback) {
        mAlias = alias;
        callback.onMessage(true, "");
    }

    public void removeAlias(String alias, String aliasType, UTrack.ICallBack callback) {
        mAlias = null;
        callback.onMessage(true, "");
    }

    public void setMessageHandler(UHandler handler) {
        mMessageHandler = handler;
    }
}
