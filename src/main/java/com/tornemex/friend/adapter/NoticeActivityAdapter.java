/*
 * Binds notice entries to noticeactivity_item rows: title, content, a shortened creation time, and
 * an icon picked from words in the title. A tap on ll_start is routed by noticeType, read as an
 * integer, through one of two mappings chosen by the index given to the constructor. Index 0 sends
 * types 1–3 to the activity detail and 4–6 to the wallet. Any other index sends types 1–4 to the
 * wallet, VIP center or attestation screens. Screens are started through the BaseActivity passed
 * in.
 */
package com.tornemex.friend.adapter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tornemex.friend.R;
import com.tornemex.friend.base.BaseActivity;
import com.tornemex.friend.feature.me.MyWalletActivity;
import com.tornemex.friend.feature.me.VipCenterActivity;
import com.tornemex.friend.modle.ActivityNoticeBean;
import com.tornemex.friend.ui.activity.ActivityDetailActivity;
import com.tornemex.friend.ui.activity.AttestationActivity;
import com.tornemex.friend.utils.UIUtils;

import java.util.List;

/**
 * 消息-活动
 */

public class NoticeActivityAdapter extends BaseQuickAdapter<ActivityNoticeBean, BaseViewHolder> {
    private final BaseActivity mActivity;
    /**
     * Selects the click mapping in convert: 0 uses the first switch, every other value the second.
     */
    private final int mIndex;

    public NoticeActivityAdapter(Activity activity, List<ActivityNoticeBean> data,  int index) {
        super(R.layout.noticeactivity_item, data);
        // Throws ClassCastException unless a BaseActivity is passed.
        this.mActivity = (BaseActivity) activity;
        this.mIndex = index;
    }

    @Override
    protected void convert(BaseViewHolder helper, ActivityNoticeBean item) {

        helper.setText(R.id.content, item.content).setText(R.id.title, item.title);
        ImageView iv_hint = (ImageView) helper.getView(R.id.iv_hint);
        // The checks run in order and the first match wins. A title with both "成功" and "投诉" gets
        // the succeed icon, one with only a "+" gets addv, and one with none of these gets
        // returned. A null title throws NullPointerException.
        if(item.title.contains("成功")||item.title.contains("已到帐")){
            iv_hint.setImageDrawable(UIUtils.getResources().getDrawable(R.mipmap.succeed));
        }else if(item.title.contains("投诉")){
            iv_hint.setImageDrawable(UIUtils.getResources().getDrawable(R.mipmap.complaint));
        }else if (item.title.contains("到期")){
            iv_hint.setImageDrawable(UIUtils.getResources().getDrawable(R.mipmap.expire));
        }else if (item.title.contains("+")){
            iv_hint.setImageDrawable(UIUtils.getResources().getDrawable(R.mipmap.addv));
        }else{
            iv_hint.setImageDrawable(UIUtils.getResources().getDrawable(R.mipmap.returned));
        }

        LinearLayout ll_start = (LinearLayout) helper.getView(R.id.ll_start);
        TextView createTime = (TextView) helper.getView(R.id.createTime);
        // Drops the first five and last three characters of createTime, the same trim the like
        // notices use. A value under 8 characters throws StringIndexOutOfBoundsException.
        createTime.setText(item.createTime.substring(5, item.createTime.length() - 3));
        // Clears the listener left from a previous bind, so a recycled row whose noticeType has no
        // case stays inert.
        ll_start.setOnClickListener(null);
        if (mIndex == 0) {
            // noticeType must be a numeric string; null or other text makes parseInt throw
            // NumberFormatException. Types outside 1–6 set no listener.
            switch (Integer.parseInt(item.noticeType)) {
                case 1:
                    // Types 1 and 3 open the detail without checking activityId, unlike type 2.
                    ll_start.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mActivity.startActivity(new Intent(UIUtils.getContext(), ActivityDetailActivity.class)
                                    .putExtra("activityId", item.activityId));
                        }
                    });

                    break;
                case 2:                                 //约玩加入申请通过
                    ll_start.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            // Type 2 opens the detail only when activityId is non-empty; otherwise
                            // the tap does nothing.
                            if(!TextUtils.isEmpty(item.activityId)) {
                                mActivity.startActivity(new Intent(UIUtils.getContext(), ActivityDetailActivity.class)
                                        .putExtra("activityId", item.activityId));
                            }
                        }
                    });

                    break;
                case 3:
                    ll_start.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mActivity.startActivity(new Intent(UIUtils.getContext(), ActivityDetailActivity.class)
                                    .putExtra("activityId", item.activityId));
                        }
                    });
                    break;
                case 4:                                 //约玩状态2进入钱包
                    // Types 4, 5 and 6 all open the wallet with no extras.
                    ll_start.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mActivity.startActivity(new Intent(UIUtils.getContext(), MyWalletActivity.class));
                        }
                    });
                    break;
                case 5:                                 //约玩状态1时投诉进入钱包
                    ll_start.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mActivity.startActivity(new Intent(UIUtils.getContext(), MyWalletActivity.class));
                        }
                    });

                    break;
                case 6:                                 //约玩已到帐进入钱包
                    ll_start.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mActivity.startActivity(new Intent(UIUtils.getContext(), MyWalletActivity.class));
                        }
                    });

                    break;
            }
        } else {
            // Any nonzero index lands here; types outside 1–4 keep the cleared listener.
            switch (Integer.parseInt(item.noticeType)) {
                case 1:                                 //充值金额失败
                    ll_start.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mActivity.startActivity(new Intent(UIUtils.getContext(), MyWalletActivity.class));
                        }
                    });

                    break;
                case 2:                                  //vip到期失败
                    ll_start.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Types 2 and 4 both open the VIP center.
                            mActivity.startActivity(new Intent(UIUtils.getContext(), VipCenterActivity.class));
                        }
                    });
                    break;
                case 3:                                         //ADD  V不过
                    ll_start.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The attestation screen receives the notice's userId under the key
                            // "userId".
                            mActivity.startActivity(new Intent(UIUtils.getContext(), AttestationActivity.class)
                                    .putExtra("userId", item.userId));
                        }
                    });

                    break;
                case 4:
                    ll_start.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mActivity.startActivity(new Intent(UIUtils.getContext(), VipCenterActivity.class));
                        }
                    });
                    break;
            }
        }
    }
}
