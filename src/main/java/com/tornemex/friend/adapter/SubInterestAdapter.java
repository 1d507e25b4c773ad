/*
 * Shows one category's interests as text cells whose look follows each bean's isSelected flag.
 * Selected cells get the interest_select background with white text, and the others get
 * interest_normal with tab_color text. setData swaps the list and redraws, and a tap handler
 * elsewhere can flip isSelected and restyle a cell directly.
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
 * Interests of one category. Cells are styled from isSelected the same way
 * InterestSelectActivity restyles the tapped cell (R.id.type).
 */
public class SubInterestAdapter extends BaseAdapter {
    private List<GetActivityTypeListBean> mList;

    public SubInterestAdapter(List<GetActivityTypeListBean> list) {
        mList = list;
    }

    /**
     * Replaces the list and calls notifyDataSetChanged, so every visible cell is rebound. Passing
     * null empties the view through getCount.
     */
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
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_sub_interest, parent, false);
        }
        GetActivityTypeListBean bean = mList.get(position);
        TextView type = (TextView) convertView.findViewById(R.id.type);
        type.setText(bean.name);
        // Both branches set the background and the colour because cells are reused. Setting only
        // the selected style would leave a recycled cell looking selected after it moves to an
        // unselected item.
        if (bean.isSelected) {
            type.setBackgroundResource(R.drawable.interest_select);
            type.setTextColor(UIUtils.getColor(R.color.white));
        } else {
            type.setBackgroundResource(R.drawable.interest_normal);
            type.setTextColor(UIUtils.getColor(R.color.tab_color));
        }
        return convertView;
    }
}
