/*
 * Shows each skill as a two-line chip, with the name above the hourly price, drawn selected or
 * normal from the bean's isClick flag. The adapter never flips isClick itself; whoever handles the
 * taps changes the flag and then redraws.
 */
package com.tornemex.friend.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tornemex.friend.R;
import com.tornemex.friend.modle.SkillListBean;
import com.tornemex.friend.utils.UIUtils;

import java.util.List;

/**
 * A user's approved skills as chips with name and hourly price; the one with isClick is drawn
 * selected.
 */
public class PersonalSkillAdapter extends BaseAdapter {
    /**
     * Held by reference; a null list shows no chips.
     */
    private final List<SkillListBean.NotOpenSkillBean.ListBean> mList;
    private final Context mContext;

    public PersonalSkillAdapter(List<SkillListBean.NotOpenSkillBean.ListBean> list, Context context) {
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_chip, parent, false);
        }
        SkillListBean.NotOpenSkillBean.ListBean bean = mList.get(position);
        TextView name = (TextView) convertView.findViewById(R.id.tv_name);
        // For example, a skill named Singing priced at 50 reads "Singing" on the first line and
        // "50元/h" on the second.
        name.setText(bean.getName() + "\n" + bean.getSkillPrice() + "元/h");
        // Both branches set the background and the text color so that a recycled chip cannot keep
        // the other state.
        if (bean.isClick) {
            name.setBackgroundResource(R.drawable.interest_select);
            name.setTextColor(UIUtils.getColor(R.color.white));
        } else {
            name.setBackgroundResource(R.drawable.interest_normal);
            name.setTextColor(UIUtils.getColor(R.color.tab_color));
        }
        return convertView;
    }
}
