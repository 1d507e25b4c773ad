/*
 * Second step of time picking. It receives the date and hour from ClockActivity, lets the user
 * pick minutes on a dial, and on confirm posts the assembled date-time string on the default
 * EventBus before closing. onCreate reads the extras and presets the labels, and initClock styles
 * the dial. onTClockTouchUp keeps the minute label in step with the dial, and onViewClicked builds
 * the final string from the hour extra and that label's text.
 */
package com.tornemex.friend.calendar;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.ScaleAnimation;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tornemex.friend.R;
import com.tornemex.friend.clock.MinuteClock;
import com.tornemex.friend.utils.MessageEvent;
import com.tornemex.friend.utils.UIUtils;
import com.tornemex.friend.view.MyToast;

import java.util.Date;

import org.feezu.liuli.timeselector.Utils.DateUtil;
import org.greenrobot.eventbus.EventBus;

/**
 * Description :选择分钟
 */

public class MinuteClockActivity extends FragmentActivity implements MinuteClock.ITLockListener {

    @Bind(R.id.tv_minute)
    TextView tvMinute;

    @Bind(R.id.tck)
    MinuteClock tClock;

    @Bind(R.id.tv_hour)
    TextView tvHour;
    /**
     * One scale animation, reused for each pulse of the minute label.
     */
    private ScaleAnimation sAnimation;
    /**
     * Hour text as received. From ClockActivity it is the dial hour, that hour plus 12, or "0",
     * and it goes into the result without padding.
     */
    private String hour;
    private CustomDate date;
    /**
     * When empty, confirm runs the 30-minute lead check and posts a two-argument event. Otherwise
     * it skips the check and sends the flag with the event.
     */
    private String flag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_minuteclock);
        ButterKnife.bind(this);

        date = (CustomDate) getIntent().getSerializableExtra("date");
        hour = getIntent().getStringExtra("hour");
        flag = getIntent().getStringExtra("flag");
        tvHour.setText(hour + ":");
        // Starts at 00 to match the dial preset of 0, so confirming without touching the dial
        // picks the full hour.
        tvMinute.setText("00");
        sAnimation = UIUtils.initScaleAnimation();

        initClock();
    }

    private void initClock() {
        tClock.setChooseUnm(0);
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

    @Override
    public void onTClockTouchUp(int clockNum) {
        sAnimation.cancel();
        // Only 0 and 5 get a leading zero, giving 00 and 05. Other values are written as they
        // come, so 10 shows as 10.
        if (clockNum == 0 || clockNum == 5) {
            tvMinute.setText("0" + clockNum);
        } else {
            tvMinute.setText(clockNum + "");
        }
        tvMinute.setAnimation(sAnimation);
        sAnimation.start();

    }


    @OnClick({R.id.tv_sure, R.id.tv_cancel, R.id.view_empty, R.id.ll_time, R.id.rl_bottom})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.view_empty:
                finish();
                overridePendingTransition(0, R.anim.a3);
                break;
            case R.id.tv_sure:
                // The minute is read back from the label, so the confirmed minute is whatever the
                // label currently shows.
                String minute = tvMinute.getText().toString().trim();

                String date_ = "";
                if (date != null) {
                    date_ = date.year + "-" + date.month + "-" + date.day + " " + hour + ":" + minute;
                    // Month and day are zero-padded as in ClockActivity: month 3, day 7, hour 15
                    // and minute 05 give -03-07 15:05.
                    if (date.month < 10 && date.day < 10) {
                        date_ = (date.year + "-0" + date.month + "-0" + date.day + " " + hour + ":" + minute);
                    } else if (date.month < 10 && date.day >= 10) {
                        date_ = (date.year + "-0" + date.month + "-" + date.day + " " + hour + ":" + minute);
                    } else if (date.month >= 10 && date.day < 10) {
                        date_ = (date.year + "-" + date.month + "-0" + date.day + " " + hour + ":" + minute);
                    }
                }
                Date d = DateUtil.parse(date_, "yyyy-MM-dd HH:mm");
                // A null parse result shows an error and keeps the screen open.
                if (d != null) {
                    if(TextUtils.isEmpty(flag)){
                        // 30 minutes is 1,800,000 ms, measured from the moment of the tap.
                        if ((d.getTime() - System.currentTimeMillis()) < (30 * 60 * 1000)) {
                            MyToast.warn("开始时间最少间隔30分钟!");
                            return;
                        }
                        EventBus.getDefault().post(new MessageEvent(date_, 0.0F));
                    }else{
                        EventBus.getDefault().post(new MessageEvent(date_, 0.0F, flag));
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
            // ll_time does nothing, and rl_bottom has no case, so taps on either have no effect.
            case R.id.ll_time:
                break;
        }
    }
}
