/*
 * Shows the zones a post can be filed under as chips, drawn selected or normal from each bean's
 * isSelect flag. setList swaps in a new list and redraws. The adapter never sets isSelect, so a
 * caller that wants to move the highlight changes the flags and then redraws.
 */
package com.tornemex.friend.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tornemex.friend.R;
import com.tornemex.friend.modle.GetShowEnumListBean;
import com.tornemex.friend.utils.UIUtils;

import java.util.List;

/**
 * Zones a new post can go to; the one with isSelect is drawn selected.
 */
public class ShowPrefectureAdapter extends BaseAdapter {
    /**
     * Replaced by setList; a null list shows no chips.
     */
    private List<GetShowEnumListBean.DataBean> mList;

    public ShowPrefectureAdapter(List<GetShowEnumListBean.DataBean> list) {
        mList = list;
    }

    public void setList(List<GetShowEnumListBean.DataBean> list) {
        mList = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the bean itself, so a caller that sets isSelect on it changes what the next
        // redraw shows.
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_chip, parent, false);
        }
        GetShowEnumListBean.DataBean bean = mList.get(position);
        TextView name = (TextView) convertView.findViewById(R.id.tv_name);
        name.setText(bean.name);
        // Both branches set the background and the text color so that a recycled chip shows only
        // its own state.
        if (bean.isSelect) {
            name.setBackgroundResource(R.drawable.interest_select);
            name.setTextColor(UIUtils.getColor(R.color.white));
        } else {
            name.setBackgroundResource(R.drawable.interest_normal);
            name.setTextColor(UIUtils.getColor(R.color.tab_color));
        }
        return convertView;
    }
}
