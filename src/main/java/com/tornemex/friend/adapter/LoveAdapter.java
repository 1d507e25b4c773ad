/*
 * Shows each hobby tag of a profile as a chip with its hobby text; the chips carry no selection
 * state.
 */
package com.tornemex.friend.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tornemex.friend.R;
import com.tornemex.friend.modle.GetOthersHomePageBean;

import java.util.List;

/**
 * Hobby tags on a user's profile, one chip per tag.
 */
public class LoveAdapter extends BaseAdapter {
    /**
     * Held by reference; a null list counts as no tags.
     */
    private final List<GetOthersHomePageBean.TagListBean> mList;
    private final Context mContext;

    public LoveAdapter(List<GetOthersHomePageBean.TagListBean> list, Context context) {
        mList = list;
        mContext = context;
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
        // The position serves as the id, as in the other adapters, so ids are not stable across
        // list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflated against parent for its layout params but not attached; the list attaches
            // it.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_chip, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.tv_name)).setText(mList.get(position).hobby);
        return convertView;
    }
}
