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

import java.util.List;

/**
 * Filter popup of InteractActivity: one row per group (title + option chips, the selected one
 * highlighted). Tapping an option hands the group and the option's index to the listener, which
 * moves the selection and refreshes.
 */
public class FilterPlayAdapter extends BaseAdapter {
    private final List<FilterBean> mList;
    private OnSubFilterClickListener mListener;

    public FilterPlayAdapter(List<FilterBean> list) {
        mList = list;
    }

    public void setOnSubFilterClickListener(OnSubFilterClickListener listener) {
        mListener = listener;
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
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_group_grid, parent, false);
        }
        final FilterBean bean = mList.get(position);
        ((TextView) convertView.findViewById(R.id.tv_name)).setText(bean.title);
        GridView options = (GridView) convertView.findViewById(R.id.gv_option);
        options.setAdapter(new FilterAdapter.OptionAdapter(bean.list));
        options.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int index, long id) {
                mListener.onSubFilterClick(bean, index);
            }
        });
        return convertView;
    }

    public interface OnSubFilterClickListener {
        void onSubFilterClick(FilterBean item, int position);
    }
}
