/*
 * Builds one page of tag cells. Each cell comes from zn_item and shows the tag's name. Nothing
 * else in the cell is touched here, so any other state a caller sets on a cell's views stays with
 * that view when it is reused for another position.
 */
package com.tornemex.friend.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tornemex.friend.R;
import com.tornemex.friend.modle.LoveBean;

import java.util.List;

/**
 * One page of tag cells for TypesAdapter. The isOk mark starts hidden (zn_item); TypesAdapter
 * toggles it.
 */
public class TypeAdapter extends BaseAdapter {
    private final List<LoveBean.DataBean> mList;
    private final Context mContext;

    public TypeAdapter(List<LoveBean.DataBean> list, Context context) {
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
            // View.inflate with a null root drops the root layout params of zn_item, and the grid
            // supplies its own. The context used is the one passed to the constructor, not the
            // parent's.
            convertView = View.inflate(mContext, R.layout.zn_item, null);
        }
        ((TextView) convertView.findViewById(R.id.tv_sortName)).setText(mList.get(position).name);
        return convertView;
    }
}
