/*
 * Lists top-level interest categories as text rows. The row whose bean has isBlack gets bold
 * yellow text, and the other rows get plain tv1 text. setData swaps in a new list and redraws.
 */
package com.tornemex.friend.adapter;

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
 * Top-level interest categories; the one with isBlack is drawn as selected.
 */
public class InterestAdapter extends BaseAdapter {
    /**
     * Replaced by setData; a null list shows no rows.
     */
    private List<GetActivityTypeListBean> mList;

    public InterestAdapter(List<GetActivityTypeListBean> list) {
        mList = list;
    }

    public void setData(List<GetActivityTypeListBean> list) {
        mList = list;
        notifyDataSetChanged();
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
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_text_cell, parent, false);
        }
        GetActivityTypeListBean bean = mList.get(position);
        TextView name = (TextView) convertView.findViewById(R.id.tv_name);
        name.setText(bean.name);
        // Fake bold is set on the TextView's paint and set back to false for unselected rows, so a
        // recycled row never keeps the bold style.
        name.getPaint().setFakeBoldText(bean.isBlack);
        // The color comes from the same flag as the bold style, so the two always change together.
        name.setTextColor(UIUtils.getColor(bean.isBlack ? R.color.main_yellow : R.color.tv1));
        return convertView;
    }
}
