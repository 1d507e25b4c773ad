/*
 * Binds each applicant of an activity to an item_apply row: name, trimmed apply time, address, sex
 * icon, optional sOrP text, cost marker, and vip and level badges.
 */
package com.tornemex.friend.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tornemex.friend.R;
import com.tornemex.friend.modle.ApplyListByAIdBean;
import com.tornemex.friend.utils.UIUtils;

import java.util.List;

public class ActivityApplyAdapter extends BaseQuickAdapter<ApplyListByAIdBean.DataBean, BaseViewHolder> {

    public ActivityApplyAdapter(List<ApplyListByAIdBean.DataBean> list) {
        super(R.layout.item_apply, list);
    }

    @Override
    protected void convert(BaseViewHolder helper, ApplyListByAIdBean.DataBean item) {
        // applyTime loses its first five and last three characters, so YYYY-MM-DD hh:mm:ss shows
        // as MM-DD hh:mm; a value shorter than eight characters throws.
        helper.setText(R.id.uName, item.uName)
                .setText(R.id.applyTime, item.applyTime.substring(5, item.applyTime.length() - 3));
        TextView uAddressName = helper.getView(R.id.uAddressName);
        uAddressName.setText(item.uAddressName);
        UIUtils.getSex(item.uSex, (ImageView)helper.getView(R.id.uSex));
        TextView sOrP = helper.getView(R.id.sOrP);
        // A null or empty sOrP hides the view; both branches set visibility because rows are
        // recycled.
        if (TextUtils.isEmpty(item.sOrP)) {
            sOrP.setVisibility(View.GONE);
        } else {
            sOrP.setVisibility(View.VISIBLE);
            sOrP.setText(item.sOrP);
        }
        TextView cost = helper.getView(R.id.cost);
        // Cost 0 hides the cost view; only its visibility changes, and its text is not set here.
        if (item.cost == 0) {
            cost.setVisibility(View.GONE);
        } else {
            cost.setVisibility(View.VISIBLE);
        }
        UIUtils.getVip((ImageView)helper.getView(R.id.vipLevelId), item.vipLevelId, item.isVip);
        UIUtils.getLevels((ImageView) helper.getView(R.id.vLevelId), item.vLevelId);

    }
}
