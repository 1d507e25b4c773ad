// Plain stand-in for ShareSDK's OnekeyShare (no platform app here): a share to one platform reports an error, the share panel is cancelled; the last share shown is kept.
package cn.sharesdk.onekeyshare;

import android.content.Context;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

public class OnekeyShare {

    private static final int ACTION_SHARE = 9;
    /** The last share shown, as its text, url and title were set. */
    public static OnekeyShare sLastShown;
    public String mText, mUrl, mTitle;
    private String mPlatform;
    private PlatformActionListener mCallback;

    public void setPlatform(String platformName) {
        mPlatform = platformName;
    }

    public void disableSSOWhenAuthorize() {
    }

    public void setText(String text) {
        mText = text;
    }

    public void setImageUrl(String imageUrl) {
    }

    public void setSite(String site) {
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public void setUrl(String url) {
        mUrl = url;
    }

    public void setTitleUrl(String titleUrl) {
    }

    public void setCallback(PlatformActionListener callback) {
        mCallback = callback;
    }

    public void show(Context context) {
        sLastShown = this;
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
