/*
 * Backs a list of similar activities: each cell is inflated once from item_similarity and then
 * reused, and getView fills the picture, the type name and the reward text from the bean at that
 * position. The list is held by reference, so changes to it appear only when the list view rebinds
 * its cells.
 */
package com.tornemex.friend.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.tornemex.friend.R;
import com.tornemex.friend.modle.ActivityDetailBean;
import com.tornemex.friend.utils.UIUtils;

import java.util.List;

/**
 * "Similar activities" cells: the first picture (else the publisher's photo), the type and the
 * reward.
 */
public class SimilarityAdapter extends BaseAdapter {
    private final List<ActivityDetailBean.DataBean.SimilarList> mList;

    public SimilarityAdapter(List<ActivityDetailBean.DataBean.SimilarList> list) {
        mList = list;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the view shows no cells instead of failing. getItem and
        // getView are only asked for positions below this count.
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
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_similarity, parent, false);
        }
        ActivityDetailBean.DataBean.SimilarList bean = mList.get(position);
        List<String> photos = bean.getAPhotoUrl();
        // The first activity photo wins. A null or empty photo list falls back to the publisher's
        // photo URL: photos [a, b] give a, and [] gives getUserPhotoUrl().
        String url = photos != null && photos.size() > 0 ? photos.get(0) : bean.getUserPhotoUrl();
        UIUtils.getPhoto((ImageView) convertView.findViewById(R.id.iv_img), url);
        ((TextView) convertView.findViewById(R.id.tv_name)).setText(bean.getATypeName());
        ((TextView) convertView.findViewById(R.id.tv_price)).setText("奖励" + bean.getATipCost() + "元");
        // The same convertView is returned, so a recycled cell keeps its inflated children and
        // only its contents change.
        return convertView;
    }
}
