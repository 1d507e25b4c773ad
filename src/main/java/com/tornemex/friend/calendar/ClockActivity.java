/*
 * Lets the user pick an hour on a twelve-hour dial for a date passed in the intent. The user
 * either confirms a suggested current time directly or hands the chosen hour on to
 * MinuteClockActivity. onCreate reads the date, noScroll and flag extras, then initClock shows the
 * suggested time and presets the dial. A touch on the dial records the hour, sets select and swaps
 * the suggestion for morning and evening choices; onViewClicked then acts on the tapped view. A
 * confirmed time is posted on the default EventBus as a MessageEvent, and the screen closes with
 * an exit animation.
 */
package com.tornemex.friend.calendar;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.ScaleAnimation;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tornemex.friend.R;
import com.tornemex.friend.clock.TClock;
import com.tornemex.friend.utils.MessageEvent;
import com.tornemex.friend.utils.UIUtils;
import com.tornemex.friend.view.MyToast;

import java.util.Date;

import org.feezu.liuli.timeselector.Utils.DateUtil;
import org.greenrobot.eventbus.EventBus;

/**
 * Description :选择小时
 */

public class ClockActivity extends FragmentActivity implements TClock.ITLockListener {

    @Bind(R.id.tv_current)
    TextView tvCurrent;
    @Bind(R.id.tv_morning)
    TextView tvMorning;
    @Bind(R.id.tv_evening)
    TextView tvEvening;
    @Bind(R.id.ll_select)
    LinearLayout llSelect;//上午下午

    @Bind(R.id.tck)
    TClock tClock;

    private ScaleAnimation sAnimation;
    /**
     * Hour last reported by the dial. It is read by the morning and evening taps, so it only holds
     * a chosen value once select is true.
     */
    private int clockNum;//选择中的时间
    private CustomDate date;
    /**
     * Set by the first dial touch and never reset. After any touch, confirm only warns, and the
     * user must choose morning or evening instead.
     */
    private boolean select;
    /**
     * When true, the suggestion is the present moment and confirm skips the 30-minute lead check.
     * When false, 31 minutes are added to the suggestion and the check applies.
     */
    private boolean noScroll;//非过去时间日期
    /**
     * Forwarded to MinuteClockActivity and attached to posted events. On the noScroll confirm
     * path, nothing is posted when it is empty.
     */
    private String flag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clock);
        ButterKnife.bind(this);
        // date may be null if the extra is absent; every click path that needs it checks for this
        // and shows an error instead.
        date = (CustomDate) getIntent().getSerializableExtra("date");
        noScroll = getIntent().getBooleanExtra("noScroll", false);
        flag = getIntent().getStringExtra("flag");
        initClock();
    }

    private void initClock() {

        long currentTime;
        //日期选择控件时间需要加上31分钟
        if(noScroll){
            currentTime = System.currentTimeMillis();
        }else{
            // Adds 31 minutes (1,860,000 ms), one more than the 30-minute minimum checked on
            // confirm. For example, at 14:45 the label reads 15:16.
            currentTime = System.currentTimeMillis() + 30 * 60 * 1000 + 60 * 1000;
        }
        String currentTimeText = DateUtil.format(new Date(currentTime), "HH:mm");
        tvCurrent.setText(currentTimeText);
        sAnimation = UIUtils.initScaleAnimation();
        tvCurrent.setAnimation(sAnimation);
        sAnimation.start();

        // The hour is parsed back from the formatted text. Hours 13 to 23 fold onto the dial by
        // subtracting 12, so 15 becomes 3, while 0 and 12 pass through unchanged.
        String[] split = currentTimeText.split(":");
        String hour = split[0];
        int clockHour = Integer.parseInt(hour);
        if (clockHour > 12) {//因为时钟是12小时，所以当前时间需要根据情况-12
            clockHour -= 12;
        }
        tClock.setChooseUnm(clockHour);

        tClock.setOnTLockListener(this);
        tClock.setShowPoint(false);
        tClock.setShowArc(false);
        tClock.setBigCircleColor(UIUtils.getColor(R.color.main_yellow));
        tClock.setBigCircleWidth(0);
        tClock.setSmallCircleColor(UIUtils.getColor(R.color.main_yellow));
        tClock.setSmallCircleRadius(5);
        tClock.setShowBigCircleShader(false);
        tClock.setNumRatio(0.85f);
    }

    /**
     * Called by the dial when a touch ends. It stores the hour, stops the pulse on the suggested
     * time and shows the two-choice row. For 3 the choices read 上午3:00 and 下午15:00. For 12 the
     * second choice is 当天0:00, which matches the hour 0 used by the evening tap.
     */
    @Override
    public void onTClockTouchUp(int clockNum) {
        this.clockNum = clockNum;
        sAnimation.cancel();
        select = true;
        tvCurrent.setVisibility(View.GONE);
        llSelect.setVisibility(View.VISIBLE);
        tvMorning.setText("上午" + clockNum + ":00");
        //判断是否时间为12
        if (clockNum == 12) {
            tvEvening.setText("当天0:00");
        } else {
            tvEvening.setText("下午" + (clockNum + 12) + ":00");
        }
        // One animation instance is attached to both labels and restarted, so they pulse together.
        tvMorning.setAnimation(sAnimation);
        tvEvening.setAnimation(sAnimation);
        sAnimation.start();

    }


    /**
     * view_empty, tv_cancel and a successful confirm all close the screen with the same exit
     * animation. ll_time and rl_bottom have no case, so taps on them have no effect.
     */
    @OnClick({R.id.tv_sure, R.id.tv_cancel, R.id.view_empty, R.id.tv_morning, R.id.tv_evening, R.id.ll_time, R.id.rl_bottom})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.view_empty:
                finish();
                overridePendingTransition(0, R.anim.a3);
                break;
            case R.id.tv_sure:
                // Once the dial has been touched, confirm refuses. It only accepts the untouched
                // suggestion held in tvCurrent.
                if (select) {
                    MyToast.warn("上午下午还是晚上？");
                    return;
                }

                if (date != null) {
                    String date_ = "";
                    date_ = (date.year + "-" + date.month + "-" + date.day + " " + tvCurrent.getText());
                    // Month and day are zero-padded for the yyyy-MM-dd pattern: month 3, day 7
                    // give -03-07, and month 11, day 7 give -11-07. When both are 10 or more, the
                    // string built on the line above is kept.
                    if (date.month < 10 && date.day < 10) {
                        date_ = (date.year + "-0" + date.month + "-0" + date.day + " " + tvCurrent.getText());
                    } else if (date.month < 10 && date.day >= 10) {
                        date_ = (date.year + "-0" + date.month + "-" + date.day + " " + tvCurrent.getText());
                    } else if (date.month >= 10 && date.day < 10) {
                        date_ = (date.year + "-" + date.month + "-0" + date.day + " " + tvCurrent.getText());
                    }
                    Date d = DateUtil.parse(date_, "yyyy-MM-dd HH:mm");
                    if (d != null) {
                        if(!noScroll){
                            // Rejects a start less than 30 minutes (1,800,000 ms) after the moment
                            // of the tap.
                            if ((d.getTime() - System.currentTimeMillis()) < (30 * 60 * 1000)) {
                                MyToast.warn("开始时间最少间隔30分钟!");
                                return;
                            }
                            EventBus.getDefault().post(new MessageEvent(date_, 0.0F));
                        }else{
                            // On the noScroll path the lead check is skipped, and an event is
                            // posted only when a flag is present. The screen closes either way.
                            if(!TextUtils.isEmpty(flag))
                            EventBus.getDefault().post(new MessageEvent(date_, 0.0F, flag));
                        }
                    } else {
                        MyToast.error("时间解析有误");
                        return;
                    }
                } else {
                    MyToast.error("时间选择有误");
                    return;
                }
                finish();
                overridePendingTransition(0, R.anim.a3);
                break;
            case R.id.tv_cancel:
                finish();
                overridePendingTransition(0, R.anim.a3);
                break;
            case R.id.tv_morning:
                if (date != null) {
                    // Builds the morning time from the unpadded month and day and the dial hour,
                    // for example month 3, day 7, hour 9 give -3-7 9:00. It then applies the same
                    // 30-minute check before moving on to minute selection.
                    Date tDate = DateUtil.parse(date.year + "-" + date.month + "-" + date.day + " " + clockNum + ":00", "yyyy-MM-dd HH:mm");
                    if (tDate != null) {
                        if ((tDate.getTime() - System.currentTimeMillis()) < (30 * 60 * 1000)) {
                            MyToast.warn("开始时间最少间隔30分钟!");
                            return;
                        }
                        // The hour goes over as a string, with flag and date, so the next screen
                        // can assemble the full time. Finishing here keeps this screen out of the
                        // back stack.
                        startActivity(new Intent(ClockActivity.this, MinuteClockActivity.class)
                                .putExtra("hour", clockNum + "").putExtra("flag", flag).putExtra("date", date));
                        finish();
                        overridePendingTransition(R.anim.a5, 0);
                    } else {
                        MyToast.error("时间解析有误");
                    }
                } else {
                    MyToast.error("时间选择有误");
                }
                break;
            case R.id.tv_evening:
                if (date != null) {
                    String hour = "";
                    // Evening adds 12 to the dial hour, so 3 becomes 15. 12 maps to hour 0, the
                    // start of the chosen date, not noon.
                    if (clockNum == 12) {
                        hour = "0";
                    } else {
                        hour = (clockNum + 12) + "";
                    }
                    Date tDate = DateUtil.parse(date.year + "-" + date.month + "-" + date.day + " " + hour + ":00", "yyyy-MM-dd HH:mm");
                    if (tDate != null) {
                        if ((tDate.getTime() - System.currentTimeMillis()) < (30 * 60 * 1000)) {
                            MyToast.warn("开始时间最少间隔30分钟!");
                            return;
                        }
                        startActivity(new Intent(ClockActivity.this, MinuteClockActivity.class)
                                .putExtra("hour", hour).putExtra("flag", flag).putExtra("date", date));
                        finish();
                        overridePendingTransition(R.anim.a5, 0);
                    } else {
                        MyToast.error("时间解析有误");
                    }
                } else {
                    MyToast.error("时间选择有误");
                }
                break;

        }
    }
}
