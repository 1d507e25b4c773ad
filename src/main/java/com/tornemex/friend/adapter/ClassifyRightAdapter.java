/*
 * Binds ActivityBean items into item_classify_right rows, showing address, start time, publisher,
 * tip label and amount, and the first activity photo as background. The constructor flag chooses
 * how wide the location text may grow.
 */
package com.tornemex.friend.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tornemex.friend.R;
import com.tornemex.friend.modle.ActivityBean;
import com.tornemex.friend.utils.UIUtils;

import java.util.List;

public class ClassifyRightAdapter extends BaseQuickAdapter<ActivityBean,BaseViewHolder> {
    /**
     * true limits the location text to 8 ems, false to 16, for every row.
     */
    private boolean isEllipsize;

    public ClassifyRightAdapter(@Nullable List<ActivityBean> data, boolean isEllipsize) {
        super(R.layout.item_classify_right, data);
        this.isEllipsize = isEllipsize;
    }

    @Override
    protected void convert(BaseViewHolder helper, ActivityBean item) {
        helper.setText(R.id.tv_location,item.aAddress)
                .setText(R.id.tv_time,item.aStartTime)
                .setText(R.id.tv_name,item.uName)
                .setText(R.id.tv_type, item.aTipType == 1 ? "被奖励：" : "奖励：")
                .setText(R.id.tv_money,"￥"+item.aTipCost);
        TextView tvLocation = helper.getView(R.id.tv_location);

        if (isEllipsize){
            tvLocation.setMaxEms(8);
        }else{
            tvLocation.setMaxEms(16);
        }
        // getPhoto receives null when there are no photos, so a recycled row is still rebound.
        if(item.aPhotoUrl!=null&&item.aPhotoUrl.size()!=0){
            UIUtils.getPhoto((ImageView) helper.getView(R.id.iv_bg),item.aPhotoUrl.get(0));
        }else{
            UIUtils.getPhoto((ImageView) helper.getView(R.id.iv_bg), null);
        }
    }
}
