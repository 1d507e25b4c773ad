// Plain stand-in for NiceVideoPlayer's manager: keeps the playing player and releases it.
package com.xiao.nicevideoplayer;

public class NiceVideoPlayerManager {

    private static final NiceVideoPlayerManager sInstance = new NiceVideoPlayerManager();
    private NiceVideoPlayer mCurrent;

    public static NiceVideoPlayerManager instance() {
        return sInstance;
    }

    void setCurrent(NiceVideoPlayer player) {
        if (mCurrent != null && mCurrent != player) {
            mCurrent.release();
        }
        mCurrent = player;
    }

    public void releaseNiceVideoPlayer() {
        if (mCurrent != null) {
            mCurrent.release();
            mCurrent = null;
        }
    }

    /** The stand-in has no full-screen or tiny window to restore. */
    public boolean onBackPressd() {
        return false;
    }
}
