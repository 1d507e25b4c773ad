// Plain stand-in for NiceVideoPlayer (no renderer here): a view that keeps its URL, player type and play state; its controller shows them.
package com.xiao.nicevideoplayer;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class NiceVideoPlayer extends FrameLayout {

    private int mPlayerType;
    private String mUrl;
    private boolean mPlaying;
    private NiceVideoPlayerController mController;

    public NiceVideoPlayer(Context context) {
        super(context);
    }

    public NiceVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPlayerType(int playerType) {
        mPlayerType = playerType;
    }

    public void setController(NiceVideoPlayerController controller) {
        removeAllViews();
        mController = controller;
        addView(controller, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        controller.setNiceVideoPlayer(this);
    }

    void setUp(String url) {
        mUrl = url;
    }

    boolean isPlaying() {
        return mPlaying;
    }

    /**
     * Only flags the view as playing and updates the controller; unlike the library, no media
     * player is opened or drawn.
     */
    void start() {
        NiceVideoPlayerManager.instance().setCurrent(this);
        mPlaying = true;
        mController.onPlayStateChanged();
    }

    void release() {
        mPlaying = false;
        if (mController != null) {
            mController.onPlayStateChanged();
        }
    }
}
