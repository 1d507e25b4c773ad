/*
 * Lists activity type names with one row drawn as selected, the one at mPosition, which starts at
 * 0. setPosition only stores the index and calls no notify method, so the highlight moves when the
 * list is next redrawn.
 */
package com.tornemex.friend.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tornemex.friend.R;
import com.tornemex.friend.modle.GetActivityTypeListBean;
import com.tornemex.friend.utils.UIUtils;

import java.util.List;

public class FlAdapter extends BaseAdapter {
    private final List<GetActivityTypeListBean> mTypes;

    private int mPosition = 0;

    public FlAdapter(List<GetActivityTypeListBean> types) {
        this.mTypes = types;
    }

    @Override
    public int getCount() {
        // A null or empty list gives 0, so getView is never asked for a row of a null list.
        return mTypes == null || mTypes.size() == 0 ? 0 : mTypes.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {

        ViewHolder holder;
        if (view == null) {
            holder = new ViewHolder();
            view  = View.inflate(UIUtils.getContext(), R.layout.sx_item, null);
            holder.tvTitle = view.findViewById(R.id.tv_sortName);
            view.setTag(holder);
        }else {
            holder = (ViewHolder) view.getTag();
        }
        holder.tvTitle.setText(mTypes.get(i).name);
        // The selected row gets 18sp bold text in btn_true. Every other row is reset to 16sp,
        // normal weight and black, so a recycled view does not keep an old highlight.
        if (mPosition == i) {
            holder.tvTitle.setTextSize(18);
            holder.tvTitle.getPaint().setFakeBoldText(true);
            holder.tvTitle.setTextColor(UIUtils.getResources().getColor(R.color.btn_true));
        } else {
            holder.tvTitle.getPaint().setFakeBoldText(false);
            holder.tvTitle.setTextSize(16);
            holder.tvTitle.setTextColor(UIUtils.getResources().getColor(R.color.black));
        }
        return view;
    }

    public void setPosition(int position) {
        mPosition = position;
    }

    static class ViewHolder {
        TextView tvTitle;
    }
}
