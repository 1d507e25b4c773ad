/*
 * Binds each photo url to a grid cell, loads the photo, and attaches a MyOnClickListener that
 * carries the full list and the cell's position. The cell layout comes from mLayoutId, which a
 * subclass can set in its constructor before any cell is inflated.
 */
package com.tornemex.friend.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.tornemex.friend.R;
import com.tornemex.friend.callback.MyOnClickListener;
import com.tornemex.friend.utils.UIUtils;

import java.util.List;

/**
 * Photo grid of a post (three columns). Tapping a photo opens the pager at that photo.
 */
public class ShowImageAdapter extends BaseAdapter {
    private final Context mContext;
    /**
     * Every click listener receives this same list by reference.
     */
    private final List<String> mList;
    /**
     * Cell layout; ShowDoubleAdapter swaps in its larger cell.
     */
    protected int mLayoutId = R.layout.item_show_image;

    public ShowImageAdapter(Context context, List<String> list) {
        mContext = context;
        mList = list;
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // mLayoutId is read at inflate time, so a value set in a subclass constructor takes
            // effect here.
            convertView = LayoutInflater.from(parent.getContext()).inflate(mLayoutId, parent, false);
        }
        ImageView image = (ImageView) convertView.findViewById(R.id.iv_img);
        UIUtils.getPhoto(image, mList.get(position));
        // A new listener on each bind, so a recycled cell opens the photo at its current position.
        image.setOnClickListener(new MyOnClickListener(mContext, mList, position));
        return convertView;
    }
}
