/*
 * Builds a full-screen Dialog in code, holding a ViewPager and a counter label centred at the
 * bottom. The adapter creates one ImageView per page and loads it with Glide, from a File or from
 * a string according to mIsLocal; tapping an image closes the dialog. Pages are removed again when
 * the pager discards them, and a page-change listener keeps the label in step.
 */
package com.tornemex.friend.comm.image;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.Arrays;
import java.util.List;

/**
 * A full-screen viewer of images (URLs, or local file paths when isLocal) that opens at index
 * and swipes through all of them, with an "n/total" label. A tap or back closes it.
 */
public class ImagePagerUtil {

    private Context mContext;
    private List<String> mImages;
    private int mIndex;
    private boolean mIsLocal;

    public ImagePagerUtil(Context context, List<String> images, int index) {
        this(context, images, index, false);
    }

    public ImagePagerUtil(Context context, String[] images, int index) {
        this(context, Arrays.asList(images), index, false);
    }

    public ImagePagerUtil(Context context, List<String> images, int index, boolean isLocal) {
        mContext = context;
        mImages = images;
        // Clamps the start page into range: index 7 with 3 images gives 2, and -1 gives 0.
        mIndex = Math.max(0, Math.min(index, images.size() - 1));
        mIsLocal = isLocal;
    }

    public void show() {
        // Declared final so the image click listeners below can dismiss it.
        final Dialog dialog = new Dialog(mContext, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        FrameLayout root = new FrameLayout(mContext);
        root.setBackgroundColor(Color.BLACK);
        ViewPager pager = new ViewPager(mContext);
        root.addView(pager);
        final TextView indicator = new TextView(mContext);
        indicator.setTextColor(Color.WHITE);
        // 24 dp of bottom padding, converted to pixels, lifts the label off the screen edge.
        indicator.setPadding(0, 0, 0, (int) (24 * mContext.getResources().getDisplayMetrics().density));
        root.addView(indicator, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));

        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return mImages.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView image = new ImageView(mContext);
                image.setScaleType(ImageView.ScaleType.FIT_CENTER);
                String path = mImages.get(position);
                // Local entries are wrapped in a File so Glide reads them from disk; other entries
                // go to Glide as strings, such as URLs.
                if (mIsLocal) {
                    Glide.with(mContext).load(new File(path)).into(image);
                } else {
                    Glide.with(mContext).load(path).into(image);
                }
                image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                container.addView(image);
                return image;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // Removes the page view the pager no longer keeps, matching the addView in
                // instantiateItem.
                container.removeView((View) object);
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Positions start at 0, so the label shows position + 1: the third image reads
                // 3/total.
                indicator.setText((position + 1) + "/" + mImages.size());
            }
        });
        pager.setCurrentItem(mIndex);
        // Set directly as well, because for start index 0 the pager's current page does not change
        // and no onPageSelected call comes.
        indicator.setText((mIndex + 1) + "/" + mImages.size());
        dialog.setContentView(root);
        dialog.show();
    }
}
