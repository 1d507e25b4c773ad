/*
 * Binds each MyFriendModel to one my_friend_item row. Name, sOrP and uAddressName go straight onto
 * TextViews. The avatar, sex, level and VIP badge are handed to UIUtils helpers together with the
 * row's ImageViews. The follow flag icon is first picked from nexus, and only then is the same
 * iv_flag view passed to UIUtils.getFollow.
 */
package com.tornemex.friend.feature.me.adapter;

import android.app.Activity;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tornemex.friend.R;
import com.tornemex.friend.base.BaseActivity;
import com.tornemex.friend.feature.me.model.MyFriendModel;
import com.tornemex.friend.utils.UIUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class MyFriendAdapter extends BaseQuickAdapter<MyFriendModel, BaseViewHolder> {
    /**
     * Set by a cast in the constructor, so the Activity passed in must be a BaseActivity or
     * construction throws ClassCastException.
     */
    private final BaseActivity mContext;

    public MyFriendAdapter(Activity context, List<MyFriendModel> data) {
        super(R.layout.my_friend_item, data);
        mContext = (BaseActivity) context;
    }


    @Override
    protected void convert(BaseViewHolder helper, MyFriendModel item) {
        helper.setText(R.id.uName, item.uName)
                .setText(R.id.sOrP, item.sOrP)
                .setText(R.id.uAddressName, item.uAddressName);
        // The avatar's click helper receives this item's uId, so a recycled row is rebound to the
        // user it now shows.
        UIUtils.clickPhoto((ImageView) helper.getView(R.id.userPhotoUrl), mContext, item.uId);
        UIUtils.getSex(item.uSex, (ImageView) helper.getView(R.id.uSex));

        UIUtils.getPhoto((ImageView) helper.getView(R.id.userPhotoUrl), item.userPhotoUrl);
        CircleImageView userPhotoUrl = helper.getView(R.id.userPhotoUrl);
        UIUtils.getPhoto(userPhotoUrl, item.userPhotoUrl);
        UIUtils.getLevels((ImageView) helper.getView(R.id.vLevelId), item.vLevelId);
        UIUtils.getVip((ImageView) helper.getView(R.id.vipLevelId), item.vipLevelId, item.isVip);

        // nexus 1, then 2 or 4, then 3 each choose an icon. Any other value sets nothing here, so
        // iv_flag keeps the image from an earlier bind when getFollow receives it.
        if (item.nexus == 1) {//关注
            helper.setImageResource(R.id.iv_flag, R.mipmap.idol_icon);
        } else if (item.nexus == 2||item.nexus==4) {//未互相关注
            helper.setImageResource(R.id.iv_flag, R.mipmap.add_idol_icon);
        } else if (item.nexus == 3) {//互相关注
            helper.setImageResource(R.id.iv_flag, R.mipmap.friend_icon);
        }
        // Runs after the nexus branch and gets both icon ids, the item and the flag view.
        UIUtils.getFollow(R.mipmap.idol_icon,R.mipmap.add_idol_icon,item,(ImageView) helper.getView(R.id.iv_flag));
    }
}
