/*
 * Binds each applicant of an activity (ActivityManageBean.ApplyUserListBean) into a manage_item
 * row. Text fields are set directly, and the sex, avatar, agree button, avatar click, VIP and
 * level are delegated to UIUtils.
 */
package com.tornemex.friend.adapter;

import android.app.Activity;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.coorchice.library.SuperTextView;
import com.tornemex.friend.R;
import com.tornemex.friend.base.BaseActivity;
import com.tornemex.friend.modle.ActivityManageBean;
import com.tornemex.friend.utils.UIUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class ApplyAdapter extends BaseQuickAdapter<ActivityManageBean.ApplyUserListBean,BaseViewHolder> {
    private final BaseActivity mActivity;

    public ApplyAdapter(Activity activity, List<ActivityManageBean.ApplyUserListBean> datas) {
        super(R.layout.manage_item, datas);
        // The activity must be a BaseActivity, or the cast throws.
        this.mActivity = (BaseActivity) activity;
    }

    @Override
    protected void convert(BaseViewHolder helper, ActivityManageBean.ApplyUserListBean item) {
        // The apply time drops its first five and last three characters. A value of form
        // yyyy-MM-dd HH:mm:ss becomes MM-dd HH:mm. A string shorter than eight characters makes
        // substring throw.
        helper.setText(R.id.uName,item.uName)
                .setText(R.id.uAddressName,item.uAddressName)
                .setText(R.id.sOrP,item.sOrP)
                .setText(R.id.aApplyTime,item.aApplyTime.substring(5,item.aApplyTime.length()-3));
        UIUtils.getSex(item.uSex, (ImageView) helper.getView(R.id.uSex));
        UIUtils.getPhoto((CircleImageView) helper.getView(R.id.userPhotoUrl),item.userPhotoUrl);
        SuperTextView stv_submit=helper.getView(R.id.stv_submit);
        // UIUtils.getAgree receives the whole applicant bean together with the button for this
        // row.
        UIUtils.getAgree(item ,stv_submit);
        UIUtils.clickPhoto((ImageView) helper.getView(R.id.userPhotoUrl),mActivity, item.uId);
        UIUtils.getVip((ImageView) helper.getView(R.id.vipLevelId),item.vipLevelId,item.isVip);
        UIUtils.getLevels((ImageView) helper.getView(R.id.vLevelId),item.vLevelId);
    }
}
