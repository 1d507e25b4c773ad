/*
 * Shows one auction's details, loads them from the network, runs a once-per-second countdown to
 * the bidding end time and submits a bid or a seckill purchase. getBidDetailBean fetches on a
 * worker thread and hands the result to displayData on the UI thread, which fills the views, sets
 * the offer price and starts the countdown. The countdown thread posts a message each second to
 * handler, which decrements the time shown in the day, hour, minute and second views and, at zero,
 * sets outTime and disables bidding. Clicks adjust price in steps of priceRange or run a series of
 * checks before doBid posts the offer and reloads the details. Returning from the wallet screen
 * with a recharge result refreshes the cached usable balance.
 */
package com.tornemex.friend.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.tornemex.friend.GApp;
import com.tornemex.friend.R;
import com.tornemex.friend.base.BaseActivity;
import com.tornemex.friend.calendar.DateUtil;
import com.tornemex.friend.comm.BannerItem;
import com.tornemex.friend.entity.AudioEntity;
import com.tornemex.friend.feature.me.MyWalletActivity;
import com.tornemex.friend.feature.me.model.AccountModel;
import com.tornemex.friend.feature.me.protocol.GetAccountInfoNet;
import com.tornemex.friend.modle.BaseCodeHasDataBean;
import com.tornemex.friend.modle.GetBidInfoByIdBean;
import com.tornemex.friend.modle.RollHeaderModel;
import com.tornemex.friend.protocol.AddBiddingRecordNet;
import com.tornemex.friend.protocol.GetBiddingInfoNet;
import com.tornemex.friend.utils.JsonUtil;
import com.tornemex.friend.utils.NetWorkUtil;
import com.tornemex.friend.utils.StringUtils;
import com.tornemex.friend.utils.UIUtils;
import com.tornemex.friend.view.CommonSoundItemView;
import com.tornemex.friend.view.MyToast;
import com.tornemex.friend.widget.RollHeaderView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BidDetailActivity extends BaseActivity {
    /**
     * Request code for opening the wallet when the balance is too low; onActivityResult matches it
     * together with RECHARGE_SUCCESS.
     */
    private static final int RECHARGE_RESULT = 111;
    private static final int RECHARGE_SUCCESS = 222;//充值成功键值
    @Bind(R.id.ll_header)
    LinearLayout llHeader;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.civ_ava)
    CircleImageView civAva;
    @Bind(R.id.tv_name)
    TextView tvName;
    @Bind(R.id.tv_interest)
    TextView tvInterest;
    @Bind(R.id.tv_day)
    TextView tvDay;
    @Bind(R.id.tv_hour)
    TextView tvHour;
    @Bind(R.id.tv_minute)
    TextView tvMinute;
    @Bind(R.id.tv_second)
    TextView tvSecond;
    @Bind(R.id.tv_current_price)
    TextView tvCurrentPrice;
    @Bind(R.id.tv_theme)
    TextView tvTheme;
    @Bind(R.id.tv_activity_start)
    TextView tvActivityStart;
    @Bind(R.id.tv_activity_end)
    TextView tvActivityEnd;
    @Bind(R.id.tv_range)
    TextView tvRange;
    @Bind(R.id.tv_seckill)
    TextView tvSecKill;
    @Bind(R.id.tv_location)
    TextView tvLocation;
    @Bind(R.id.tv_apply_count)
    TextView tvApplyCount;
    @Bind(R.id.tv_describe)
    TextView tvDescribe;
    @Bind(R.id.recording)
    CommonSoundItemView mRecording;
    @Bind(R.id.ll_reduce)
    LinearLayout llReduce;
    @Bind(R.id.tv_price)
    TextView tvPrice;
    @Bind(R.id.tv_bid_now)
    TextView tvBidNow;
    @Bind(R.id.ll_add)
    LinearLayout llAdd;
    @Bind(R.id.iv_bider1)
    CircleImageView ivBider1;
    @Bind(R.id.iv_bider2)
    CircleImageView ivBider2;
    @Bind(R.id.iv_bider3)
    CircleImageView ivBider3;
    @Bind(R.id.iv_bider4)
    CircleImageView ivBider4;

    /**
     * Auction ID taken from the launching intent, 0 when absent; it is the only key sent by
     * getBidDetailBean.
     */
    private int aId;
    /**
     * Mode from the intent: "0" shows bidding, "1" is seckill; displayData treats every value
     * other than "0", null included, as seckill.
     */
    private String type;
    private RollHeaderView headerView;
    /**
     * Parsed auction details; null until the first successful load, so click handlers that read it
     * assume displayData has already run.
     */
    private GetBidInfoByIdBean.DataBean mBean;
    /**
     * Working values for the countdown; the handler overwrites them from the displayed text on
     * every tick, so these starting values only survive if that parsing fails.
     */
    private int days = 0;
    private int hours = 1;
    private int minutes = 0;
    private int seconds = 8;
    /**
     * Amount the user will offer: starts at highestPrice + priceRange, moves in steps of
     * priceRange, and for seckill is replaced by seckillPrice just before the balance check.
     */
    private int price;
    /**
     * Milliseconds from the current time to the bidding end, stored by setTimeCountDown.
     */
    private long betweenTime;
    private boolean outTime;//是否超过拍卖时间
    /**
     * The active countdown runnable, kept so it can be stopped on reload, at zero and in
     * onDestroy.
     */
    private TimeThread thread;
    @Override
    public int getLayoutResId() {
        return R.layout.activity_bid_detail;
    }

    @Override
    protected boolean onIsExit() {
        return false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // Both extras are read before the first load, because displayData and the click handlers
        // branch on type.
        aId = getIntent().getIntExtra("aId", 0);
        type = getIntent().getStringExtra("type");
        getBidDetailBean();
    }

    /**
     * Also called after a successful bid to refresh the page with the new highest price and state.
     */
    public void getBidDetailBean() {
        Map<String, Object> map = new HashMap<>();
        map.put("id", "" + aId);
        JSONObject jsonObject = NetWorkUtil.getInstance()
                .getBaseJson(new JSONObject(map));
        // 网络获取竞拍详情
        final GetBiddingInfoNet mNet = new GetBiddingInfoNet();
        // The request runs on a plain thread; the result is handed to the UI thread so views are
        // touched only there.
        new Thread() {
            public void run() {
                final GetBidInfoByIdBean data;
                try {
                    data = mNet.loadData(jsonObject);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // A null result shows a network warning, a result with null data shows
                            // a no-data error, and any exception thrown while filling views is
                            // only printed, leaving the page partly filled.
                            if (data == null) {
                                MyToast.warn("网络错误！");
                            } else if (data.data==null) {
                                MyToast.error("没有数据!");
                            } else {
                                try {
                                    displayData(data);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    });

                } catch (Exception e) {
                    MyToast.warn("没有网络!");
                    e.printStackTrace();
                }
            }
        }.start();
    }

    /**
     * Fills every view from the response; all later clicks and the countdown depend on mBean and
     * price set here.
     */
    private void displayData(GetBidInfoByIdBean data) {
        if (data == null) {
            return;
        }
        // The payload in data.data is parsed separately with Gson into DataBean; if parsing yields
        // null nothing on screen changes.
        mBean = new Gson().fromJson(data.data, GetBidInfoByIdBean.DataBean.class);
        if (mBean != null) {
            // biddingEndTime is compared with System.currentTimeMillis, so it must be epoch
            // milliseconds in text; a non-numeric value throws and is caught by the caller.
            if (Long.parseLong(mBean.biddingEndTime) <= System.currentTimeMillis()) {//是否过期
                outTime = true;
                tvDay.setText("0");
                tvHour.setText("00");
                tvMinute.setText("00");
                tvSecond.setText("00");
            } else {
                outTime = false;
                // Only a future end time starts the countdown; an expired one just shows zeros and
                // sets outTime so a bid click is refused.
                setTimeCountDown(mBean.biddingEndTime, "" + System.currentTimeMillis());
            }
            tvTheme.setText(mBean.title);
            tvTitle.setText(mBean.title);
            tvName.setText(mBean.uName);
            tvLocation.setText(mBean.aAddress);
            tvCurrentPrice.setText("↑￥当前价" + mBean.highestPrice);
            tvActivityStart.setText(mBean.aStartTime);
            tvActivityEnd.setText(mBean.aEndTime);
            tvRange.setText("￥" + mBean.priceRange + "元");
            tvSecKill.setText("￥" + mBean.seckillPrice + "元");
            tvApplyCount.setText(mBean.aApplyCount);
            if (TextUtils.isEmpty(mBean.aVoice)) {
                mRecording.setVisibility(View.GONE);
            } else {
                mRecording.setVisibility(View.VISIBLE);
                AudioEntity audioEntity = new AudioEntity();
                audioEntity.setUrl(mBean.aVoice);
                audioEntity.setDuration(0);
                mRecording.setSoundData(audioEntity);
            }
            if (TextUtils.isEmpty(mBean.aDescription)) {
                tvDescribe.setText("无文字描述");
            } else {
                tvDescribe.setText(mBean.aDescription);
            }
            // Initial offer is one step above the current highest, e.g. highest 100 and range 10
            // gives 110; ll_reduce never goes below this value.
            price = mBean.highestPrice + mBean.priceRange;

            UIUtils.getPhoto(civAva, mBean.userPhotoUrl);
            // uId must parse as an int or this throws, which the caller catches and the remaining
            // fields stay unfilled.
            UIUtils.clickPhoto(civAva, this, Integer.parseInt(mBean.uId));
            // A null banner list skips the carousel entirely; an empty list still creates the
            // header view but hides it.
            if (mBean.banner != null) {
                initRollHeaderView();
            }
            // isOperation "0" greys the bid button; onViewClicked refuses a bid on the same
            // condition.
            if ("0".equals(mBean.isOperation)) {
                tvBidNow.setBackgroundResource(R.drawable.bg_rectangle_other);
            } else {
                tvBidNow.setBackgroundResource(R.drawable.bg_rectangle_yellow);
            }
            // Bid mode shows the one-step-up price and a bid label; seckill shows the fixed
            // seckill price and a seckill label.
            if ("0".equals(type)) {
                tvPrice.setText(""+(mBean.highestPrice+mBean.priceRange));
                tvBidNow.setText("竞拍");
            } else {
                tvPrice.setText("" + mBean.seckillPrice);
                tvBidNow.setText("秒杀");
            }
            setBidderList();
            setInterest();
        }
    }

    private void initRollHeaderView() {
        // Removing the previous carousel matters on reload after a bid; without it a second header
        // view would be stacked into llHeader.
        if (headerView != null) {
            llHeader.removeView(headerView);
        }
        headerView = new RollHeaderView(this);
        // 最多只取3张图片轮播
        getRollHeaderViewData();
    }

    /**
     * Builds carousel models from the first three banner URLs and adds the header view only when
     * at least one exists.
     */
    private void getRollHeaderViewData() {
        List<RollHeaderModel> localList = new ArrayList<RollHeaderModel>();
        int size = mBean.banner.size();
        for (int i = 0; i < size; i++) {
            if (i < 3) {
                RollHeaderModel model = new RollHeaderModel();
                model.url = mBean.banner.get(i);
                localList.add(model);
            }
        }
        // The view is sized from the first model's width and height, which this method does not
        // set.
        if (localList.size() > 0) {
            headerView.setVisibility(View.VISIBLE);
            headerView.setImgUrlData(localList);
            headerView.setWidthHeight(localList.get(0).width, localList.get(0).height);
            llHeader.addView(headerView);
            headerView.setOnHeaderViewClickListener(new RollHeaderView.HeaderViewClickListener() {
                @Override
                public void HeaderViewClick(int position, BannerItem bannerInfos) {
                }
            });
        } else {
            headerView.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the owner's hobby tags as one line, or a placeholder when the tag list is null or
     * empty.
     */
    private void setInterest() {
        List<GetBidInfoByIdBean.DataBean.TagListBean> tagList = mBean.tagList;
        if (tagList == null||tagList.size()==0) {
            tvInterest.setText("无");
        } else {
            StringBuilder buffer = new StringBuilder();
            for (GetBidInfoByIdBean.DataBean.TagListBean bean : tagList) {
                // Each hobby is followed by a space, so "a", "b" becomes "a b " with a trailing
                // space.
                buffer.append(bean.hobby).append(" ");
            }
            tvInterest.setText(buffer.toString());
        }
    }

    /**
     * Shows up to four applicant photos in order; a null list leaves the avatars untouched.
     */
    private void setBidderList() {
        List<String> bidders = mBean.aApplyPhotoList;
        if (bidders == null) {
            return;
        }
        // Five or more applicants show only the first four.
        if (bidders.size() > 4) {
            UIUtils.getPhoto(ivBider1, bidders.get(0));
            UIUtils.getPhoto(ivBider2, bidders.get(1));
            UIUtils.getPhoto(ivBider3, bidders.get(2));
            UIUtils.getPhoto(ivBider4, bidders.get(3));
            ivBider1.setVisibility(View.VISIBLE);
            ivBider2.setVisibility(View.VISIBLE);
            ivBider3.setVisibility(View.VISIBLE);
            ivBider4.setVisibility(View.VISIBLE);
        } else {
            // One to four applicants show that many avatars and hide the rest; an empty list
            // matches no case and leaves the views as they were.
            switch (bidders.size()) {
                case 1:
                    UIUtils.getPhoto(ivBider1, bidders.get(0));
                    ivBider1.setVisibility(View.VISIBLE);
                    ivBider2.setVisibility(View.GONE);
                    ivBider3.setVisibility(View.GONE);
                    ivBider4.setVisibility(View.GONE);
                    break;
                case 2:
                    UIUtils.getPhoto(ivBider1, bidders.get(0));
                    UIUtils.getPhoto(ivBider2, bidders.get(1));
                    ivBider1.setVisibility(View.VISIBLE);
                    ivBider2.setVisibility(View.VISIBLE);
                    ivBider3.setVisibility(View.GONE);
                    ivBider4.setVisibility(View.GONE);
                    break;
                case 3:
                    UIUtils.getPhoto(ivBider1, bidders.get(0));
                    UIUtils.getPhoto(ivBider2, bidders.get(1));
                    UIUtils.getPhoto(ivBider3, bidders.get(2));
                    ivBider1.setVisibility(View.VISIBLE);
                    ivBider2.setVisibility(View.VISIBLE);
                    ivBider3.setVisibility(View.VISIBLE);
                    ivBider4.setVisibility(View.GONE);
                    break;
                case 4:
                    UIUtils.getPhoto(ivBider1, bidders.get(0));
                    UIUtils.getPhoto(ivBider2, bidders.get(1));
                    UIUtils.getPhoto(ivBider3, bidders.get(2));
                    UIUtils.getPhoto(ivBider4, bidders.get(3));
                    ivBider1.setVisibility(View.VISIBLE);
                    ivBider2.setVisibility(View.VISIBLE);
                    ivBider3.setVisibility(View.VISIBLE);
                    ivBider4.setVisibility(View.VISIBLE);
                    break;
            }
        }
    }


    /**
     * Both times arrive as millisecond strings; an empty or null one counts as 0.
     */
    private void setTimeCountDown(String biddingEndTime, String currentTimeMillis) {
        long biddingAllTime = 0;
        long currentAllTime = 0;
        if (!StringUtils.isEmpty(biddingEndTime)) {
            biddingAllTime = Long.parseLong(biddingEndTime);
        }
        if (!StringUtils.isEmpty(currentTimeMillis)) {
            currentAllTime = Long.parseLong(currentTimeMillis);
        }
        betweenTime=biddingAllTime-currentAllTime;
        // DateUtil.timeGap splits the gap into day, hour, min and s entries, which become the
        // starting text the handler counts down from.
        Map gap = DateUtil.timeGap(biddingAllTime, currentAllTime);
        tvDay.setText("" + gap.get("day"));
        tvHour.setText("" + gap.get("hour"));
        tvMinute.setText("" + gap.get("min"));
        tvSecond.setText("" + gap.get("s"));
        // 重新加载时先停掉旧的倒计时
        if (thread != null) {
            thread.setFlag(false);
        }
        // A fresh runnable replaces the old one; if the old flag were not cleared, two threads
        // would each send a tick and the display would drop two seconds per second.
        thread = new TimeThread();
        thread.setFlag(true);
        new Thread(thread).start();
    }

    /**
     * Sleeps one second per loop and posts a tick to handler while flag is true; clearing the flag
     * ends the loop after the current sleep.
     */
    private class TimeThread implements Runnable {
        private boolean flag = false;

        public TimeThread() {
        }

        public boolean isFlag() {
            return flag;
        }

        public void setFlag(boolean flag) {
            this.flag = flag;
        }

        @Override
        public void run() {
            // An interrupt only prints the trace and the loop continues while flag stays true.
            while (flag) {
                try {
                    Thread.sleep(1000);
                    // arg1 0 marks a countdown tick, the only case handler acts on.
                    Message msg = handler.obtainMessage();
                    msg.arg1 = 0;
                    handler.sendMessage(msg);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }

        }
    }

    /**
     * Created on the UI thread, so ticks from the worker thread are processed on the UI thread
     * where views can be changed.
     */
    public Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.arg1) {
                case 0:
                    try {
                        // The displayed text is the countdown state: each tick parses it back, so
                        // zero-padded text like "09" reads as 9; if one parse fails, the values
                        // parsed before it are kept and the rest keep their previous values.
                        days = Integer.parseInt(tvDay.getText().toString());
                        hours = Integer.parseInt(tvHour.getText().toString());
                        minutes = Integer.parseInt(tvMinute.getText().toString());
                        seconds = Integer.parseInt(tvSecond.getText().toString());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Subtracts one second, borrowing from larger units: 1 day 00:00:00 becomes 0
                    // days 23:59:59, and 0:01:00 becomes 0:00:59.
                    if (seconds > 0) {
                        seconds--;
                    } else if (seconds == 0) {
                        if (minutes > 0) {
                            seconds = 59;
                            minutes--;
                        } else if (minutes == 0) {
                            if (hours > 0) {
                                minutes = 59;
                                seconds = 59;
                                hours--;
                            } else if (hours == 0) {
                                if (days > 0) {
                                    minutes = 59;
                                    seconds = 59;
                                    hours = 23;
                                    days--;
                                }
                            }
                        }
                    }
                    // At exactly zero the auction is marked over, the thread is stopped and the
                    // bid button is greyed and disabled, so further clicks cannot reach the bid
                    // checks.
                    if(days==0&&hours==0&&minutes==0&&seconds==0){
                        if(thread!=null){
                            outTime=true;
                            thread.setFlag(false);
                            tvBidNow.setBackgroundResource(R.drawable.bg_rectangle_other);
                            tvBidNow.setEnabled(false);
                        }
                    }
                    // Days are shown unpadded while hours, minutes and seconds are padded below
                    // 10, e.g. 5 minutes shows "05".
                    tvDay.setText("" + days);
                    tvHour.setText("" + hours);
                    tvMinute.setText("" + minutes);
                    tvSecond.setText("" + seconds);
                    if (hours < 10) {
                        tvHour.setText("0" + hours);
                    }
                    if (minutes < 10) {
                        tvMinute.setText("0" + minutes);
                    }
                    if (seconds < 10) {
                        tvSecond.setText("0" + seconds);
                    }
                    break;
            }
        }
    };
    @Override
    public void onDestroy() {
        super.onDestroy();
        if(thread!=null){
            thread.setFlag(false);
            thread=null;
        }
    }

    @OnClick({R.id.back, R.id.ll_reduce, R.id.ll_add, R.id.tv_bid_now, R.id.civ_ava})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.ll_reduce:
                // Seckill price is fixed, so both price steppers refuse to change it.
                if("1".equals(type)){
                    MyToast.warn("秒杀时无法改动价格");
                    return;
                }
                // The displayed price is re-read so decrements start from what the user sees; it
                // must be an integer string.
                String strPrice = tvPrice.getText().toString().trim();
                price = Integer.parseInt(strPrice);
                // Floor is one step above the current highest: with highest 100 and range 10, 120
                // drops to 110, then 110 is refused.
                if (price <= mBean.priceRange + mBean.highestPrice) {
                    MyToast.warn("没法再减啦~");
                    return;
                }
                price = price - mBean.priceRange;
                tvPrice.setText("" + price);
                break;
            case R.id.ll_add:
                if("1".equals(type)){
                    MyToast.warn("秒杀时无法改动价格");
                    return;
                }
                // Increase has no upper limit and steps from the stored price, e.g. 110 becomes
                // 120.
                price = price + mBean.priceRange;
                tvPrice.setText("" + price);
                break;
            case R.id.tv_bid_now:
                // Checks run in order: own auction, already won (isOperation "0"), time expired,
                // then for seckill a highest bid above the seckill price; the first that fails
                // stops the click.
                if (mBean.uId.equals(GApp.selfBean.uId + "")) {
                    MyToast.warn("不能参加自己的竞拍哦~");
                    return;
                }
                if ("0".equals(mBean.isOperation)) {
                    MyToast.warn("亲，该项目已被人竞拍成功啦，谢谢你的参与！");
                    return;
                }
                if(outTime){
                    MyToast.warn("竞价已经结束！");
                    return;
                }
                // For seckill the offered amount is always seckillPrice, whatever tvPrice shows.
                if("1".equals(type)){
                    if(mBean.highestPrice>mBean.seckillPrice){
                        MyToast.warn("当前竞拍价已超过秒杀价，秒杀失败");
                        return;
                    }
                    price=mBean.seckillPrice;
                }
                // Compares against the locally cached balance, not a fresh server value.
                int usableBalance =  GApp.selfBean.usableBalance;
                if (usableBalance < price) {
                    MyToast.warn("余额不足!");
                    Intent intent = new Intent(BidDetailActivity.this, MyWalletActivity.class);
                    intent.putExtra("flag", 1);
                    // Opens the wallet with flag 1 and waits for a result, which onActivityResult
                    // uses to refresh the balance.
                    startActivityForResult(intent,RECHARGE_RESULT);
                    return;
                }
                doBid();

                break;
        }
    }

    /**
     * Sends the activity ID, user ID, offered price as text and mode; code 0 counts as success and
     * any other code shows the server's message.
     */
    private void doBid() {
        Map<String, Object> map = new HashMap<>();
        map.put("activityId", mBean.aId);
        map.put("userId", GApp.mUserInfo.uId);
        map.put("cost", "" + price);
        map.put("type", type);
        JSONObject jsonObject = NetWorkUtil.getInstance()
                .getBaseJson(new JSONObject(map));
        AddBiddingRecordNet net = new AddBiddingRecordNet();
        try {
            final BaseCodeHasDataBean data = net.loadData(jsonObject);
            if (data.code == 0) {//成功
                // The cached balance is reduced locally by the amount offered so the next balance
                // check sees it without reloading the account.
                GApp.selfBean.usableBalance = GApp.selfBean.usableBalance - price;
                if ("1".equals(type)) {//秒杀
                    MyToast.success("秒杀成功！可前往我的订单查看");
                    getBidDetailBean();
                } else {
                    MyToast.success("竞拍成功！请等待竞拍结果或再次竞拍");
                    getBidDetailBean();
                }
            } else {
                MyToast.warn(data.msg);
            }
        } catch (Exception e) {
            MyToast.error(UIUtils.getString(R.string.request_error));
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == RECHARGE_RESULT && resultCode == RECHARGE_SUCCESS) {//获取支付结果
            Map<String, Object> map = new HashMap<>();
            map.put("userId", GApp.mUserInfo.uId);
            JSONObject jsonObject = NetWorkUtil.getInstance().getBaseJson(new JSONObject(map));
            /** 获取账户信息 */
            GetAccountInfoNet mNet = new GetAccountInfoNet();
            try {
                final AccountModel response = mNet.loadData(jsonObject);
                // Code 1 is treated as failure with the server's message shown; any other code is
                // parsed as account data.
                if (response.code == 1) {
                    MyToast.warn(response.msg);
                } else {
                    AccountModel accountModel = JsonUtil.fromJson(response.data, AccountModel.class);
                    if (accountModel != null) {
                        // Usable balance is total minus frozen, e.g. balance 500 with 120 frozen
                        // gives 380.
                        GApp.selfBean.usableBalance = accountModel.balance - accountModel.froze;
                    }
                }
            } catch (Exception e) {
                MyToast.warn("网络错误");
                e.printStackTrace();
            }
        }
    }
}
