/*
 * Lets the signed-in user replace their phone number: it shows the current number, requests a
 * verification code for a newly entered number, and submits the number and code to the server. A
 * tap on the get-code text validates the number, swaps that text for a countdown label, starts a
 * worker thread counting down from 60 once a second, and sends the code request, whose sessionId
 * is kept for the submit. The worker and the main-thread handler share the volatile count and flag
 * fields. Clearing flag ends the loop, and the next handled message restores the get-code text.
 */
package com.tornemex.friend.feature.me;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.tornemex.friend.GApp;
import com.tornemex.friend.R;
import com.tornemex.friend.base.BaseActivity;
import com.tornemex.friend.comm.Constants;
import com.tornemex.friend.base.Response;
import com.tornemex.friend.feature.me.protocol.ReplaceMobileNet;
import com.tornemex.friend.modle.GetVerificationBean;
import com.tornemex.friend.protocol.GetVerificationNet;
import com.tornemex.friend.utils.JsonUtil;
import com.tornemex.friend.utils.NetWorkUtil;
import com.tornemex.friend.utils.PhoneFormatCheckUtils;
import com.tornemex.friend.utils.UIUtils;
import com.tornemex.friend.view.MyToast;

import java.util.HashMap;
import java.util.Map;

/**
 * 改变手机号界面
 *
 */
public class ChangePhoneActivity extends BaseActivity {

    @Bind(R.id.tv_phone)
    TextView tvPhone;
    @Bind(R.id.et_phone)
    EditText etPhone;
    @Bind(R.id.tv_getCode)
    TextView tvGetCode;
    @Bind(R.id.et_identifying_code)
    EditText etIdentifyingCode;
    @Bind(R.id.btn_submit)
    TextView btnSubmit;
    @Bind(R.id.tv_counter)
    TextView tvCounter;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    /**
     * Stays "1" until a code request succeeds; savePhone sends whatever is here, so submitting
     * without first requesting a code sends this default.
     */
    private String sessionId = "1";

    @Override
    public int getLayoutResId() {
        return R.layout.activity_change_phone;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    private void init() {
        tvTitle.setText("更改手机号");
        // String concatenation turns a null number into the text "null" instead of failing.
        tvPhone.setText(GApp.mUserInfo.uTelephone + "");
    }

    @OnClick({R.id.btn_submit, R.id.back, R.id.tv_getCode})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_submit:
                savePhone();
                break;
            case R.id.back:
                finish();
                break;
            case R.id.tv_getCode:
                String phone = etPhone.getText().toString().trim();
                if (!PhoneFormatCheckUtils.isPhoneLegal(phone)) {
                    MyToast.warn("请输入正确的手机号码!");
                } else {
                    tvCounter.setVisibility(View.VISIBLE);
                    tvGetCode.setVisibility(View.GONE);
                    // The TimeThread constructor sets flag and resets count to 60 before start, so
                    // every accepted tap restarts the countdown from 60.
                    timeThread = new Thread(new TimeThread());
                    timeThread.start();
                    //做请求验证码的网络请求
                    getCode();
                }
                break;
        }
    }

    /**
     * 获取验证码
     */
    private void getCode() {
        Map<String, Object> map = new HashMap<>();

        map.put("userName", etPhone.getText().toString().trim());
        map.put("type", Constants.CODE_TYPE_CHANGE_PHONE);

        JSONObject jsonObject = NetWorkUtil.getInstance().getBaseJson(new JSONObject(map));
        GetVerificationNet net = new GetVerificationNet();

        try {
            Response response = net.loadData(jsonObject);
            // Code 1 is the failure case; any other code is treated as success and its data is
            // parsed for the sessionId.
            if (response.code == 1) {
                showToast(response.msg + "");
                flag = false;//如果验证码请求失败就终止倒计时
            } else {
                GetVerificationBean bean = JsonUtil.fromJson(response.data, GetVerificationBean.class);
                sessionId = bean.sessionId;
            }
        } catch (Exception e) {
            // Clearing flag stops the countdown after its current sleep, and the message sent on
            // that pass restores the get-code text.
            flag = false;
            MyToast.warn(UIUtils.getString(R.string.parameter_error));
            e.printStackTrace();
        }
    }

    /**
     * 保存手机号
     */
    private void savePhone() {
        // The dialog is hidden on both the normal and the exception path below, so every outcome
        // dismisses it.
        showProgressDialog("网络请求中...");
        Map<String, Object> map = new HashMap<>();
        map.put("userId", GApp.mUserInfo.uId);
        map.put("mobile", etPhone.getText().toString().trim());
        map.put("sessionId", sessionId);
        map.put("code", etIdentifyingCode.getText().toString().trim());

        JSONObject jsonObject = NetWorkUtil.getInstance().getBaseJson(new JSONObject(map));
        ReplaceMobileNet net = new ReplaceMobileNet();
        try {
            Response response = net.loadData(jsonObject);
            hideProgressDialog();
            if (response.code == 1) {
                showToast(response.msg + "");
            } else {
                // Only on success is the shared user info updated, so init shows the new number
                // the next time this screen opens.
                GApp.mUserInfo.uTelephone = etPhone.getText().toString().trim();
                showToast("手机号修改成功！");
                finish();
            }
        } catch (Exception e) {
            hideProgressDialog();
            MyToast.warn(UIUtils.getString(R.string.parameter_error));
            e.printStackTrace();
        }
    }

    @Override
    protected boolean onIsExit() {
        return false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            // Back finishes the activity and returns false, so the key never reaches the base
            // class handling.
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        // flag is cleared and the thread interrupted so the loop ends. Removing pending messages
        // keeps the handler from touching views after destroy.
        flag = false;
        if (timeThread != null) {
            timeThread.interrupt();
        }
        handle.removeCallbacksAndMessages(null);
        super.onDestroy();
    }


    private volatile int count = 0;
    private volatile boolean flag = false;
    private Thread timeThread;
    /**
     * Created without a looper argument, so it uses the looper of the thread constructing the
     * activity (the main thread), and the countdown's view updates run there.
     */
    Handler handle = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Example: the first tick carries 59 and shows "59s". When count hits 0 the worker
            // clears flag first, so that message briefly sets "0s", then "60s", hides the label
            // and shows get-code again.
            tvCounter.setText(msg.arg1 + "s");
            if (!flag) {
                tvCounter.setText("60s");
                tvCounter.setVisibility(View.GONE);
                tvGetCode.setVisibility(View.VISIBLE);
            }
        }
    };

    class TimeThread implements Runnable {
        public TimeThread() {
            flag = true;
            count = 60;
        }

        @Override
        public void run() {
            try {
                // Each pass sleeps one second, decrements count and posts it. Starting from 60,
                // the loop posts 60 messages, 59 down to 0, and exits after the last.
                while (flag) {
                    Thread.sleep(1000);
                    count--;
                    if (count <= 0) {
                        flag = false;
                    }
                    Message msg = handle.obtainMessage();
                    msg.arg1 = count;
                    handle.sendMessage(msg);
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }
}
