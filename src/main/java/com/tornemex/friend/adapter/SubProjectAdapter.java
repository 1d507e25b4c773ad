/*
 * Lists the sub-types of one project group as chips inflated from item_chip, each showing the
 * bean's name. The list is fixed at construction and read by reference.
 */
package com.tornemex.friend.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tornemex.friend.R;
import com.tornemex.friend.modle.GetActivityTypeListBean;

import java.util.List;

/**
 * Sub-type chips of one project group (right pane of SelectProjectActivity).
 */
public class SubProjectAdapter extends BaseAdapter {
    private final List<GetActivityTypeListBean> mList;

    public SubProjectAdapter(List<GetActivityTypeListBean> list) {
        mList = list;
    }

    @Override
    public int getCount() {
        // A null list shows zero chips, so getItem and getView are never reached with it.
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
            // Inflating against the parent without attaching lets the root layout params from
            // item_chip apply. Later calls reuse convertView and only replace the text.
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_chip, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.tv_name)).setText(mList.get(position).name);
        return convertView;
    }
}
