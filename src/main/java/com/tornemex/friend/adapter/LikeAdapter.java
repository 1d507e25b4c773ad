/*
 * Binds like records to like_item rows with the name, a trimmed like time, sex, avatar, level and
 * VIP icons, and an avatar click handled through the BaseActivity host.
 */
package com.tornemex.friend.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tornemex.friend.R;
import com.tornemex.friend.base.BaseActivity;
import com.tornemex.friend.modle.LikeBean;
import com.tornemex.friend.utils.UIUtils;

import java.util.List;

public class LikeAdapter extends BaseQuickAdapter<LikeBean, BaseViewHolder> {
    private final BaseActivity mActivity;

    public LikeAdapter(Activity activity, List<LikeBean> data) {
        super(R.layout.like_item, data);
        // The cast throws ClassCastException at construction if the Activity is not a
        // BaseActivity.
        mActivity = (BaseActivity) activity;
    }

    @Override
    protected void convert(BaseViewHolder helper, final LikeBean item) {
        helper.setText(R.id.uName, item.uName);
        TextView aLikeTime = helper.getView(R.id.aLikeTime);
        // aLikeTime is used when present, and sLikeTime otherwise. Either one loses its first 5
        // and last 3 characters, so yyyy-MM-dd HH:mm:ss shows as MM-dd HH:mm. A value shorter than
        // 8 characters throws, and so does a null sLikeTime when aLikeTime is empty.
        if (TextUtils.isEmpty(item.aLikeTime)) {
            aLikeTime.setText(item.sLikeTime.substring(5, item.sLikeTime.length() - 3));
        } else {
            aLikeTime.setText(item.aLikeTime.substring(5, item.aLikeTime.length() - 3));
        }
        // Unlike the string sex field in gift notices, uSex here is passed to getSex as is,
        // without parsing.
        UIUtils.getSex(item.uSex, (ImageView) helper.getView(R.id.uSex));
        UIUtils.getPhoto((ImageView) helper.getView(R.id.userPhotoUrl), item.userPhotoUrl);
        UIUtils.getLevels(((ImageView) helper.getView(R.id.vLevelId)), item.vLevelId);
        UIUtils.getVip((ImageView) helper.getView(R.id.vipLevelId), item.vipLevelId, item.isVip);
        UIUtils.clickPhoto(((ImageView) helper.getView(R.id.userPhotoUrl)), mActivity, item.uId);
    }
}
