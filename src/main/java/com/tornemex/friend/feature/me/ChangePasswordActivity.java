/*
 * Lets the logged-in user set a new password, checked against a verification code requested for
 * the phone number stored on the user. Tapping get-code checks the number's format, then hides the
 * button behind a 60-second countdown that TimeThread drives through handle. It also requests a
 * code, and the reply's sessionId is kept for savePsd. Submitting sends the user id, the trimmed
 * new password, the sessionId and the typed code, and closes the screen on success. The volatile
 * flag is shared by the countdown thread, getCode and onDestroy. Clearing it stops the thread
 * after its current sleep and makes the handler bring the get-code button back.
 */
package com.tornemex.friend.feature.me;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.tornemex.friend.GApp;
import com.tornemex.friend.R;
import com.tornemex.friend.base.BaseActivity;
import com.tornemex.friend.comm.Constants;
import com.tornemex.friend.base.Response;
import com.tornemex.friend.feature.me.protocol.ReplacePasswordNet;
import com.tornemex.friend.modle.GetVerificationBean;
import com.tornemex.friend.protocol.GetVerificationNet;
import com.tornemex.friend.utils.JsonUtil;
import com.tornemex.friend.utils.NetWorkUtil;
import com.tornemex.friend.utils.PhoneFormatCheckUtils;
import com.tornemex.friend.utils.UIUtils;
import com.tornemex.friend.view.MyToast;

import java.util.HashMap;
import java.util.Map;

public class ChangePasswordActivity extends BaseActivity {
    @Bind(R.id.tv_phone)
    TextView tvPhone;
    @Bind(R.id.tv_getCode)
    TextView tvGetCode;
    /**
     * Replaced by the sessionId from a successful getCode. If no code was requested, savePsd sends
     * this starting value.
     */
    private String sessionId="1";
    @Bind(R.id.et_identifying_code)
    EditText etIdentifyingCode;
    @Bind(R.id.et_psd)
    EditText mPassword;
    @Bind(R.id.eye)
    ImageView mEye;
    @Bind(R.id.tv_counter)
    TextView tvCounter;
    @Bind(R.id.tv_title)
    TextView tvTitle;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_change_psd;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    private void init() {
        tvTitle.setText("更改密码");
        // The number is taken from the user info rather than typed, so the format check on
        // get-code checks the stored number.
        tvPhone.setText(GApp.mUserInfo.uTelephone+"");
    }

    @OnClick({R.id.back, R.id.tv_getCode, R.id.eye,R.id.btn_submit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_submit:
                savePsd();
                break;
            case R.id.back:
                finish();
                break;
            case R.id.tv_getCode:
                if (!PhoneFormatCheckUtils.isPhoneLegal(tvPhone.getText().toString().trim())) {
                    MyToast.warn("请输入正确的手机号码!");
                } else {
                    tvCounter.setVisibility(View.VISIBLE);
                    tvGetCode.setVisibility(View.GONE);
                    // The countdown starts before getCode. A failed request clears flag, which
                    // stops the thread and restores the button at the next tick.
                    new Thread(new TimeThread()).start();
                    getCode();
                }
                break;
            case R.id.eye:
                // When isEye is false the text is masked and icon_psd is shown; otherwise plain
                // text and eye2 are shown. Moving the selection puts the cursor at the end after
                // each switch.
                if (!isEye) {
                    mPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    mPassword.setSelection(mPassword.getText().length());
                    mEye.setImageDrawable(getResources().getDrawable(R.mipmap.icon_psd));
                    isEye = !isEye;
                } else {
                    isEye = !isEye;
                    mPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    mPassword.setSelection(mPassword.getText().toString().length());
                    mEye.setImageDrawable(getResources().getDrawable(R.mipmap.eye2));
                }
                break;
        }
    }

    @Override
    protected boolean onIsExit() {
        return false;
    }

    @Override
    protected void onDestroy() {
        // Ends the countdown thread after its current sleep.
        flag = false;
        super.onDestroy();
    }

    private void getCode(){
        Map<String, Object> map = new HashMap<>();
        map.put("userName",tvPhone.getText().toString().trim());
        map.put("type",Constants.CODE_TYPE_CHANGE_PASSWORD);
        JSONObject json = NetWorkUtil.getInstance().getBaseJson(new JSONObject(map));
        GetVerificationNet net = new GetVerificationNet();
        try {
            Response response = net.loadData(json);
            if (response.code == 1) {
                showToast(""+response.msg);
                // Clearing flag stops the countdown, and the next tick restores the get-code
                // button.
                flag = false;
            }else {
                GetVerificationBean bean = JsonUtil.fromJson(response.data, GetVerificationBean.class);
                // Only a successful reply replaces sessionId, which savePsd must send together
                // with the code.
                sessionId=bean.sessionId;
            }
        } catch (Exception e) {
            flag = false;
            MyToast.warn(UIUtils.getString(R.string.parameter_error));
            e.printStackTrace();
        }
    }

    private void savePsd(){
        // Every path (success, server error or exception) hides this dialog before showing its
        // toast.
        showProgressDialog("网络请求中...");
        Map<String, Object> map = new HashMap<>();
        map.put("userId",GApp.mUserInfo.uId);
        map.put("newPassword",mPassword.getText().toString().trim());
        map.put("sessionId",sessionId);
        map.put("code",etIdentifyingCode.getText().toString().trim());
        JSONObject json = NetWorkUtil.getInstance().getBaseJson(new JSONObject(map));
        ReplacePasswordNet net = new ReplacePasswordNet();
        try {
            Response response = net.loadData(json);
            hideProgressDialog();
            if (response.code == 1) {
                showToast(""+response.msg);
            }else {
                showToast("密码修改成功！");
                finish();
            }
        } catch (Exception e) {
            hideProgressDialog();
            MyToast.warn(UIUtils.getString(R.string.parameter_error));
            e.printStackTrace();
        }
    }
    /**
     * 布尔变量的值主要用于控制输入框的右侧图标是睁眼还是闭眼
     */
    boolean isEye;

    /**
     * The seconds left. Only TimeThread changes it, after its constructor sets it to 60.
     */
    private int count = 0;
    /**
     * Volatile because TimeThread reads it in its loop while the main thread clears it from
     * getCode and onDestroy.
     */
    private volatile boolean flag = false;

    /**
     * Shows the remaining seconds. Once flag is false or the count reaches 0 it resets the text to
     * "60s" and swaps back to the get-code button. The null checks skip ticks that arrive after the
     * views are unbound.
     */
    Handler handle = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (tvCounter != null && tvGetCode != null) {
                tvCounter.setText(msg.arg1 + "s");
                if (!flag || msg.arg1 <= 0) {
                    tvCounter.setText("60s");
                    tvCounter.setVisibility(View.GONE);
                    tvGetCode.setVisibility(View.VISIBLE);
                }
            }
        }
    };

    /**
     * Each new instance resets flag and count in its constructor, which runs on the main thread
     * before the thread starts.
     */
    class TimeThread implements Runnable {
        public TimeThread() {
            flag = true;
            count = 60;
        }

        @Override
        public void run() {
            try {
                while (flag) {
                    // Ticks arrive once a second with arg1 from 59 down to 0. Sending 0 also ends
                    // the loop, and the handler restores the button.
                    Thread.sleep(1000); // sleep 1000ms
                    count--;
                    Message msg = handle.obtainMessage();
                    msg.arg1 = count;
                    handle.sendMessage(msg);
                    if (count <= 0) {
                        flag = false;
                    }
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key closes the screen with no result set, like the back arrow.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }
}
