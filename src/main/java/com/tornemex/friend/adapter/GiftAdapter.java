/*
 * Shows a fixed set of ten gift cells with no backing data list. Each position is mapped in
 * getView's switch to a mipmap image and a price label in yuan. Views are recycled through a
 * ViewHolder stored in the tag.
 */
package com.tornemex.friend.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.tornemex.friend.R;
import com.tornemex.friend.utils.UIUtils;

public class GiftAdapter extends BaseAdapter {
    @Override
    public int getCount() {
        // Positions 0 to 9 are shown, and each needs a case below. A recycled view whose position
        // has no case keeps the last image and price it was given.
        return 10;
    }

    @Override
    public Object getItem(int i) {
        // Returns the position itself, boxed as an Integer, so the item at a position is just its
        // index; getItemId gives 0 for all.
        return i;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        GiftAdapter.ViewHolder holder;
        if (view == null) {
            holder = new GiftAdapter.ViewHolder();
            // Inflating against the parent without attaching lets the root of gift_item keep its
            // layout parameters.
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.gift_item, viewGroup, false);
            holder.iv_photo = view.findViewById(R.id.iv_photo);
            holder.tv_price = view.findViewById(R.id.tv_price);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // Position i shows image iv(i+1) and the price for that slot: position 3 shows iv4 with
        // "100元", and position 9 shows iv10 with "9999元". Prices rise with the position.
        switch (i) {
            case 0:
                holder.iv_photo.setImageDrawable(UIUtils.getResources().getDrawable(R.mipmap.iv1));
                holder.tv_price.setText("10元");
                break;
            case 1:
                holder.iv_photo.setImageDrawable(UIUtils.getResources().getDrawable(R.mipmap.iv2));
                holder.tv_price.setText("30元");
                break;
            case 2:
                holder.iv_photo.setImageDrawable(UIUtils.getResources().getDrawable(R.mipmap.iv3));
                holder.tv_price.setText("50元");
                break;
            case 3:
                holder.iv_photo.setImageDrawable(UIUtils.getResources().getDrawable(R.mipmap.iv4));
                holder.tv_price.setText("100元");
                break;
            case 4:
                holder.iv_photo.setImageDrawable(UIUtils.getResources().getDrawable(R.mipmap.iv5));
                holder.tv_price.setText("300元");
                break;
            case 5:
                holder.iv_photo.setImageDrawable(UIUtils.getResources().getDrawable(R.mipmap.iv6));
                holder.tv_price.setText("520元");
                break;
            case 6:
                holder.iv_photo.setImageDrawable(UIUtils.getResources().getDrawable(R.mipmap.iv7));
                holder.tv_price.setText("999元");
                break;
            case 7:
                holder.iv_photo.setImageDrawable(UIUtils.getResources().getDrawable(R.mipmap.iv8));
                holder.tv_price.setText("3666元");
                break;
            case 8:
                holder.iv_photo.setImageDrawable(UIUtils.getResources().getDrawable(R.mipmap.iv9));
                holder.tv_price.setText("5888元");
                break;
            case 9:
                holder.iv_photo.setImageDrawable(UIUtils.getResources().getDrawable(R.mipmap.iv10));
                holder.tv_price.setText("9999元");
                break;
        }

        return view;
    }

    static class ViewHolder {
        ImageView iv_photo;
        TextView tv_price;
    }
}
