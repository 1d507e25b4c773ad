/*
 * Runs the settings screen: it shows and toggles a local voice switch and a server-side video chat
 * switch, opens the phone and password change screens, and logs the user out. Voice state lives in
 * GApp.voice and is saved to the "activity_setting" preferences on each toggle. Video state lives
 * in GApp.selfBean.isVideoChat and changes only after the server accepts the toggle. init only
 * reads these shared values to set the icons, so they must be set before the screen opens. Logout
 * clears the stored token preferences, removes the push alias, logs out of RongIM, posts a finish
 * event and closes this screen.
 */
package com.tornemex.friend.feature.me;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.tornemex.friend.GApp;
import com.tornemex.friend.R;
import com.tornemex.friend.base.BaseActivity;
import com.tornemex.friend.base.Response;
import com.tornemex.friend.feature.me.protocol.UpdateIsVideoChatNet;
import com.tornemex.friend.ui.activity.LoginActivity;
import com.tornemex.friend.utils.MessageEvent;
import com.tornemex.friend.utils.NetWorkUtil;
import com.tornemex.friend.utils.SystemHelper;
import com.tornemex.friend.utils.UIUtils;
import com.tornemex.friend.view.MyToast;
import com.umeng.message.PushAgent;
import com.umeng.message.UTrack;

import io.rong.imkit.RongIM;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class SettingActivity extends BaseActivity {
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.btn_voice)
    ImageView btnVoice;
    @Bind(R.id.btn_video)
    ImageView btnVideo;
    @Bind(R.id.tv_version)
    TextView tvVersion;
    @Bind(R.id.btn_logout)
    Button btnLogout;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_setting;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tvTitle.setText("设置");
        init();
    }

    private void init() {
        // A voice value of 0 shows the off icon, and any other value shows the on icon.
        if (GApp.voice == 0) {
            btnVoice.setImageResource(R.mipmap.off_icon);
        } else {
            btnVoice.setImageResource(R.mipmap.on_icon);
        }
        // The video icon maps the other way round: isVideoChat 1 shows the off icon and any other
        // value shows the on icon. setVideoOnClick keeps the same mapping.
        if(GApp.selfBean.isVideoChat==1){
            btnVideo.setImageResource(R.mipmap.off_icon);
        }else{
            btnVideo.setImageResource(R.mipmap.on_icon);
        }
        tvVersion.setText(SystemHelper.getAppVersionName(this));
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


    @OnClick({R.id.back, R.id.btn_voice, R.id.btn_video, R.id.btn_change_phone, R.id.btn_change_psd, R.id.btn_logout})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.btn_voice:
                setVoiceOnClick();
                break;
            case R.id.btn_video:
                setVideoOnClick();
                break;
            case R.id.btn_change_phone:
                Intent intentChangePhone = new Intent(SettingActivity.this, ChangePhoneActivity.class);
                startActivity(intentChangePhone);
                break;
            case R.id.btn_change_psd:
                Intent intentChangePsd = new Intent(SettingActivity.this, ChangePasswordActivity.class);
                startActivity(intentChangePsd);
                break;
            case R.id.btn_logout:
                // Disabled before logout so a second tap cannot start another logout; it is never
                // re-enabled because the screen finishes.
                btnLogout.setEnabled(false);
                logout();
                break;
        }
    }

    private void setVoiceOnClick() {
        // Toggles between 0 and 1; a stored value other than 0 is treated as on and becomes 0.
        if (GApp.voice == 0) {
            btnVoice.setImageResource(R.mipmap.on_icon);
            GApp.voice = 1;
        } else {
            btnVoice.setImageResource(R.mipmap.off_icon);
            GApp.voice = 0;
        }
        SharedPreferences mSharedPreferences = getSharedPreferences("activity_setting", MODE_PRIVATE);
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.putInt("voice", GApp.voice);
        // commit writes synchronously, so once it returns the saved voice value matches
        // GApp.voice.
        editor.commit();
    }

    /**
     * Sends only the base request with no parameters of its own, so the server decides the new
     * state. The local state and the icon flip only when the server answers with code 0.
     */
    private void setVideoOnClick(){
        Map<String, Object> map = new HashMap<String, Object>();
        JSONObject json = NetWorkUtil.getInstance().getBaseJson(new JSONObject(map));
        UpdateIsVideoChatNet net = new UpdateIsVideoChatNet();
        Response data;
        try {
            data = net.loadData(json);
            // A null response and any exception both show the same network error toast and leave
            // the switch unchanged.
            if(data==null){
                MyToast.error("网络错误");
            }else{
                // Any code other than 0 counts as a refusal here and shows the server's message.
                if(data.code!=0){
                    MyToast.warn(data.msg);
                }else{
                    if(GApp.selfBean.isVideoChat==1){
                        btnVideo.setImageResource(R.mipmap.on_icon);
                        GApp.selfBean.isVideoChat=0;
                    }else{
                        btnVideo.setImageResource(R.mipmap.off_icon);
                        GApp.selfBean.isVideoChat=1;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            MyToast.error("网络错误");
        }
    }

    private void logout() {
        SharedPreferences mySharedPreferences = getSharedPreferences("token", MODE_PRIVATE);
        SharedPreferences.Editor editor = mySharedPreferences.edit();
        editor.clear();
        editor.commit();
        // The login screen is opened from the alias removal callback whatever isSuccess is, so it
        // appears only when the push service answers.
        PushAgent.getInstance(UIUtils.getContext()).removeAlias(GApp.mUserInfo.uId, "userId", new UTrack.ICallBack() {
            @Override
            public void onMessage(boolean isSuccess, String info) {
                Intent loginIntent = new Intent(SettingActivity.this, LoginActivity.class);
                startActivity(loginIntent);
            }
        });
        RongIM.getInstance().logout();
        MessageEvent event = new MessageEvent();
        // isFinish true is carried to the EventBus subscribers, and each subscriber decides what
        // to do with it.
        event.isFinish = true;
        EventBus.getDefault().post(event);
        // finish runs straight away without waiting for the callback, so the login screen may be
        // started after this activity is already finishing.
        finish();
    }
}
