/*
 * Binds SearchUserBean search results into item_add_friend rows. Name, sOrP and address are set
 * directly, while the avatar, sex, level and VIP icons are delegated to UIUtils. The follow button
 * is hidden for the signed-in user's own row; otherwise its icon is picked from the nexus code and
 * the button is then handed to UIUtils.getFollow.
 */
package com.tornemex.friend.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tornemex.friend.GApp;
import com.tornemex.friend.R;
import com.tornemex.friend.base.BaseActivity;
import com.tornemex.friend.modle.SearchUserBean;
import com.tornemex.friend.utils.UIUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class AddFriendAdapter extends BaseQuickAdapter<SearchUserBean,BaseViewHolder> {

    private final BaseActivity mActivity;

    public AddFriendAdapter(Activity activity, List<SearchUserBean> datas) {
        super(R.layout.item_add_friend, datas);
        // The cast means the activity passed in must be a BaseActivity, or construction throws
        // ClassCastException.
        this.mActivity = (BaseActivity) activity;
    }

    @Override
    protected void convert(BaseViewHolder helper, SearchUserBean item) {
        helper.setText(R.id.uName,item.uName)
                .setText(R.id.sOrP,item.sOrP)
                .setText(R.id.uAddressName,item.uAddressName);
        UIUtils.clickPhoto((ImageView) helper.getView(R.id.userPhotoUrl),mActivity,item.uId);
        UIUtils.getSex(item.uSex, (ImageView) helper.getView(R.id.uSex));
        UIUtils.getPhoto((ImageView) helper.getView(R.id.userPhotoUrl),item.userPhotoUrl);
        CircleImageView userPhotoUrl=helper.getView(R.id.userPhotoUrl);
        UIUtils.getPhoto(userPhotoUrl,item.userPhotoUrl);
        UIUtils.getLevels((ImageView) helper.getView(R.id.vLevelId),item.vLevelId);
        UIUtils.getVip((ImageView) helper.getView(R.id.vipLevelId),item.vipLevelId,item.isVip);
        // Compares against GApp.selfBean, so the user cannot follow themselves from the list.
        if(item.uId== GApp.selfBean.uId){
            helper.getView(R.id.follow).setVisibility(View.GONE);
        }else{
            helper.getView(R.id.follow).setVisibility(View.VISIBLE);
            // nexus 1 shows the idol icon, 2 or 4 the add-idol icon and 3 the friend icon. Any
            // other value leaves whatever icon the recycled view already had.
            if(item.nexus==1) {
                helper.setImageResource(R.id.follow, R.mipmap.idol_icon);
            }else if(item.nexus==2||item.nexus==4) {
                helper.setImageResource(R.id.follow, R.mipmap.add_idol_icon);
            }else if(item.nexus==3) {
                helper.setImageResource(R.id.follow, R.mipmap.friend_icon);
            }
        }

        // Runs for every row, including the user's own row where the button is hidden.
        UIUtils.getFollow(R.mipmap.idol_icon, R.mipmap.add_idol_icon, item, (ImageView) helper.getView(R.id.follow));
    }
}
