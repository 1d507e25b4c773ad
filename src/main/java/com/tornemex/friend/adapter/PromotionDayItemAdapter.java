/*
 * Binds one day's promotion entries to promotion_day_item1 rows, using one of two layouts for the
 * whole list based on the index given at construction. Index 0 shows the rl2 layout with img2, and
 * for type 0 entries a state label built from isEnd, isStatr and statrTime. Any other index shows
 * the rl1 layout with title and img. Each bind attaches a new MyOnClickListener to both layouts,
 * so a tap on either one opens PromotionDetailActivity with the entry's parameterId.
 */
package com.tornemex.friend.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tornemex.friend.R;
import com.tornemex.friend.base.BaseActivity;
import com.tornemex.friend.modle.GetInstantListBean;
import com.tornemex.friend.ui.activity.PromotionDetailActivity;
import com.tornemex.friend.utils.StringUtils;
import com.tornemex.friend.utils.UIUtils;

import java.text.SimpleDateFormat;
import java.util.List;

public class PromotionDayItemAdapter extends BaseQuickAdapter<GetInstantListBean.DataBean.ItemBean, BaseViewHolder> {

    private final BaseActivity mActivity;
    /**
     * Fixed for each adapter, and only 0 selects rl2; PromotionAdapter passes its base value plus
     * the day's place in its own data.
     */
    private int index = 0;

    public PromotionDayItemAdapter(Activity activity, List<GetInstantListBean.DataBean.ItemBean> data, int index) {
        super(R.layout.promotion_day_item1, data);
        mActivity = (BaseActivity) activity;
        this.index = index;
    }

    @Override
    protected void convert(BaseViewHolder helper, GetInstantListBean.DataBean.ItemBean item) {
        RelativeLayout rl1 = helper.getView(R.id.rl1);
        RelativeLayout rl2 = helper.getView(R.id.rl2);
        TextView state = helper.getView(R.id.state);

        // The listener gets the item type, not this adapter's index. Type 0 opens the detail
        // page with index 0, and any other type opens it with index 1.
        MyOnClickListener onClickListener = new MyOnClickListener(item.parameterId);
        onClickListener.setType(item.type);

        rl1.setOnClickListener(onClickListener);
        rl2.setOnClickListener(onClickListener);

        if (this.index == 0) {
            rl1.setVisibility(View.GONE);
            rl2.setVisibility(View.VISIBLE);

            UIUtils.getPhoto((ImageView) helper.getView(R.id.img2), item.img);
            if (item.type == 0) {
                // Made visible again because the else branch and type 1 set it INVISIBLE, and this
                // row may be a recycled one.
                state.setVisibility(View.VISIBLE);
                // isEnd == 1 is checked first, so an ended entry shows the ended text even when
                // isStatr is 1.
                if (item.isEnd == 1) {
                    state.setText("已结束");
                } else{
                    if (item.isStatr == 1) {
                        state.setText("疯抢中...");
                    } else {
                        String startTime ="";
                        // statrTime is read as epoch milliseconds and formatted in the device's
                        // default time zone; for "0" in a UTC zone the label reads 1970-01-01
                        // 00:00. An empty value leaves only the prefix and a line break, and
                        // non-numeric text makes parseLong throw NumberFormatException.
                        if (!StringUtils.isEmpty(item.statrTime)) {
                            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                            startTime = formatter.format(Long.parseLong(item.statrTime));
                        }
                        state.setText("开抢时间:\n" + startTime);
                    }
                }
            } else if (item.type == 1) {
                helper.getView(R.id.state).setVisibility(View.INVISIBLE);
            }
        } else {
            rl1.setVisibility(View.VISIBLE);
            rl2.setVisibility(View.GONE);
            state.setVisibility(View.INVISIBLE);
            helper.setText(R.id.title, item.title);
            UIUtils.getPhoto((ImageView) helper.getView(R.id.img), item.img);
        }
    }

    class MyOnClickListener implements View.OnClickListener {

        private int type = 0;
        private String parameterId = "";

        public MyOnClickListener(String parameterId){
            this.parameterId = parameterId;
        }

        /**
         * If this is not called before a tap, the default of 0 applies.
         */
        public void setType(int type) {
            this.type = type;
        }

        @Override
        public void onClick(View v) {

            if (this.type == 0) {
                Intent intent = new Intent(mActivity, PromotionDetailActivity.class);
                intent.putExtra("index", 0);
                intent.putExtra("parameterId", parameterId);
                mActivity.startActivity(intent);
            } else {
                Intent intent = new Intent(mActivity, PromotionDetailActivity.class);
                intent.putExtra("index", 1);
                intent.putExtra("parameterId", parameterId);
                mActivity.startActivity(intent);
            }
        }
    }
}
