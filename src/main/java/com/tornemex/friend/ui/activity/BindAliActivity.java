/*
 * Screen for linking or unlinking an Alipay account. onCreate reads the boolean extra "isBind" and
 * from it sets the title and which of two layouts is visible; in the bound case it also shows the
 * nickname from GApp.selfBean. A tap on back finishes, on unbind opens UnbindAliActivity, and on
 * the bind row starts authAlipay. authAlipay fetches an auth string from the server and hands it
 * to AlipayUtils; a successful result passes the returned auth code to getAlipayInfo for a second
 * request. Both requests build their body through NetWorkUtil's base JSON, and any exception
 * becomes a toast.
 */
package com.tornemex.friend.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.tornemex.friend.GApp;
import com.tornemex.friend.R;
import com.tornemex.friend.alipay.AlipayUtils;
import com.tornemex.friend.alipay.AuthResult;
import com.tornemex.friend.base.BaseActivity;
import com.tornemex.friend.base.Response;
import com.tornemex.friend.feature.me.protocol.AlipayAuthNet;
import com.tornemex.friend.feature.me.protocol.AlipayAuthRedirectNet;
import com.tornemex.friend.utils.NetWorkUtil;
import com.tornemex.friend.view.MyToast;

import java.util.HashMap;
import java.util.Map;

/**
 * 绑定支付宝界面
 */

public class BindAliActivity extends BaseActivity {
    /**
     * These four fields are filled by the generated binder during ButterKnife.bind and set to null
     * again by its unbind.
     */
    @Bind(R.id.tv_ali_account)
    TextView tvAliAccount;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.ll_has_bind)
    LinearLayout llHasBind;
    @Bind(R.id.ll_not_bind)
    LinearLayout llNotBind;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_bind_ali;
    }

    @Override
    protected boolean onIsExit() {
        return false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key closes only this screen and returns false without passing the event to the
        // base class.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding must happen before the fields below are read, or they are still null.
        ButterKnife.bind(this);
        // A missing extra defaults to false, which selects the bind state.
        boolean isBind = getIntent().getBooleanExtra("isBind", false);
        // When not bound, llHasBind is shown and llNotBind hidden; the bound case swaps them.
        if (!isBind) {
            tvTitle.setText("绑定支付宝");
            llHasBind.setVisibility(View.VISIBLE);
            llNotBind.setVisibility(View.GONE);
        } else {
            tvTitle.setText("解绑支付宝");
            llHasBind.setVisibility(View.GONE);
            llNotBind.setVisibility(View.VISIBLE);
            tvAliAccount.setText(GApp.selfBean.aliNickName);
        }

    }

    // 点击事件
    @OnClick({R.id.back, R.id.tv_unbind, R.id.rl_bind_ali})
    public void onViewClicked(View view) {
        // The binder wires all three ids to this one method, so the view id decides the action.
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.tv_unbind:
                startActivity(new Intent(this, UnbindAliActivity.class));
                break;
            case R.id.rl_bind_ali:
                authAlipay();
                break;
        }
    }

    /**
     * 获取授权登录信息
     */
    private void authAlipay() {
        Map<String, Object> map = new HashMap<>();
        // The empty map gives an empty JSONObject, which getBaseJson turns into the request body.
        JSONObject jsonObject = NetWorkUtil.getInstance().getBaseJson(new JSONObject(map));
        AlipayAuthNet net = new AlipayAuthNet();
        try {
            Response response = net.loadData(jsonObject);
            // A code of 1 shows the server message as a warning; any other code counts as success,
            // and its data string is used as the authorization info.
            if (response.code == 1) {
                MyToast.warn(response.msg);
            } else {
                String authAlipayString = response.data;
                // The listener runs when AlipayUtils reports the outcome. Only a result status
                // equal to "9000" shows the success toast and starts the second request; any other
                // status shows the memo text instead.
                AlipayUtils.authAlipay(this, authAlipayString, new AlipayUtils.AuthAlipayListener() {
                    @Override
                    public void authAlipayResult(AuthResult authResult) {
                        // 调用接口提供的authCode去获取用户信息
                        if ("9000".equals(authResult.getResultStatus())) {
                            MyToast.success("授权成功！");
                            getAlipayInfo(authResult.getAuthCode());
                        } else {
                            MyToast.warn(authResult.getMemo());
                        }
                    }
                });
            }

        } catch (Exception e) {
            // Any exception from the request or from the hand-off to AlipayUtils ends in the
            // generic network-error toast.
            MyToast.warn("网络错误");
            e.printStackTrace();
        }
    }

    /**
     * 获取支付宝账号信息
     *
     * @param authCode 授权码
     */
    private void getAlipayInfo(String authCode) {
        Map<String, Object> map = new HashMap<>();
        // The auth code from the successful authorization is the only parameter added before the
        // base JSON is built.
        map.put("authCode", authCode);
        JSONObject jsonObject = NetWorkUtil.getInstance().getBaseJson(new JSONObject(map));
        AlipayAuthRedirectNet net = new AlipayAuthRedirectNet();
        try {
            Response response = net.loadData(jsonObject);
            // The same code-1 rule applies; on success the returned data is only written to the
            // log, and nothing on screen changes.
            if (response.code == 1) {
                MyToast.warn(response.msg);
            } else {
                String data = response.data;
                Log.e("AlipayAuthRedirectNet", data);
            }
        } catch (Exception e) {
            MyToast.warn("网络错误");
            e.printStackTrace();
        }
    }
}
