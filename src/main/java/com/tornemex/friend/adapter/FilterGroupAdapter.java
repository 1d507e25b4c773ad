/*
 * Feeds a list of filter groups, one row per group: the group's title above a nested grid of
 * option chips built from that group's options. Each getView binds a fresh OptionAdapter and a
 * fresh click listener to the row's grid, so a recycled row never keeps the previous group's
 * options or listener. A chip tap calls the abstract onOptionClick with the group bean and the
 * chip's index in bean.list, and subclasses decide what happens. The chip look follows each
 * option's select flag at the next redraw.
 */
package com.tornemex.friend.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.tornemex.friend.R;
import com.tornemex.friend.modle.FilterBean;
import com.tornemex.friend.utils.UIUtils;

import java.util.List;

/**
 * A filter popup: one row per filter group (title + option chips, an option with select set drawn
 * selected). What a tapped option does is the subclass's.
 */
public abstract class FilterGroupAdapter extends BaseAdapter {
    private final List<FilterBean> mList;

    /**
     * Package-private, so only subclasses in this package can build one.
     */
    FilterGroupAdapter(List<FilterBean> list) {
        mList = list;
    }

    /**
     * The option at index of the group bean was tapped.
     */
    abstract void onOptionClick(FilterBean bean, int index);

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
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_group_grid, parent, false);
        }
        // Final so that the anonymous listener below captures this row's group.
        final FilterBean bean = mList.get(position);
        ((TextView) convertView.findViewById(R.id.tv_name)).setText(bean.title);
        GridView options = (GridView) convertView.findViewById(R.id.gv_option);
        // A new adapter on each bind ensures the grid shows this row's group even when the row
        // view was recycled from another position.
        options.setAdapter(new OptionAdapter(bean.list));
        options.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int index, long id) {
                // The index is the chip's position in the grid, which equals its index in
                // bean.list because OptionAdapter lists the options in order.
                onOptionClick(bean, index);
            }
        });
        return convertView;
    }

    /**
     * Option chips of one group.
     */
    private static class OptionAdapter extends BaseAdapter {
        private final List<FilterBean.SubFilterBean> mOptions;

        OptionAdapter(List<FilterBean.SubFilterBean> options) {
            mOptions = options;
        }

        @Override
        public int getCount() {
            // A group whose option list is null shows no chips.
            return mOptions == null ? 0 : mOptions.size();
        }

        @Override
        public Object getItem(int position) {
            return mOptions.get(position);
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
            FilterBean.SubFilterBean option = mOptions.get(position);
            TextView name = (TextView) convertView.findViewById(R.id.tv_name);
            name.setText(option.name);
            // Both branches set the background and the text color because chip views are recycled;
            // setting only the selected style would leave it on chips that are no longer selected.
            if (option.select) {
                name.setBackgroundResource(R.drawable.interest_select);
                name.setTextColor(UIUtils.getColor(R.color.white));
            } else {
                name.setBackgroundResource(R.drawable.interest_normal);
                name.setTextColor(UIUtils.getColor(R.color.tab_color));
            }
            return convertView;
        }
    }
}
