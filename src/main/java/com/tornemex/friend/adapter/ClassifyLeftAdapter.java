/*
 * Feeds a list with one text row per sub-type bean, reusing recycled rows and painting each row
 * highlighted or plain from its bean's isSelected flag. The beans are read at bind time, so a
 * flipped flag shows only after the list redraws, for example after notifyDataSetChanged.
 */
package com.tornemex.friend.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tornemex.friend.R;
import com.tornemex.friend.modle.GetActivityTypeListBean;
import com.tornemex.friend.utils.UIUtils;

import java.util.List;

/**
 * Left menu of a category's sub-types; the row whose bean has isSelected is highlighted.
 */
public class ClassifyLeftAdapter extends BaseAdapter {
    private final Context mContext;
    /**
     * Held by reference, not copied. A null list counts as empty because getCount returns 0, so
     * the list never asks for a row.
     */
    private final List<GetActivityTypeListBean> mList;

    public ClassifyLeftAdapter(Context context, List<GetActivityTypeListBean> list) {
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
        // The position serves as the id, so ids shift whenever the list changes order.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflated against parent for its layout params but not attached, as an AdapterView
            // requires; later calls get this view back as convertView.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_text_cell, parent, false);
        }
        GetActivityTypeListBean bean = mList.get(position);
        TextView name = (TextView) convertView.findViewById(R.id.tv_name);
        name.setText(bean.name);
        // Both branches set every style, because rows are recycled.
        if (bean.isSelected) {
            convertView.setBackgroundColor(UIUtils.getColor(R.color.project_bg));
            name.setTextColor(UIUtils.getColor(R.color.main_yellow));
        } else {
            convertView.setBackgroundColor(UIUtils.getColor(R.color.white));
            name.setTextColor(UIUtils.getColor(R.color.tv1));
        }
        return convertView;
    }
}
