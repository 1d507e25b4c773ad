/*
 * Shows one grid or list cell per video-chat user: name, popularity count, a fixed online label
 * and the profile photo.
 */
package com.tornemex.friend.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tornemex.friend.R;
import com.tornemex.friend.modle.VideoChatListBean;
import com.tornemex.friend.utils.UIUtils;

import java.util.List;

public class VideoChatAdapter extends BaseQuickAdapter<VideoChatListBean,BaseViewHolder> {
    public VideoChatAdapter(@Nullable List<VideoChatListBean> data) {
        super(R.layout.item_video_chat, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, VideoChatListBean item) {
        // Popularity is turned into text by appending ""; the state label is the same "在线" for
        // every item.
        helper.setText(R.id.tv_name,item.getuName())
               .setText(R.id.tv_count,item.getPopularity()+"")
                .setText(R.id.tv_state,"在线");
        UIUtils.getPhoto((ImageView) helper.getView(R.id.iv_img),item.getUserPhotoUrl());
    }
}
