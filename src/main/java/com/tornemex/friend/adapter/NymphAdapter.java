/*
 * Binds user list entries to nymph_adapter rows: name, sex and follow icons, address, sOrP text,
 * avatar, level and VIP badges, and up to three approval photos. The avatar is passed to
 * UIUtils.clickPhoto with the row's uId, and each of the three photo slots gets a
 * MyOnClickListener over auditPhotolist. The host activity must be a BaseActivity, since the
 * constructor casts it.
 */
package com.tornemex.friend.adapter;

import android.app.Activity;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tornemex.friend.R;
import com.tornemex.friend.base.BaseActivity;
import com.tornemex.friend.callback.MyOnClickListener;
import com.tornemex.friend.modle.GetUserListByVAndPageBean;
import com.tornemex.friend.utils.UIUtils;

import java.util.List;

public class NymphAdapter extends BaseQuickAdapter<GetUserListByVAndPageBean, BaseViewHolder> {
    private final BaseActivity mActivity;
    private PopupWindow mPopupWindow;

    public NymphAdapter(Activity activity, List<GetUserListByVAndPageBean> data) {
        super(R.layout.nymph_adapter, data);
        mActivity = (BaseActivity) activity;
    }

    @Override
    protected void convert(BaseViewHolder helper, GetUserListByVAndPageBean item) {
        // A uSex of 0 picks the male icon and any other value the female one; an isIdol of 0 picks
        // follow, any other value followed.
        helper.setText(R.id.uName, item.uName)
                .setImageDrawable(R.id.uSex, (item.uSex == 0) ? UIUtils.getResources().getDrawable(R.mipmap.male) : UIUtils.getResources().getDrawable(R.mipmap.female))
                .setImageDrawable(R.id.follow, UIUtils.getResources().getDrawable(((item.isIdol == 0) ? R.mipmap.follow : R.mipmap.followed)))
                .setText(R.id.uAddressName, item.uAddressName)
                .setText(R.id.sOrP, item.sOrP);
        UIUtils.getPhoto((ImageView) helper.getView(R.id.userPhotoUrl), item.userPhotoUrl);
        UIUtils.getLevels((ImageView) helper.getView(R.id.vLevelId), item.vLevelId);
        UIUtils.getVip((ImageView) helper.getView(R.id.vipLevelId), item.vipLevelId, item.isVip);
        UIUtils.clickPhoto((ImageView) helper.getView(R.id.userPhotoUrl), mActivity, item.uId);
        UIUtils.getApprovePhoto((ImageView) helper.getView(R.id.iv1), (ImageView) helper.getView(R.id.iv2), (ImageView) helper.getView(R.id.iv3), item.auditPhotolist);
        // UIUtils.getFollow receives the same follow view set just above, along with both icon ids
        // and the whole item.
        UIUtils.getFollow(R.mipmap.followed, R.mipmap.follow, item, (ImageView) helper.getView(R.id.follow));
        ImageView iv1 = (ImageView) helper.getView(R.id.iv1);
        ImageView iv2 = (ImageView) helper.getView(R.id.iv2);
        ImageView iv3 = (ImageView) helper.getView(R.id.iv3);
        // Each slot gets its own listener over the same auditPhotolist, differing only in the
        // index 0, 1 or 2 that matches the slot.
        iv1.setOnClickListener(new MyOnClickListener(mActivity, item.auditPhotolist, 0));
        iv2.setOnClickListener(new MyOnClickListener(mActivity, item.auditPhotolist, 1));
        iv3.setOnClickListener(new MyOnClickListener(mActivity, item.auditPhotolist, 2));
    }
}
