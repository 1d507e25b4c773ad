/*
 * Binds each VisitorModel to a visitor_item row. Name and browseTime are set as text, and the
 * avatar, sex, level and VIP badge go through UIUtils. A follow flag is chosen from nexus before
 * UIUtils.getFollow gets the same view. Unlike the friend list, vLevelId is turned into a string
 * before it is passed on.
 */
package com.tornemex.friend.feature.me.adapter;

import android.app.Activity;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tornemex.friend.R;
import com.tornemex.friend.base.BaseActivity;
import com.tornemex.friend.feature.me.model.VisitorModel;
import com.tornemex.friend.utils.UIUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class VisitorAdapter extends BaseQuickAdapter<VisitorModel, BaseViewHolder> {
    /**
     * Set by a cast in the constructor, so the Activity passed in must be a BaseActivity or
     * construction throws ClassCastException.
     */
    private final BaseActivity mContext;

    public VisitorAdapter(Activity context, List<VisitorModel> data, int index) {
        super(R.layout.visitor_item, data);
        mContext = (BaseActivity) context;
    }


    @Override
    protected void convert(BaseViewHolder helper, VisitorModel item) {
        helper.setText(R.id.uName, item.uName)
                .setText(R.id.tv_time, item.browseTime);
        // The avatar click helper gets this visitor's uId on every bind, so recycled rows point at
        // the right user.
        UIUtils.clickPhoto((ImageView) helper.getView(R.id.userPhotoUrl), mContext, item.uId);
        UIUtils.getSex(item.uSex, (ImageView) helper.getView(R.id.uSex));

        UIUtils.getPhoto((ImageView) helper.getView(R.id.userPhotoUrl),item.userPhotoUrl);
        CircleImageView userPhotoUrl = helper.getView(R.id.userPhotoUrl);
        UIUtils.getPhoto(userPhotoUrl, item.userPhotoUrl);
        UIUtils.getLevels((ImageView) helper.getView(R.id.vLevelId), item.vLevelId + "");
        UIUtils.getVip((ImageView) helper.getView(R.id.vipLevelId),item.vipLevelId,item.isVip);
        // nexus 1, then 2 or 4, then 3 each set an icon. Other values leave whatever iv_flag
        // showed before when getFollow is called.
        if (item.nexus == 1) {
            helper.setImageResource(R.id.iv_flag, R.mipmap.idol_icon);
        } else if (item.nexus == 2||item.nexus==4) {
            helper.setImageResource(R.id.iv_flag, R.mipmap.add_idol_icon);
        } else if (item.nexus == 3) {
            helper.setImageResource(R.id.iv_flag, R.mipmap.friend_icon);
        }
        UIUtils.getFollow(R.mipmap.idol_icon,R.mipmap.add_idol_icon,item,(ImageView) helper.getView(R.id.iv_flag));
    }


}
