// Plain stand-in for ShareSDK's OnekeyShare (no platform app here): a share to one platform reports an error, the share panel is cancelled.
package cn.sharesdk.onekeyshare;

import android.content.Context;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

public class OnekeyShare {

    private static final int ACTION_SHARE = 9;
    private String mPlatform;
    private PlatformActionListener mCallback;

    public void setPlatform(String platformName) {
        mPlatform = platformName;
    }

    public void disableSSOWhenAuthorize() {
    }

    public void setText(String text) {
    }

    public void setImageUrl(String imageUrl) {
    }

    public void setSite(String site) {
    }

    public void setTitle(String title) {
    }

    public void setUrl(String url) {
    }

    public void setTitleUrl(String titleUrl) {
    }

    public void setCallback(PlatformActionListener callback) {
        mCallback = callback;
    }

    public void show(Context context) {
        if (mCallback == null) {
            return;
        }
        if (mPlatform != null) {
            mCallback.onError(null, ACTION_SHARE, new IllegalStateException(mPlatform + " is not installed"));
        } else {
            mCallback.onCancel(null, ACTION_SHARE);
        }
    }
}
