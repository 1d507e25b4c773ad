/*
 * Feeds a ListView with skill entries shown in item_myskill rows, reusing each row's SkillHolder
 * through the view tag. The isMy flag chooses between showing the hourly price and showing a
 * review-state label chosen by the entry's state string. getItem returns null and getItemId
 * returns 0, so callers must read entries from their own list.
 */
package com.tornemex.friend.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.tornemex.friend.R;
import com.tornemex.friend.modle.SkillListBean;

import java.util.List;

public class SkillAdapter extends BaseAdapter {

    private List<SkillListBean.NotOpenSkillBean.ListBean> list;
    private boolean isMy;

    public SkillAdapter(List<SkillListBean.NotOpenSkillBean.ListBean> list,boolean isMy){
        this.list = list;
        this.isMy = isMy;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, so getView is never asked for a position.
        return list == null?0:list.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SkillHolder holder;
        // Only a freshly inflated row gets a new holder; a recycled row brings back the holder
        // stored in its tag.
        if (convertView == null){
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_myskill,parent,false);
            holder = new SkillHolder(convertView);
            convertView.setTag(holder);
        }else
            holder = (SkillHolder) convertView.getTag();
        SkillListBean.NotOpenSkillBean.ListBean bean = list.get(position);
        holder.tvTitle.setText(bean.getName());
        // Both branches hide ivState and show tvPrice; own skills show price plus the hourly
        // suffix, others show a state label.
        if (isMy){
            holder.ivState.setVisibility(View.GONE);
            holder.tvPrice.setVisibility(View.VISIBLE);
            holder.tvPrice.setText(bean.getSkillPrice()+"元/h");
        }else {
            holder.ivState.setVisibility(View.GONE);
            holder.tvPrice.setVisibility(View.VISIBLE);
            // State "0" uses the green rounded background and "1" the red one; any other state
            // sets neither text nor background here.
            if ("0".equals(bean.getState())){
                holder.ivState.setImageResource(R.drawable.need_to_review);
                holder.tvPrice.setText("需审核");
                holder.tvPrice.setBackgroundResource(R.drawable.bg_green_radius);
            }else if ("1".equals(bean.getState())){
                holder.ivState.setImageResource(R.drawable.ready_to_audit);
                holder.tvPrice.setText("审核中");
                holder.tvPrice.setBackgroundResource(R.drawable.bg_rectangle_red_5);
            }
        }

        return convertView;
    }

    /**
     * Its three fields are filled by ButterKnife.bind in the constructor from the annotated ids.
     */
    static class SkillHolder {

        @Bind(R.id.tv_title)
        TextView tvTitle;

        @Bind(R.id.tv_price)
        TextView tvPrice;

        @Bind(R.id.iv_state)
        ImageView ivState;

        SkillHolder(View view) {
            ButterKnife.bind(this,view);
        }
    }
}
