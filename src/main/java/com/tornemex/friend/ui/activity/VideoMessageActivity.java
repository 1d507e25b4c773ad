/*
 * Shows a dialog-style screen offering a paid video chat with the user passed in the "bean" intent
 * extra, displaying that user's avatar and the starting and per-minute prices. Each onResume
 * refreshes the caller's coin balance into GApp.selfBean, and the next-click handler compares that
 * balance with the starting price. With enough coins, proceeding sends the typed message to the
 * other user and then opens a video call through RongCallKit. Otherwise it warns and, two seconds
 * later, opens LebiActivity.
 */
package com.tornemex.friend.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.tornemex.friend.GApp;
import com.tornemex.friend.R;
import com.tornemex.friend.feature.me.model.AccountModel;
import com.tornemex.friend.feature.me.protocol.GetAccountInfoNet;
import com.tornemex.friend.feature.me.protocol.SendMessageNet;
import com.tornemex.friend.modle.BaseCodeDataBean;
import com.tornemex.friend.modle.VideoChatListBean;
import com.tornemex.friend.utils.JsonUtil;
import com.tornemex.friend.utils.NetWorkUtil;
import com.tornemex.friend.utils.UIUtils;
import com.tornemex.friend.view.MyToast;

import de.hdodenhof.circleimageview.CircleImageView;

import io.rong.callkit.RongCallKit;

import java.util.HashMap;
import java.util.Map;

/**
 * 视频聊天主动发消息弹框页面
 */

public class VideoMessageActivity extends FragmentActivity {
    @Bind(R.id.civ_ava)
    CircleImageView civAva;
    @Bind(R.id.tv_message1)
    TextView tvMessage1;
    @Bind(R.id.tv_message2)
    TextView tvMessage2;
    @Bind(R.id.et_content)
    EditText etContent;

    /**
     * The other user's entry from the intent. The extra must be present, because onCreate and each
     * click dereference it.
     */
    private VideoChatListBean bean;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_message);
        ButterKnife.bind(this);
        bean = (VideoChatListBean) getIntent().getSerializableExtra("bean");
        UIUtils.getPhoto(civAva, bean.getUserPhotoUrl());
        tvMessage1.setText("亲，此项需先预付"+bean.getStartPrice()+"乐币视频2分钟");
        tvMessage2.setText("后续每分钟收费"+bean.getUnitPrice()+"乐币");
        initStatusBar();
    }

    /**
     * On API 21 and above, the status bar is made transparent and the layout is drawn beneath it.
     * On 19 and 20, which lack setStatusBarColor, the translucent-status flag is used instead.
     * Below 19 nothing changes.
     */
    private void initStatusBar() {
        Window window = getWindow();
        if (Build.VERSION.SDK_INT >= 21) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            window.setStatusBarColor(Color.TRANSPARENT);
        } else if (Build.VERSION.SDK_INT >= 19) {
            /**透明状态栏*/
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so coming back from LebiActivity refreshes the balance before the
        // next check.
        accountRequest();
    }

    private void accountRequest(){
        Map<String, Object> map = new HashMap<String, Object>();
        // The request is keyed by the signed-in user's id, so GApp.mUserInfo must be set before
        // this screen opens.
        map.put("userId", GApp.mUserInfo.uId);
        JSONObject object = new JSONObject(map);
        JSONObject jsonObject = NetWorkUtil.getInstance().getBaseJson(object);
        GetAccountInfoNet accountInfoNet = new GetAccountInfoNet();
        try {
            AccountModel responseData = accountInfoNet.loadData(jsonObject);
            // code 1 means failure here, as in the other requests, and the stored balance is left
            // unchanged.
            if (responseData.code == 1) {
                MyToast.warn(responseData.msg);
            } else {
                AccountModel bean = JsonUtil.fromJson(responseData.data,AccountModel.class);
                if(bean != null){
                    // Only the coin count is copied into the shared selfBean, which onViewClicked
                    // reads.
                    GApp.selfBean.virtualCoin = bean.virtualCoin;
                }
            }
        } catch (Exception e) {
            MyToast.warn("网络错误");
            e.printStackTrace();
        }
    }
    @OnClick({R.id.ll_close, R.id.ll_next})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_close:
                finish();
                break;
            case R.id.ll_next:
                int virtualCoin = GApp.selfBean.virtualCoin;
                // Example: with a balance of 5 and a starting price of 10, the warning shows and
                // LebiActivity opens two seconds later with flag 1. Neither the message nor the
                // call is sent.
                if(virtualCoin < bean.getStartPrice()){
                    MyToast.warn("余额不足，邀请快聊需要"+bean.getStartPrice()+"乐币");
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            startActivity(new Intent(VideoMessageActivity.this,LebiActivity.class).putExtra("flag",1));
                        }
                    },2000);
                    return;
                }
                // The message request finishes before the call starts. A failure only shows a
                // warning and does not stop the call.
                sendMessage();
                // The call takes both prices and the other user's id from bean, with video as the
                // media type.
                RongCallKit.startSingleCall(this, bean.getStartPrice(), bean.getUnitPrice(),bean.getUId(), RongCallKit.CallMediaType.CALL_MEDIA_TYPE_VIDEO);
                break;
        }
    }
    private void sendMessage(){
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("launchUserId", GApp.mUserInfo.uId);
        map.put("receiveUserId", bean.getUId());
        // The content is trimmed, so a blank input is sent as an empty string.
        map.put("content", etContent.getText().toString().trim());
        JSONObject object = new JSONObject(map);
        JSONObject jsonObject = NetWorkUtil.getInstance().getBaseJson(object);
        SendMessageNet sendMessageNet = new SendMessageNet();
        try {
            BaseCodeDataBean responseData = sendMessageNet.loadData(jsonObject);
            if (responseData.code == 1) {
                MyToast.warn("消息发送失败！");

            }
        } catch (Exception e) {
            MyToast.warn("网络错误！");
            e.printStackTrace();
        }
    }
}
