/*
 * Shows one activity record in one of two modes chosen by the index extra: mode 0 fetches the
 * promotion and counts down to its start or end, and mode 1 fetches the reply record and shows it
 * statically. init picks the mode, a request method parses the response into a model, and a
 * set...View method fills the views. In mode 0 a TimeThread posts a tick each second to handler,
 * which decrements the displayed time and, at zero, closes sign-up or refetches. The sign-up
 * buttons open a dialog that sends the apply request.
 */
package com.tornemex.friend.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.carbs.android.library.MDDialog;

import com.alibaba.fastjson.JSONObject;
import com.tornemex.friend.GApp;
import com.tornemex.friend.R;
import com.tornemex.friend.base.BaseActivity;
import com.tornemex.friend.base.Response;
import com.tornemex.friend.callback.MyOnClickListener;
import com.tornemex.friend.entity.AudioEntity;
import com.tornemex.friend.feature.me.MyWalletActivity;
import com.tornemex.friend.modle.BaseCodeHasDataBean;
import com.tornemex.friend.modle.PromotionDetailModel;
import com.tornemex.friend.modle.PromotionReturnModel;
import com.tornemex.friend.protocol.AddActivityApplyNet;
import com.tornemex.friend.protocol.GetActivityInstantByIdNet;
import com.tornemex.friend.protocol.GetActivityReplyByIdNet;
import com.tornemex.friend.utils.JsonUtil;
import com.tornemex.friend.utils.NetWorkUtil;
import com.tornemex.friend.utils.StringUtils;
import com.tornemex.friend.utils.UIUtils;
import com.tornemex.friend.view.CommonSoundItemView;
import com.tornemex.friend.view.MyToast;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PromotionDetailActivity extends BaseActivity {
    @Bind(R.id.btn_back)
    TextView btnBack;
    @Bind(R.id.title)
    TextView title;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.img_head)
    CircleImageView imgHead;
    @Bind(R.id.tv_name)
    TextView tvName;
    @Bind(R.id.tv_state_title)
    TextView tvStateTitle;
    @Bind(R.id.tv_hours)
    TextView tvHours;
    @Bind(R.id.tv_minutes)
    TextView tvMinutes;
    @Bind(R.id.tv_seconds)
    TextView tvSeconds;
    @Bind(R.id.ll_time)
    LinearLayout llTime;
    @Bind(R.id.tv_end)
    TextView tvEnd;
    @Bind(R.id.tv_description)
    TextView tvDescription;
    @Bind(R.id.ll_promotion)
    LinearLayout llPromotion;
    @Bind(R.id.btn1)
    TextView btn1;
    @Bind(R.id.btn2)
    TextView btn2;
    @Bind(R.id.tv_time)
    TextView tvTime;
    @Bind(R.id.tv_address)
    TextView tvAddress;
    @Bind(R.id.img_head_select)
    CircleImageView imgHeadSelect;
    @Bind(R.id.tv_replay)
    TextView tvReplay;
    @Bind(R.id.tv_name_select)
    TextView tvNameSelect;
    @Bind(R.id.ll_head)
    LinearLayout llHead;
    @Bind(R.id.ll_head_select)
    LinearLayout llHeadSelect;
    @Bind(R.id.recording)
    CommonSoundItemView mRecording;
    @Bind(R.id.ll_replay)
    LinearLayout llReplay;
    @Bind(R.id.ivList)
    LinearLayout ivList;
    @Bind(R.id.ll_v)
    LinearLayout llV;
    @Bind(R.id.rl_count_down)
    RelativeLayout rlCountDown;
    /**
     * Activity id from the parameterId extra, sent as activityId by every request.
     */
    private String parameterId;
    /**
     * Set only by requestPromotionData; the tick handler and the sign-up dialog read it, so both
     * depend on the mode 0 path having loaded it first.
     */
    private PromotionDetailModel detailModel;
    /**
     * Milliseconds left until the start or end. It is set in setTimeCountDown, and the tick
     * handler sets it to -1 when the display reaches zero.
     */
    private long betweenTime = 0;
    /**
     * Set only in mode 1; onClick falls back to it when detailModel is null.
     */
    private PromotionReturnModel returnModel;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_promotion_detail;
    }

    @Override
    protected boolean onIsExit() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Defaults to 0, so a launch without the index extra shows mode 0.
        int type = getIntent().getIntExtra("index", 0);
        parameterId = getIntent().getStringExtra("parameterId");
        // Binding comes before init because init writes to the bound views at once.
        ButterKnife.bind(this);
        init(type);
    }


    /**
     * Any type other than 0 or 1 changes no view and sends no request.
     */
    private void init(int type) {
        if (type == 0) {//热门活动
            title.setText("热门活动");
            btn1.setVisibility(View.VISIBLE);
            btn2.setVisibility(View.VISIBLE);
            rlCountDown.setVisibility(View.VISIBLE);
            llHeadSelect.setVisibility(View.GONE);
            requestPromotionData();
        } else if (type == 1) {//活动现场
            title.setText("活动现场");
            btn1.setVisibility(View.INVISIBLE);
            btn2.setVisibility(View.INVISIBLE);
            // INVISIBLE rather than GONE keeps the space of the buttons and the countdown in the
            // layout.
            rlCountDown.setVisibility(View.INVISIBLE);
            llHeadSelect.setVisibility(View.VISIBLE);
            requestReturnData();
        }

    }

    /**
     * 热门活动数据
     */
    private void requestPromotionData() {
        showProgressDialog("加载中...");
        Map map = new HashMap();
        map.put("activityId", parameterId);
        JSONObject mainJson = NetWorkUtil.getInstance().getBaseJson(new JSONObject(map));
        GetActivityInstantByIdNet net = new GetActivityInstantByIdNet();
        try {
            Response response = net.loadData(mainJson);
            // The dialog is hidden on both the result path and the exception path, so it never
            // stays up after a failure.
            hideProgressDialog();
            // Code 1 is the failure code: its message is shown and the views keep what they had.
            // Any other code is parsed as a PromotionDetailModel.
            if (response.code == 1) {
                showToast(response.msg);
            } else {
                detailModel = JsonUtil.fromJson(response.data, PromotionDetailModel.class);
                setDetailView(detailModel);
            }
        } catch (Exception e) {
            hideProgressDialog();
            MyToast.error("程序错误");
            e.printStackTrace();
        }
    }

    /**
     * 活动现场数据
     */
    private void requestReturnData() {
        showProgressDialog("加载中...");
        Map map = new HashMap();
        map.put("activityId", parameterId);
        JSONObject mainJson = NetWorkUtil.getInstance().getBaseJson(new JSONObject(map));
        GetActivityReplyByIdNet net = new GetActivityReplyByIdNet();
        try {
            Response response = net.loadData(mainJson);
            hideProgressDialog();
            if (response.code == 1) {
                showToast(response.msg);
                // Unlike the mode 0 request, a failure here also closes the screen.
                finish();
            } else {
                returnModel = JsonUtil.fromJson(response.data, PromotionReturnModel.class);
                setReturnView(returnModel);
            }
        } catch (Exception e) {
            hideProgressDialog();
            MyToast.error(UIUtils.getString(R.string.request_error));
            e.printStackTrace();
        }
    }

    /**
     * 设置活动现场的数据
     *
     * @param model
     */
    private void setReturnView(PromotionReturnModel model) {
        // Fills the reply layout; the reply block is always made visible in this mode.
        tvTitle.setText(model.title);
        UIUtils.getPhoto(imgHead, model.userPhotoUrl);
        UIUtils.getPhoto(imgHeadSelect, model.applyUserPhotoUrl);
        // Prefixing with an empty string turns a null field into the text null instead of passing
        // null to setText.
        tvName.setText("" + model.uName);
        tvNameSelect.setText("" + model.applyUserName);
        tvDescription.setText("" + model.aDescription);
        tvReplay.setText("" + model.repContent);
        llReplay.setVisibility(View.VISIBLE);
        tvTime.setText("" + model.aStartTime);
        // Voice playback is shown only when a voice URL is present, and the entity is given
        // duration 0.
        if (!StringUtils.isEmpty(model.aVoice)) {
            llV.setVisibility(View.VISIBLE);
            AudioEntity entity = new AudioEntity();
            entity.setUrl(model.aVoice);
            entity.setDuration(0);
            mRecording.setSoundData(entity);
        } else {
            llV.setVisibility(View.GONE);
        }
        tvAddress.setText("" + model.aAddress);
        // Appends one image view per URL to ivList.
        generateListView(ivList, model.img);
    }

    /**
     * 设置热门活动的数据
     *
     * @param model
     */
    private void setDetailView(PromotionDetailModel model) {
        tvTitle.setText("" + model.title);
        UIUtils.getPhoto(imgHead, model.userPhotoUrl);
        tvName.setText("" + model.uName);
        tvDescription.setText("" + model.aDescription);
        generateListView(ivList, model.aPhotoUrl);
        tvTime.setText("" + model.aStartTime);
        if (!StringUtils.isEmpty(model.aVoice)) {
            llV.setVisibility(View.VISIBLE);
            AudioEntity entity = new AudioEntity();
            entity.setUrl(model.aVoice);
            entity.setDuration(0);
            mRecording.setSoundData(entity);
        } else {
            llV.setVisibility(View.GONE);
        }
        tvAddress.setText("" + model.aAddress);
        // The selected applicant is shown only when isSelected is 1.
        if (model.isSelected == 1) {
            llHeadSelect.setVisibility(View.VISIBLE);
            UIUtils.getPhoto(imgHeadSelect, model.applyUserPhotoUrl);
            tvNameSelect.setText("" + model.applyUserName);
        } else {
            llHeadSelect.setVisibility(View.GONE);
        }

        // The three state checks run in order, and each later match overwrites the labels: isApply
        // 1 with isEnd 1 shows the ended label, and isStatr 0 overrides both. None of them
        // re-enables the buttons.
        if (model.isApply == 1) {
            btn1.setText("已报名");
            btn2.setText("已报名");
            btn1.setEnabled(false);
            btn2.setEnabled(false);
        }

        if (model.isEnd == 1) {
            btn1.setText("已结束");
            btn2.setText("已结束");
            btn1.setEnabled(false);
            btn2.setEnabled(false);
        }

        if (model.isStatr == 0) {
            btn1.setText("未开始");
            btn2.setText("未开始");
            btn1.setEnabled(false);
            btn2.setEnabled(false);
        }
        // An ended promotion hides the countdown and starts no timer; otherwise the timer targets
        // the start time when isStatr is 0 and the end time otherwise.
        if (model.isEnd == 1) {
            rlCountDown.setVisibility(View.GONE);
        } else {
            rlCountDown.setVisibility(View.VISIBLE);
            setTimeCountDown(model.isStatr, model.statrTime, model.endTime, model.nowDate);
            if (model.isStatr == 0) {//未开始
                tvStateTitle.setText("抢位马上开始...");
                tvEnd.setText("距开始:");
            } else {//报名中
                tvStateTitle.setText("抢位中...");
                tvEnd.setText("距结束:");
            }
        }
    }

    /**
     * Times arrive as millisecond strings; an empty string counts as 0, and non-numeric text makes
     * Long.parseLong throw. Example: isStart 0, start 3723000 and now 0 give betweenTime 3723000
     * and a first display of 1, 2, 3, shown without zero padding until the first tick rewrites it.
     */
    private void setTimeCountDown(int isStart, String startTime1, String endtime1, String currTime1) {

        long startTime = 0;
        long endTime = 0;
        long currTime = 0;
        if (!StringUtils.isEmpty(startTime1)) {
            startTime = Long.parseLong(startTime1);
        }
        if (!StringUtils.isEmpty(endtime1)) {
            endTime = Long.parseLong(endtime1);
        }
        if (!StringUtils.isEmpty(currTime1)) {
            currTime = Long.parseLong(currTime1);
        }
        // An isStart outside 0 and 1 leaves betweenTime as it was, while timeGap still counts
        // toward the end time.
        if (isStart == 0) {
            betweenTime = startTime - currTime;
        } else if (isStart == 1) {
            betweenTime = endTime - currTime;
        }
        Map map = timeGap(isStart, startTime, endTime, currTime);
        tvHours.setText("" + map.get("hour"));
        tvMinutes.setText("" + map.get("min"));
        tvSeconds.setText("" + map.get("s"));
        // Each call starts a new thread without stopping an earlier one, so the refetch in the
        // tick handler clears the old flag before it calls requestPromotionData.
        thread = new TimeThread();
        thread.setFlag(true);
        new Thread(thread).start();
    }

    /**
     * The handler reloads these from the TextViews on each tick, so the display holds the real
     * state; the starting values survive only if the first parse fails.
     */
    int hours = 1;
    int minutes = 0;
    int seconds = 8;

    TimeThread thread;

    /**
     * Created while the activity is constructed on the main thread, so the no-argument constructor
     * ties it to the main looper and handleMessage may touch views.
     */
    public Handler handler = new Handler() {

        @Override
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);

            // arg1 0 is the only kind of message TimeThread sends.
            if (msg.arg1 == 0) {
                try {
                    // Reading the displayed text back means a padded value such as 09 parses to 9.
                    hours = Integer.parseInt(tvHours.getText().toString());
                    minutes = Integer.parseInt(tvMinutes.getText().toString());
                    seconds = Integer.parseInt(tvSeconds.getText().toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // The borrow chain turns 1:00:00 into 0:59:59 and 0:05:00 into 0:04:59; at 0:00:00
                // nothing changes.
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
                        }
                    }

                }
                // Reaching zero sets betweenTime to -1, the value the next block tests.
                if (hours == 0 && minutes == 0 && seconds == 0) {
                    betweenTime = -1;
                }
                if (betweenTime == -1) {
                    // When the countdown ran to the end time (isStatr 1), it stops the timer,
                    // hides the countdown and disables the buttons, then falls through to draw
                    // zeros.
                    if (detailModel.isStatr == 1) {
                        if (thread != null) {
                            thread.setFlag(false);
                        }
                        rlCountDown.setVisibility(View.GONE);
                        btn1.setEnabled(false);
                        btn2.setEnabled(false);
                    } else {
                        // Otherwise the start time was reached: this timer stops and the data is
                        // refetched, which runs setDetailView again and starts a new timer if the
                        // promotion has not ended. The return skips drawing zeros.
                        if (thread != null) {
                            thread.setFlag(false);
                        }
                        rlCountDown.setVisibility(View.VISIBLE);
                        btn1.setEnabled(false);
                        btn2.setEnabled(false);
                        requestPromotionData();
                        return;
                    }

                }
                tvHours.setText("" + hours);
                tvMinutes.setText("" + minutes);
                tvSeconds.setText("" + seconds);
                // Values under 10 get a leading zero, so 5 shows as 05.
                if (hours < 10) {
                    tvHours.setText("0" + hours);
                }
                if (minutes < 10) {
                    tvMinutes.setText("0" + minutes);
                }
                if (seconds < 10) {
                    tvSeconds.setText("0" + seconds);
                }
            }
        }
    };


    /**
     * Splits the gap into hours, minutes and seconds. Whole days are added to the hour, so a
     * 25-hour gap gives hour 25. Example: 90061000 ms gives hour 25, min 1, s 1. A past time gives negative
     * parts because division truncates toward zero.
     */
    private Map<String, Long> timeGap(int isStart, long startTime, long endTime, long curr_time) {

        // Mirrors setTimeCountDown: isStart 0 counts to the start time, and any other value counts
        // to the end time.
        Map map = new HashMap();
        long between = 0;
        if (isStart == 0) {
            between = (startTime - curr_time);
        } else {
            between = (endTime - curr_time);
        }
        Log.d("curr_time分", curr_time + "");
        Log.d("startTime分", startTime + "");
        Log.d("endTime分", endTime + "");
        // Each unit subtracts what the larger units already took, and ms is computed only for the
        // log line.
        long day = between / (24 * 60 * 60 * 1000);
        long hour = (between / (60 * 60 * 1000) - day * 24);
        long min = ((between / (60 * 1000)) - day * 24 * 60 - hour * 60);
        long s = (between / 1000 - day * 24 * 60 * 60 - hour * 60 * 60 - min * 60);
        long ms = (between - day * 24 * 60 * 60 * 1000 - hour * 60 * 60 * 1000 - min * 60 * 1000 - s * 1000);
        System.out.println(day + "天" + hour + "小时" + min + "分" + s
                + "秒" + ms + "毫秒");
        map.put("hour", day * 24 + hour);
        map.put("min", min);
        map.put("s", s);
        return map;
    }

    /**
     * Background ticker: while flag is true it sleeps one second and posts a tick to handler.
     * Clearing the flag ends the loop only after the current sleep, so one more tick can still
     * arrive.
     */
    private class TimeThread implements Runnable {
        private boolean flag = false;

        public boolean isFlag() {
            return flag;
        }

        public void setFlag(boolean flag) {
            this.flag = flag;
        }

        @Override
        public void run() {
            while (flag) {
                try {
                    Thread.sleep(1000);
                    android.os.Message msg = handler.obtainMessage();
                    msg.arg1 = 0;
                    handler.sendMessage(msg);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * The ids listed here match the views the binder gives debouncing listeners, and the switch
     * tells them apart by id.
     */
    @OnClick({R.id.btn_back, R.id.img_head_select, R.id.btn1, R.id.btn2, R.id.img_head})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.img_head_select:
                // Only one model is loaded per screen, so this check picks whichever mode ran.
                if (detailModel != null) {
                    jump2OtherDetail("" + detailModel.applyUserId);
                } else if (returnModel != null) {
                    jump2OtherDetail("" + returnModel.applyUserId);
                }
                break;
            case R.id.img_head:
                if (detailModel != null) {
                    jump2OtherDetail("" + detailModel.uId);
                } else if (returnModel != null) {
                    jump2OtherDetail("" + returnModel.uId);
                }
                break;
            // Both sign-up buttons open the same dialog.
            case R.id.btn1:
                signUp();
                break;
            case R.id.btn2:
                signUp();
                break;
        }
    }

    /**
     * 参与活动
     */
    private void signUp() {
        // Reads detailModel, so it needs the mode 0 data to be loaded; in mode 1 the buttons are
        // invisible and cannot be tapped.
        dialogShow(new String[]{"抢位需要" + detailModel.aTipCost + "元."}, "确定", "取消");
    }

    private void dialogShow(String[] arr,String btnMsg,String btnNext){
        new MDDialog.Builder(this)
                .setMessages(arr)
                .setTitle("温馨提示")
                .setPrimaryTextColor(UIUtils.getColor(R.color.main_yellow))
                .setNegativeButton(
                        btnNext,
                        null
                )
                .setPositiveButton(
                        btnMsg,
                        new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                // The request sends the activity id, the current user's id and the
                                // same cost shown in the dialog.
                                Map map = new HashMap<>();
                                map.put("activityId", "" + parameterId);
                                map.put("userId", GApp.mUserInfo.uId);
                                map.put("cost", "" + detailModel.aTipCost);
                                JSONObject mainJson = NetWorkUtil.getInstance().getBaseJson(new JSONObject(map));
                                AddActivityApplyNet net = new AddActivityApplyNet();
                                try {
                                    BaseCodeHasDataBean data = net.loadData(mainJson);
                                    // Code 0 is success. Any other code shows the server message
                                    // and opens the wallet screen with a top-up title, whatever
                                    // the cause.
                                    if (data.code == 0) {//成功
                                        MyToast.success("恭喜报名成功");
                                        btn1.setText("已报名");
                                        btn1.setEnabled(false);
                                        btn2.setText("已报名");
                                        btn2.setEnabled(false);
                                    } else {//失败
                                        MyToast.warn(data.msg);
                                        startActivity(new Intent(UIUtils.getContext(), MyWalletActivity.class).putExtra("titleStr", "充值"));
                                    }
                                } catch (Exception e) {
                                    MyToast.error(UIUtils.getString(R.string.request_error));
                                    e.printStackTrace();
                                }

                            }
                        }
                ).show();
    }

    /**
     * 跳转到他人主页
     *
     * @param oId
     */
    private void jump2OtherDetail(String oId) {
        Intent intent = new Intent(this, OtherMainPageActivity.class);

        // oId must be numeric text, because Integer.parseInt throws on anything else, including
        // the text null that the callers' concatenation makes from a null field.
        int tempId = Integer.parseInt(oId);
        intent.putExtra("oId", tempId);
        startActivity(intent);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes the screen directly and returns false, so the key is not passed to the
        // superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing the flag lets the timer loop end after its current sleep, and dropping the
        // reference keeps the tick handler's null checks from reaching this thread.
        if (thread != null) {
            thread.setFlag(false);
            thread = null;
        }

    }

    //动态生成图片控件并添加到view中
    private void generateListView(LinearLayout ll, List<String> list) {
        // list must be non-null, and an empty list adds nothing. Items are appended, not replaced,
        // and each click listener gets the whole list and the tapped index.
        LayoutInflater inflater = LayoutInflater.from(this);
        for (int i = 0; i < list.size(); i++) {
            String url = list.get(i);
            View view = inflater.inflate(R.layout.img_item, null);
            ImageView iv = (ImageView) view.findViewById(R.id.img);
            UIUtils.getPhoto(iv, url);
            ll.addView(view);
            iv.setOnClickListener(new MyOnClickListener(this, list, i));
        }
    }
}
