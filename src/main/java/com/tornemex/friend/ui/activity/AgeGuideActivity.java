/*
 * Collects a birth year and month in a wheel picker and saves it as the user's birthday, moving on
 * only when the save succeeds; skip leaves at once. onViewClicked builds and shows the picker. The
 * picker's callback formats the date and calls saveBirthday, which sends the request on a worker
 * thread and returns to the UI thread to navigate or show an error.
 */
package com.tornemex.friend.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.bigkoo.pickerview.TimePickerView;
import com.tornemex.friend.GApp;
import com.tornemex.friend.R;
import com.tornemex.friend.base.BaseActivity;
import com.tornemex.friend.base.Response;
import com.tornemex.friend.feature.me.protocol.UpdateUserInfoNet;
import com.tornemex.friend.utils.NetWorkUtil;
import com.tornemex.friend.utils.UIUtils;
import com.tornemex.friend.view.MyToast;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * Last onboarding step: the user picks a birth year and month, which is saved as "yyyy-MM" like
 * MeEditActivity does. Code 0 moves on to FinishGuideActivity; skip goes to MainActivity.
 */
public class AgeGuideActivity extends BaseActivity {

    @Bind(R.id.tv_text)
    TextView tvText;
    @Bind(R.id.tv_next)
    TextView tvNext;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_guidestep;
    }

    @Override
    protected void initData() {
        tvText.setText("你的生日是？");
        tvNext.setText("选择生日");
    }

    /**
     * Skip and next share this handler, and the early return keeps skip from also opening the
     * picker.
     */
    @OnClick({R.id.tv_skip, R.id.tv_next})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.tv_skip) {
            startActivity(new Intent(this, MainActivity.class));
            finish();
            return;
        }
        // Calendar.set keeps the current time of day, and months are zero-based, so (1960, 0, 1)
        // is 1 January 1960, the earliest date the picker allows.
        Calendar startDate = Calendar.getInstance();
        startDate.set(1960, 0, 1);
        Calendar defaultDate = Calendar.getInstance();
        // The picker opens on January 1988.
        defaultDate.set(1988, 0, 1);
        // setType shows only the year and month wheels, and the range ends at the current time, so
        // a future month cannot be chosen.
        TimePickerView pvTime = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // Only year and month are kept: picking March 1990 gives "1990-03".
                saveBirthday(new SimpleDateFormat("yyyy-MM").format(date));
            }
        }).setTitleText("选择生日").setType(new boolean[]{true, true, false, false, false, false})
                .setDate(defaultDate).setRangDate(startDate, Calendar.getInstance())
                .setLabel("年", "月", "日", "时", "分", "秒").build();
        pvTime.show();
    }

    private void saveBirthday(String birthday) {
        Map<String, Object> map = new HashMap<>();
        map.put("userId", GApp.mUserInfo.uId);
        map.put("birthday", birthday);
        // The map becomes a JSONObject that goes through NetWorkUtil's getBaseJson before it is
        // sent.
        final JSONObject json = NetWorkUtil.getInstance().getBaseJson(new JSONObject(map));
        // The blocking call runs off the UI thread. Any exception leaves data null, and the UI
        // step treats null as a request error.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Response data = null;
                try {
                    data = new UpdateUserInfoNet().loadData(json);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                final Response result = data;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Only code 0 counts as success here. The user then goes to
                        // FinishGuideActivity and this screen closes. On any other result the user
                        // stays and can pick again.
                        if (result != null && result.code == 0) {
                            startActivity(new Intent(AgeGuideActivity.this, FinishGuideActivity.class));
                            finish();
                        } else {
                            // A null result shows the generic request_error string; otherwise the
                            // server's msg is shown.
                            MyToast.error(result == null ? UIUtils.getString(R.string.request_error) : result.msg);
                        }
                    }
                });
            }
        }).start();
    }

    @Override
    protected boolean onIsExit() {
        return false;
    }
}
