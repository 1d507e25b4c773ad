/*
 * Shows one picture cell per drawable resource id in the given array, in array order.
 */
package com.tornemex.friend.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.tornemex.friend.R;

/**
 * Grid of the show zones' pictures, one cell per image resource.
 */
public class PrefectureAdapter extends BaseAdapter {
    /**
     * Not copied; the caller's array is read on every bind.
     */
    private final int[] mImages;

    public PrefectureAdapter(int[] images) {
        mImages = images;
    }

    @Override
    public int getCount() {
        // A null array gives no cells.
        return mImages == null ? 0 : mImages.length;
    }

    @Override
    public Object getItem(int position) {
        // Returns the resource id boxed as an Integer; for example, position 2 yields mImages[2].
        return mImages[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_prefecture, parent, false);
        }
        ((ImageView) convertView.findViewById(R.id.iv_img)).setImageResource(mImages[position]);
        return convertView;
    }
}
