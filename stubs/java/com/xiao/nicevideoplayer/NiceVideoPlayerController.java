// Plain stand-in for NiceVideoPlayer's controller base: the view laid over the player.
package com.xiao.nicevideoplayer;

import android.content.Context;
import android.widget.FrameLayout;

public abstract class NiceVideoPlayerController extends FrameLayout {

    protected NiceVideoPlayer mPlayer;

    public NiceVideoPlayerController(Context context) {
        super(context);
    }

    void setNiceVideoPlayer(NiceVideoPlayer player) {
        mPlayer = player;
    }

    abstract void onPlayStateChanged();
}
