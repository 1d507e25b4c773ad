/*
 * Binds each friend entry to a mutually_item row with the user's name and avatar, and passes the
 * avatar view, the host activity and the user's uId to UIUtils.clickPhoto.
 */
package com.tornemex.friend.adapter;

import android.app.Activity;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tornemex.friend.R;
import com.tornemex.friend.base.BaseActivity;
import com.tornemex.friend.feature.me.model.MyFriendModel;
import com.tornemex.friend.utils.UIUtils;

import java.util.List;

public class MutuallyAdapter extends BaseQuickAdapter<MyFriendModel, BaseViewHolder> {
    /**
     * Set from a cast in the constructor, which throws ClassCastException unless a BaseActivity is
     * passed.
     */
    private final BaseActivity mActivity;

    public MutuallyAdapter(Activity activity, List<MyFriendModel> data) {
        super(R.layout.mutually_item, data);
        this.mActivity = (BaseActivity) activity;
    }

    @Override
    protected void convert(BaseViewHolder helper, MyFriendModel item) {
        helper.setText(R.id.uName, item.uName);
        UIUtils.getPhoto((ImageView) helper.getView(R.id.userPhotoUrl), item.userPhotoUrl);
        UIUtils.clickPhoto((ImageView) helper.getView(R.id.userPhotoUrl), mActivity, item.uId);
    }
}
