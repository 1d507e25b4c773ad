/*
 * Binds BidListBean auction entries into item_bid rows. It shows the title, publisher, view and
 * bidder counts and the two prices, plus a countdown of whole hours and minutes until
 * biddingEndTime. The seckill button's style and click are chosen from isOperation: the value "0"
 * shows an ended style with a toast, and any other value opens BidDetailActivity for that item.
 */
package com.tornemex.friend.adapter;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tornemex.friend.R;
import com.tornemex.friend.calendar.DateUtil;
import com.tornemex.friend.modle.BidListBean;
import com.tornemex.friend.ui.activity.BidDetailActivity;
import com.tornemex.friend.utils.UIUtils;
import com.tornemex.friend.view.MyToast;

import java.util.List;
import java.util.Map;

public class BidAdapter extends BaseQuickAdapter<BidListBean,BaseViewHolder> {

    public BidAdapter(@Nullable List<BidListBean> data) {
        super(R.layout.item_bid, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final BidListBean item) {
        //竞拍项目标题
        helper.setText(R.id.tv_theme,item.getTitle())
                //项目发布者昵称
                .setText(R.id.tv_name,item.getUName())
                //项目点击次数
                .setText(R.id.tv_click_count,item.getAHitCount()+"次围观")
                //参与竞拍人数
                .setText(R.id.tv_bid_count,""+item.getAApplyCount())

                .setText(R.id.tv_current_price,"￥"+item.getHighestPrice()+"↑")
                .setText(R.id.tv_seckillPrice,"￥"+item.getSeckillPrice());
        final TextView tvHour = helper.getView(R.id.tv_hour);
        final TextView tvMin = helper.getView(R.id.tv_minute);
        // biddingEndTime is compared with the current time in milliseconds; a time already past
        // shows 00:00.
        if (item.biddingEndTime>=System.currentTimeMillis()){
            Map<String, Long> map = DateUtil.timeGap(item.biddingEndTime, System.currentTimeMillis());
            long day = map.get("day");
            long hour = map.get("hour");
            long min = map.get("min");

            // Days are folded into the hour count so the countdown has no day field, for example 2
            // days and 3 hours gives 51.
            hour=day*24+hour;

            tvHour.setText(""+hour);

            tvMin.setText(""+min);
            // Values below 10 are zero-padded, so 7 becomes "07"; this overwrites the text set
            // just above.
            if (hour< 10){

                tvHour.setText("0"+hour);
            }
            if (min<10){
                tvMin.setText("0"+min);
            }


        }else{
            tvHour.setText("00");
            tvMin.setText("00");
        }
        UIUtils.getPhoto((ImageView) helper.getView(R.id.civ_ava),item.getUserPhotoUrl());
        UIUtils.clickPhoto((ImageView) helper.getView(R.id.civ_ava),mContext,item.getUId());
        List<String> list = item.getAPhotoUrl();
        // getPhoto is still called, with null, when the list is null or empty, so this row's
        // background is always rebound.
        if (list!=null&&list.size()!=0){
            UIUtils.getPhoto((ImageView) helper.getView(R.id.iv_bg),list.get(0));
        }else{
            UIUtils.getPhoto((ImageView) helper.getView(R.id.iv_bg), null);
        }
        //竞拍结束
        final TextView tvSecKill = helper.getView(R.id.tv_seckill);
        // "0".equals also copes with a null isOperation, which falls into the in-progress branch.
        if ("0".equals(item.isOperation)){
            tvSecKill.setBackgroundResource(R.drawable.bg_tranparent_circle_nopadding);
            tvSecKill.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MyToast.warn("亲，该项目已被人竞拍成功啦，谢谢你的参与！");
                }
            });
        }else{
            //竞拍进行中
            tvSecKill.setBackgroundResource(R.drawable.bg_main_circle_nopadding);
            tvSecKill.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes the item id as "aId" and type "1" to the detail screen.
                    mContext.startActivity(new Intent(mContext,BidDetailActivity.class)
                            .putExtra("aId",item.getAId()).putExtra("type", "1"));
                }
            });
        }
    }
}
