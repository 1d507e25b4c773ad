/*
 * Backs an AdapterView with the hobby tags from a GetPersonalDataBean list. setData keeps the list
 * reference, getCount reports its size, and getView inflates item_chip once per recycled row and
 * writes each tag's hobby text into tv_name.
 */
package com.tornemex.friend.feature.me.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tornemex.friend.R;
import com.tornemex.friend.feature.me.model.GetPersonalDataBean;

import java.util.List;

/**
 * The user's own hobby tags on the edit screen, one chip per tag.
 */
public class HobbyAdapter extends BaseAdapter {
    private final Context mContext;
    private List<GetPersonalDataBean.DataBean.TagListBean> mList;

    public HobbyAdapter(Context context) {
        mContext = context;
    }

    /**
     * Keeps the list; the caller refreshes (notifyDataSetChanged) or sets the adapter afterwards.
     */
    public void setData(List<GetPersonalDataBean.DataBean.TagListBean> list) {
        mList = list;
    }

    @Override
    public int getCount() {
        // A null list, whether before setData or after setData(null), reports zero rows, so
        // getView is not asked for any position.
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids follow the position, so they change whenever setData replaces the list.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflates only when no recycled row is offered; attachToRoot false leaves adding the
            // row to the parent AdapterView.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_chip, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.tv_name)).setText(mList.get(position).getHobby());
        return convertView;
    }
}
