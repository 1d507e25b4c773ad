/*
 * Builds its rounded layout in code and keeps the one active MediaPlayer and its owning view in
 * two static fields shared by every instance. play() first stops whatever is active, then prepares
 * a new player asynchronously and records it; the prepared, completion and error callbacks act
 * only while their player is still the recorded one. stopPlaying() releases the player and resets
 * the owner's label, and setSoundData, clearData and detaching call it when this view is the
 * owner.
 */
package com.tornemex.friend.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tornemex.friend.entity.AudioEntity;
import com.tornemex.friend.utils.StringTimeUtil;

/**
 * One voice clip (a URL or a local file): a tap plays it, a second tap stops it. Only one clip
 * plays at a time in the whole app. The length label shows the given duration in seconds, or,
 * when that is 0, the length the player finds once the clip is ready.
 */
public class CommonSoundItemView extends LinearLayout {

    /**
     * Shared by all instances: at most one player exists at a time, and sPlayingView is the view
     * whose label shows the stop text.
     */
    private static MediaPlayer sPlayer;
    private static CommonSoundItemView sPlayingView;

    private TextView mPlay;
    private TextView mLength;
    private AudioEntity mEntity;

    public CommonSoundItemView(Context context) {
        this(context, null);
    }

    public CommonSoundItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int pad = (int) (8 * getResources().getDisplayMetrics().density);
        setPadding(pad * 2, pad, pad * 2, pad);
        GradientDrawable shape = new GradientDrawable();
        shape.setColor(Color.rgb(0xFF, 0xE0, 0x8A));
        shape.setCornerRadius(pad * 2);
        setBackground(shape);
        mPlay = new TextView(context);
        mPlay.setTextColor(Color.BLACK);
        addView(mPlay);
        mLength = new TextView(context);
        mLength.setTextColor(Color.DKGRAY);
        mLength.setPadding(pad, 0, 0, 0);
        addView(mLength);
        showStopped();
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap on the playing view stops it; on any other view it starts that view's
                // clip, which stops the old one first.
                if (sPlayingView == CommonSoundItemView.this) {
                    stopPlaying();
                } else {
                    play();
                }
            }
        });
    }

    public void setSoundData(AudioEntity entity) {
        // Stopping before swapping the entity keeps a reused row from playing the previous clip
        // under new data.
        if (sPlayingView == this) {
            stopPlaying();
        }
        mEntity = entity;
        showLength(entity == null ? 0 : entity.getDuration());
    }

    public void clearData() {
        if (sPlayingView == this) {
            stopPlaying();
        }
        mEntity = null;
        showLength(0);
    }

    private void showStopped() {
        mPlay.setText("▶ 播放语音");
    }

    private void showLength(int seconds) {
        // A length of 0 or less hides the label, so an unknown duration shows nothing until
        // onPrepared fills it in.
        mLength.setVisibility(seconds > 0 ? VISIBLE : GONE);
        mLength.setText(StringTimeUtil.formatTime(seconds));
    }

    private void play() {
        stopPlaying();
        if (mEntity == null || TextUtils.isEmpty(mEntity.getUrl())) {
            return;
        }
        final MediaPlayer player = new MediaPlayer();
        try {
            player.setDataSource(mEntity.getUrl());
            player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    // Ignores a player that is no longer the active one, since another clip or a
                    // stop replaced it while it was preparing.
                    if (sPlayer != mp) {
                        return;
                    }
                    mp.start();
                    if (mEntity != null && mEntity.getDuration() <= 0) {
                        // getDuration is in milliseconds; 95,400 ms shows as 95 seconds, the
                        // fraction dropped.
                        showLength(mp.getDuration() / 1000);
                    }
                }
            });
            player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    if (sPlayer == mp) {
                        stopPlaying();
                    }
                }
            });
            player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    if (sPlayer == mp) {
                        stopPlaying();
                        MyToast.error("语音播放失败");
                    }
                    // Returning true marks the error handled, so the player does not also call
                    // onCompletion.
                    return true;
                }
            });
            player.prepareAsync();
        } catch (Exception e) {
            // setDataSource throws on a bad path or URL; the unused player is released and nothing
            // is recorded as playing.
            player.release();
            MyToast.error("语音播放失败");
            return;
        }
        // Recorded only after prepareAsync is queued; the label shows the stop text at once,
        // before any sound starts.
        sPlayer = player;
        sPlayingView = this;
        mPlay.setText("■ 停止播放");
    }

    /** Stops whichever clip is playing, in this view or another. */
    private static void stopPlaying() {
        if (sPlayer != null) {
            sPlayer.release();
            sPlayer = null;
        }
        if (sPlayingView != null) {
            sPlayingView.showStopped();
            sPlayingView = null;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Only the owner stops playback, so detaching a row that is not playing leaves another
        // view's clip running.
        if (sPlayingView == this) {
            stopPlaying();
        }
        super.onDetachedFromWindow();
    }
}
