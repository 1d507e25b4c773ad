/*
 * Drives the screen for unbinding the payment account. Tapping the get-code view swaps it for a
 * countdown label, starts a background ticker thread and requests a verification code of type "2".
 * The ticker thread and the main-thread Handler share count and flag. The thread decrements count
 * once a second and posts it, and the Handler shows it. The Handler restores the get-code view
 * once the count reaches zero or flag is cleared. A failed code request or onDestroy clears flag,
 * which ends the countdown early.
 */
package com.tornemex.friend.ui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.tornemex.friend.R;
import com.tornemex.friend.base.BaseActivity;
import com.tornemex.friend.base.Response;
import com.tornemex.friend.modle.GetVerificationBean;
import com.tornemex.friend.protocol.GetVerificationNet;
import com.tornemex.friend.utils.JsonUtil;
import com.tornemex.friend.utils.NetWorkUtil;
import com.tornemex.friend.utils.UIUtils;
import com.tornemex.friend.view.MyToast;

import java.util.HashMap;
import java.util.Map;

/**
 * 解绑支付宝页面
 *
 */

public class UnbindAliActivity extends BaseActivity {

    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.tv_message)
    TextView tvMessage;
    @Bind(R.id.tv_getCode)
    TextView tvGetCode;
    @Bind(R.id.tv_counter)
    TextView tvCounter;

    /**
     * Seconds left in the countdown, written only by the ticker thread and copied into each
     * message's arg1, which is what the Handler displays.
     */
    private int count = 0;
    /**
     * volatile so that a false written on the main thread is seen by the ticker loop; it is true
     * only while a countdown runs.
     */
    private volatile boolean flag = false;
    private class TimeThread implements Runnable {
        /**
         * Constructing the runnable on the main thread resets the countdown to 60 before the
         * thread starts.
         */
        public TimeThread() {
            flag = true;
            count = 60;
        }
        @Override
        public void run() {
            try {
                while (flag) {
                    Thread.sleep(1000); // 休眠一秒1000
                    count--; // 变量-1
                    Message msg = handle.obtainMessage();
                    msg.arg1 = count; // count给Message的arg1赋值
                    handle.sendMessage(msg);// 发送消息
                    // Trace: count starts at 60, the first message after one second carries 59,
                    // and the sixtieth carries 0, which ends the loop here. If flag was cleared
                    // during a sleep, one more tick is still posted before the loop exits, and
                    // that tick restores the button.
                    if (count <= 0) {
                        flag = false;
                    }
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    Handler handle = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(tvCounter!=null&&tvGetCode!=null){
                tvCounter.setText(msg.arg1 + "s");
                // A normal finish arrives as arg1 0, an early stop as !flag. Either way the label
                // is reset to 60s and hidden, ready for the next run.
                if (!flag || msg.arg1 <= 0) {
                    tvCounter.setText("60s");
                    tvCounter.setVisibility(View.GONE);
                    tvGetCode.setVisibility(View.VISIBLE);
                }
            }
        }
    };
    @Override
    public int getLayoutResId() {
        return R.layout.activity_unbind_ali;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if(keyCode == KeyEvent.KEYCODE_BACK){
           finish();
            // Back is consumed by closing the screen and is not passed on to the superclass.
            return false;
        }else {
            return super.onKeyDown(keyCode, event);
        }
    }
    @Override
    protected boolean onIsExit() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        tvTitle.setText("解除支付宝");
        tvMessage.setText("为了保证资金安全，需进行手机号码验证，验证码已发到您绑定的手机号码130*****0000");
    }
    @Override
    protected void onDestroy() {
        flag = false;
        // Clearing flag stops the ticker after its current sleep. Removing with a null token drops
        // every tick already queued.
        handle.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
    @OnClick({R.id.back, R.id.tv_getCode, R.id.tv_check})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.tv_getCode:
                // The counter replaces the get-code view before the request, so the view cannot be
                // tapped again while a countdown runs.
                tvCounter.setVisibility(View.VISIBLE);
                tvGetCode.setVisibility(View.GONE);
                new Thread(new TimeThread()).start();
                getCode();
                break;
            case R.id.tv_check:
                break;
        }
    }
    private void getCode(){
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("type", "2");
        JSONObject object = new JSONObject(map);
        JSONObject jsonObject = NetWorkUtil.getInstance().getBaseJson(object);
        GetVerificationNet verificationNet = new GetVerificationNet();
        Response responseData;
        try {

            responseData = verificationNet.loadData(jsonObject);
            // code 1 is treated as failure: the server message is shown and flag is cleared, so
            // the get-code view returns on the next tick.
            if (responseData.code == 1) {
                MyToast.warn(responseData.msg);
                flag = false;
            } else {
                GetVerificationBean bean = JsonUtil.fromJson(responseData.data,GetVerificationBean.class);
                if(bean != null){
                    String sessionId = bean.sessionId;
                }
            }
        } catch (Exception e) {
            MyToast.warn(UIUtils.getString(R.string.parameter_error));
            e.printStackTrace();
        }
    }
}
