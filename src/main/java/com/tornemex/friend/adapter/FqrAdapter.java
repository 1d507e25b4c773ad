/*
 * Lists fixed names from a String array with one row marked selected, at mPosition, which starts
 * at 0. The selected row gets larger coloured text and shows the isOk marker. setPosition only
 * stores the index; rows change on the next redraw.
 */
package com.tornemex.friend.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.coorchice.library.SuperTextView;
import com.tornemex.friend.R;
import com.tornemex.friend.utils.UIUtils;

public class FqrAdapter extends BaseAdapter {
    private final String[] mNames;

    private int mPosition = 0;

    public FqrAdapter(String[] names) {
        this.mNames = names;
    }

    @Override
    public int getCount() {
        // The count is read straight from the array, so a null array throws here.
        return mNames.length;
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
        FqrAdapter.ViewHolder holder;
        if (view == null) {
            holder = new FqrAdapter.ViewHolder();
            view  = View.inflate(UIUtils.getContext(), R.layout.zn_item, null);
            holder.tvName = view.findViewById(R.id.tv_sortName);
            holder.tvIsOk = view.findViewById(R.id.isOk);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        holder.tvIsOk.setVisibility(View.GONE);
        holder.tvName.setText(mNames[i]);
        // Selected row: 20sp, btn_true and the marker shown. Others: 16sp, black and the marker
        // hidden. Both branches set all three, so recycled views are fully reset.
        if (mPosition == i) {
            holder.tvName.setTextSize(20);
            holder.tvName.setTextColor(UIUtils.getResources().getColor(R.color.btn_true));
            holder.tvIsOk.setVisibility(View.VISIBLE);
        } else {
            holder.tvName.setTextSize(16);
            holder.tvName.setTextColor(UIUtils.getResources().getColor(R.color.black));
            holder.tvIsOk.setVisibility(View.GONE);
        }
        return view;
    }

    public void setPosition(int position) {
        mPosition = position;
    }

    static class ViewHolder {
        SuperTextView tvName;
        TextView tvIsOk;
    }
}
