/*
 * Turns a video-chat host's tag list into chips from item_chip, each showing its tag's getHobby().
 * Cells are inflated with the context given to the constructor and reused after that.
 */
package com.tornemex.friend.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tornemex.friend.R;
import com.tornemex.friend.modle.VideoChatListBean;

import java.util.List;

/**
 * Tags of a video-chat host, one chip per tag.
 */
public class VideoTipAdapter extends BaseAdapter {
    private final List<VideoChatListBean.TagListBean> mList;
    private final Context mContext;

    public VideoTipAdapter(List<VideoChatListBean.TagListBean> list, Context context) {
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
            // Inflates with mContext rather than the parent's context, so the chip takes that
            // context's theme. The parent only supplies layout params and is not attached to.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_chip, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.tv_name)).setText(mList.get(position).getHobby());
        return convertView;
    }
}
