package com.tornemex.friend.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tornemex.friend.R;
import com.tornemex.friend.modle.GetActivityTypeListBean;

import java.util.List;

/**
 * Left menu of top-level project types. Rows start unselected (white, tv1 text, view_flag gone);
 * SelectProjectActivity restyles tv_menu_name and view_flag itself, so only the name is bound
 * here and a highlight set by the activity survives a re-layout.
 */
public class LeftAdapter extends BaseAdapter {
    private final Context mContext;
    private final List<GetActivityTypeListBean> mList;

    public LeftAdapter(Context context, List<GetActivityTypeListBean> list) {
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_left_menu, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.tv_menu_name)).setText(mList.get(position).name);
        return convertView;
    }
}
