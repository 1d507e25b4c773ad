/*
 * Binds each like notice to a like_notice row: the liker's name, type text, a shortened like time,
 * and avatar, level, VIP and sex icons. An empty sOnePhotoUrl marks the item as an activity (约玩);
 * otherwise it is a show (晒秀). That branch decides which picture view is visible, what the
 * aTypeName text holds, and which detail screen a tap on ll_start opens. Screens are started
 * through the BaseActivity given to the constructor.
 */
package com.tornemex.friend.adapter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tornemex.friend.R;
import com.tornemex.friend.base.BaseActivity;
import com.tornemex.friend.modle.GetLikeNoticeBean;
import com.tornemex.friend.ui.activity.ActivityDetailActivity;
import com.tornemex.friend.ui.activity.ShowDetailsActivtiy;
import com.tornemex.friend.utils.UIUtils;
import com.tornemex.friend.view.MyToast;

import java.util.List;

/**
 * 消息-点赞
 */

public class LikeNoticeAdapter extends BaseQuickAdapter<GetLikeNoticeBean, BaseViewHolder> {
    private final BaseActivity mActivity;

    public LikeNoticeAdapter(Activity activity, List<GetLikeNoticeBean> data) {
        super(R.layout.like_notice, data);
        // The cast throws ClassCastException unless the caller passes a BaseActivity.
        this.mActivity = (BaseActivity) activity;
    }

    @Override
    protected void convert(BaseViewHolder helper, GetLikeNoticeBean item) {
        // The time keeps everything from index 5 up to three characters before the end, so a
        // 19-character value keeps indices 5 to 15, eleven characters. A value shorter than 8
        // characters throws StringIndexOutOfBoundsException.
        helper.setText(R.id.uName, item.uName)
                .setText(R.id.aTypeName, item.aTypeName)
                .setText(R.id.likeTime, item.likeTime.substring(5,item.likeTime.length() -3));
        UIUtils.getPhoto((ImageView) helper.getView(R.id.userPhotoUrl), item.userPhotoUrl);
        UIUtils.getLevels((ImageView) helper.getView(R.id.vLevelId), item.vLevelId);
        UIUtils.getVip((ImageView) helper.getView(R.id.vipLevelId), item.vipLevelId, item.isVip);
        UIUtils.getSex(item.uSex,(ImageView) helper.getView(R.id.uSex));

        if (TextUtils.isEmpty(item.sOnePhotoUrl)) {                 //约玩

            // The listener is replaced on every bind, so a recycled row always opens the item it
            // currently shows.
            helper.getView(R.id.ll_start).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only an isEnable of exactly "0" shows the deleted warning; null, empty or
                    // any other value opens the activity detail.
                    if (!TextUtils.isEmpty(item.isEnable) && "0".equals(item.isEnable)) {
                        MyToast.warn("该约玩已被删除！");
                    } else {
                        mActivity.startActivity(new Intent(UIUtils.getContext(), ActivityDetailActivity.class)
                                .putExtra("activityId", item.aId));
                    }
                }
            });

            // Both branches set both picture views because rows are reused; leaving one out would
            // keep the other branch's visibility.
            helper.getView(R.id.sOnePhotoUrl).setVisibility(View.GONE);
            helper.getView(R.id.activityUserPhotoUrl).setVisibility(View.VISIBLE);
            UIUtils.getPhoto((ImageView) helper.getView(R.id.activityUserPhotoUrl), item.activityUserPhotoUrl);
            TextView atypename = (TextView) helper.getView(R.id.aTypeName);
            atypename.setText(item.aTypeName);
        } else {                                                    //晒秀

            helper.getView(R.id.ll_start).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mActivity.startActivity(new Intent(UIUtils.getContext(), ShowDetailsActivtiy.class)
                            .putExtra("showInfoId", item.sId));
                }
            });

            // Replaces the aTypeName text set at the top with the show's content.
            TextView atypename = (TextView) helper.getView(R.id.aTypeName);
            atypename.setText(item.sContent);
            helper.getView(R.id.sOnePhotoUrl).setVisibility(View.VISIBLE);
            helper.getView(R.id.activityUserPhotoUrl).setVisibility(View.GONE);
            UIUtils.getPhoto((ImageView) helper.getView(R.id.sOnePhotoUrl), item.sOnePhotoUrl);
        }
    }
}
