/*
 * Lays a ViewPager and a row of dot views over each other in a FrameLayout. setImgUrlData copies
 * the list, makes one dot per item, gives the pager an adapter that loads each image with Glide
 * and reports taps, then selects dot 0 and restarts the timer. mRoll advances the pager one page
 * every three seconds, wrapping to the first, and reposts itself; the timer stops on detach and
 * restarts on attach. onMeasure sets the height from the width and the ratio given by
 * setWidthHeight.
 */
package com.tornemex.friend.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.tornemex.friend.comm.BannerItem;

import java.util.ArrayList;
import java.util.List;

/**
 * A banner: the given images in a pager that moves on by itself every few seconds, with page
 * dots. A tap on an image reports its position and item.
 */
public class RollHeaderView extends FrameLayout {

    public interface HeaderViewClickListener {
        void HeaderViewClick(int position, BannerItem item);
    }

    private static final long ROLL_DELAY = 3000;

    private ViewPager mPager;
    private LinearLayout mDots;
    /**
     * Starts empty, so the timer and measuring work before any data arrives; setImgUrlData
     * replaces it with a new copy.
     */
    private List<BannerItem> mItems = new ArrayList<>();
    private int mWidth;
    private int mHeight;
    private HeaderViewClickListener mListener;

    private final Runnable mRoll = new Runnable() {
        @Override
        public void run() {
            if (mItems.size() > 1) {
                // Wraps around: with 4 items, page 3 goes to (3 + 1) % 4 = 0.
                mPager.setCurrentItem((mPager.getCurrentItem() + 1) % mItems.size());
            }
            // Reposts whatever the item count, so once started the timer keeps running until
            // detach or restartRoll removes it.
            postDelayed(this, ROLL_DELAY);
        }
    };

    public RollHeaderView(Context context) {
        super(context);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mPager = new ViewPager(context);
        addView(mPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mDots = new LinearLayout(context);
        LayoutParams dotsParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        dotsParams.bottomMargin = dp(8);
        addView(mDots, dotsParams);
        mPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showDot(position);
            }
        });
    }

    public void setImgUrlData(List<? extends BannerItem> list) {
        // A copy, so later changes to the caller's list do not reach the adapter or the dots.
        mItems = new ArrayList<BannerItem>(list);
        mDots.removeAllViews();
        for (int i = 0; i < mItems.size(); i++) {
            View dot = new View(getContext());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dp(6), dp(6));
            params.leftMargin = params.rightMargin = dp(3);
            mDots.addView(dot, params);
        }
        mPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return mItems.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, final int position) {
                ImageView image = new ImageView(getContext());
                image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                Glide.with(getContext()).load(mItems.get(position).getImgUrl()).into(image);
                image.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mListener != null) {
                            // Passes the position captured when the page was built, with the item
                            // at that index in the current list.
                            mListener.HeaderViewClick(position, mItems.get(position));
                        }
                    }
                });
                container.addView(image);
                return image;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        // Dot 0 is set by hand because setting an adapter does not fire onPageSelected.
        showDot(0);
        // Restarts the three-second wait for the new data, and leaves the timer stopped when there
        // is one item or none.
        restartRoll();
    }

    /** The banner's aspect ratio; either size 0 or less gives a 2:1 banner. */
    public void setWidthHeight(int width, int height) {
        mWidth = width;
        mHeight = height;
        requestLayout();
    }

    public void setOnHeaderViewClickListener(HeaderViewClickListener listener) {
        mListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // An unspecified width spec has size 0; the screen width is used then.
        if (width == 0) {
            width = getResources().getDisplayMetrics().widthPixels;
        }
        // With 750 by 300 set, a 1080 px width gives 1080 * 300 / 750 = 432 px; with no ratio set
        // it gives 540.
        int height = mWidth > 0 && mHeight > 0 ? width * mHeight / mWidth : width / 2;
        super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        restartRoll();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Removing the callback stops the self-reposting timer, so a detached banner keeps no
        // pending post.
        removeCallbacks(mRoll);
        super.onDetachedFromWindow();
    }

    private void restartRoll() {
        // Removing first means repeated calls never leave two timers posted.
        removeCallbacks(mRoll);
        if (mItems.size() > 1) {
            postDelayed(mRoll, ROLL_DELAY);
        }
    }

    private void showDot(int position) {
        for (int i = 0; i < mDots.getChildCount(); i++) {
            GradientDrawable shape = new GradientDrawable();
            shape.setShape(GradientDrawable.OVAL);
            // Builds new drawables on each change; the selected dot is white, the rest
            // half-transparent grey.
            shape.setColor(i == position ? Color.WHITE : Color.argb(0x88, 0x88, 0x88, 0x88));
            mDots.getChildAt(i).setBackground(shape);
        }
    }

    private int dp(int value) {
        // Adding 0.5 rounds to the nearest pixel: 6dp at density 2.75 gives 16.5 + 0.5, which
        // truncates to 17.
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }
}
