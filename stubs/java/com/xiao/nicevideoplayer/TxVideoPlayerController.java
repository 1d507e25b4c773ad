// Plain stand-in for NiceVideoPlayer's controller: cover, title, length, clarity switch and a play button that sets the player's state.
package com.xiao.nicevideoplayer;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;
import java.util.Locale;

public class TxVideoPlayerController extends NiceVideoPlayerController implements View.OnClickListener {

    private final ImageView mImage;
    private final TextView mPlay;
    private final TextView mTitle;
    private final TextView mLength;
    private final TextView mClarityView;
    private List<Clarity> mClarities;
    private int mClarityIndex;

    public TxVideoPlayerController(Context context) {
        super(context);
        mImage = new ImageView(context);
        mImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(mImage, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        LinearLayout bar = new LinearLayout(context);
        bar.setBackgroundColor(0x99000000);
        mPlay = text(bar, "播放");
        mTitle = text(bar, "");
        mLength = text(bar, "");
        mClarityView = text(bar, "");
        ((LinearLayout.LayoutParams) mTitle.getLayoutParams()).weight = 1;
        addView(bar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        mPlay.setOnClickListener(this);
        mClarityView.setOnClickListener(this);
    }

    private TextView text(LinearLayout bar, String s) {
        TextView tv = new TextView(getContext());
        tv.setTextColor(Color.WHITE);
        tv.setPadding(16, 16, 16, 16);
        tv.setText(s);
        bar.addView(tv, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        return tv;
    }

    public void setTitle(String title) {
        mTitle.setText(title);
    }

    public void setLenght(long length) {
        mLength.setText(String.format(Locale.US, "%02d:%02d", length / 60000, length / 1000 % 60));
    }

    public void setClarity(List<Clarity> clarities, int defaultClarityIndex) {
        mClarities = clarities;
        selectClarity(defaultClarityIndex);
    }

    public ImageView imageView() {
        return mImage;
    }

    @Override
    void setNiceVideoPlayer(NiceVideoPlayer player) {
        super.setNiceVideoPlayer(player);
        selectClarity(mClarityIndex);
    }

    private void selectClarity(int index) {
        if (mClarities == null || mClarities.isEmpty()) {
            return;
        }
        mClarityIndex = index % mClarities.size();
        Clarity clarity = mClarities.get(mClarityIndex);
        mClarityView.setText(clarity.grade);
        if (mPlayer != null) {
            mPlayer.setUp(clarity.videoUrl);
        }
    }

    @Override
    void onPlayStateChanged() {
        mPlay.setText(mPlayer.isPlaying() ? "暂停" : "播放");
        mImage.setVisibility(mPlayer.isPlaying() ? GONE : VISIBLE);
    }

    @Override
    public void onClick(View v) {
        if (mPlayer == null) {
            return;
        }
        // Each tap steps to the next clarity, wrapping past the last, where the library's
        // controller opens a list to choose from; the new URL is set without restarting play.
        if (v == mClarityView) {
            selectClarity(mClarityIndex + 1);
        } else if (mPlayer.isPlaying()) {
            mPlayer.release();
        } else {
            mPlayer.start();
        }
    }
}
