package com.tornemex.friend.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.lzy.okgo.utils.HttpUtils;
import com.tornemex.friend.GApp;
import com.tornemex.friend.R;
import com.tornemex.friend.base.BaseFragment;
import com.tornemex.friend.comm.Constants;
import com.tornemex.friend.base.Response;
import com.tornemex.friend.modle.BaseCodeDataBean;
import com.tornemex.friend.modle.GetVerificationBean;
import com.tornemex.friend.modle.LoginBean;
import com.tornemex.friend.modle.TokenBean;
import com.tornemex.friend.modle.UserInfoBean;
import com.tornemex.friend.protocol.GetTokenNet;
import com.tornemex.friend.protocol.GetVerificationNet;
import com.tornemex.friend.protocol.LoginNet;
import com.tornemex.friend.ui.activity.MainActivity;
import com.tornemex.friend.ui.activity.RegisterActivity;
import com.tornemex.friend.utils.JsonUtil;
import com.tornemex.friend.utils.MessageEvent;
import com.tornemex.friend.utils.NetWorkUtil;
import com.tornemex.friend.utils.PhoneFormatCheckUtils;
import com.tornemex.friend.utils.UIUtils;
import com.tornemex.friend.utils.UmengEventUtils;
import com.tornemex.friend.view.MyToast;
import com.umeng.message.PushAgent;
import com.umeng.message.UTrack;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Map;

import me.leefeng.promptlibrary.PromptDialog;

import org.greenrobot.eventbus.EventBus;

/**
 * <p>Description:验证码登录 </p>
 * @﻿className VerifyLoginFragment
 *
 */

public class VerifyLoginFragment extends BaseFragment implements View.OnClickListener {

    @Bind(R.id.iv_login_username_icon)
    ImageView mIvLoginUsernameIcon;
    @Bind(R.id.ll_btn)
    LinearLayout mLlBtn;
    @Bind(R.id.register)
    TextView mRegister;
    @Bind(R.id.et_phone)
    EditText etPhone;
    @Bind(R.id.btn_getcode)
    TextView btnGetcode;
    @Bind(R.id.uLogiName)
    LinearLayout uLogiName;
    @Bind(R.id.iv_login_pwd_icon)
    ImageView ivLoginPwdIcon;
    @Bind(R.id.et_code)
    EditText etCode;
    @Bind(R.id.iv_login_pwd_del)
    ImageView ivLoginPwdDel;
    @Bind(R.id.uLogiPwd)
    LinearLayout uLogiPwd;
    @Bind(R.id.btn_login)
    TextView btnLogin;

    private boolean ISFINISH;
    private String mToken;
    private CountDownTimer countDownTimer;
    private PromptDialog mPromptDialog;


    private String sessionId = "1";//正常获取验证码返回的sessionId


    @Override
    public int getLayoutResId() {
        return R.layout.verify_login_fragment;
    }

    @Override
    protected void init() {
        listener();
        mLlBtn.setActivated(false);
        mLlBtn.setEnabled(false);
        mLlBtn.setOnClickListener(this);
        super.init();
    }


    private void listener() {

        etCode.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {

                if (hasFocus) {
                    MessageEvent event = new MessageEvent();
                    event.ISHIDE = true;
                    EventBus.getDefault().post(event);
                } else {
                    MessageEvent event = new MessageEvent();
                    event.ISHIDE = false;
                    EventBus.getDefault().post(event);
                }
            }
        });

        etCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String code = s.toString();

                if (code.length() > 4) {
                    mLlBtn.setActivated(true);
                    mLlBtn.setEnabled(true);
                } else {
                    mLlBtn.setActivated(false);
                    mLlBtn.setEnabled(false);
                }
            }
        });

        mRegister.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ISFINISH = true;
                startActivity(new Intent(UIUtils.getContext(), RegisterActivity.class));
            }
        });


        btnGetcode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (PhoneFormatCheckUtils.isPhoneLegal(etPhone.getText().toString().trim())) {//手机号匹配
                    final SimpleDateFormat simpleDateFormat = new SimpleDateFormat("ss");
                    countDownTimer = new CountDownTimer(60 * 1000, 1000) {
                        @Override
                        public void onTick(long millisUntilFinished) {
                            if (btnGetcode != null) {
                                String format = simpleDateFormat.format(millisUntilFinished);
                                btnGetcode.setText(format + "s");
                                btnGetcode.setEnabled(false);
                            }
                        }

                        @Override
                        public void onFinish() {
                            if (btnGetcode != null) {
                                btnGetcode.setText(getResources().getString(R.string.getYz));
                                btnGetcode.setEnabled(true);
                            }
                        }
                    };
                    countDownTimer.start();//开启定时器
                    getCode();//获取验证码
                } else {
                    MyToast.warn("请输入正确的手机号码!");
                }

            }
        });
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }


    private void login() {

        Map<String, Object> request = new HashMap<String, Object>();
        request.put("userName", etPhone.getText().toString().trim());
        request.put("type", "0");
        request.put("sessionId", sessionId);
        request.put("code", etCode.getText().toString().trim());
        JSONObject send = new JSONObject(request);
        final JSONObject json = NetWorkUtil.getInstance().getBaseJson(send);

        final LoginNet net = new LoginNet();
        try {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        final LoginBean data = net.loadData(json);
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (data.data == null) {
                                    hideProgressDialog();
                                    MyToast.warn(UIUtils.getString(R.string.request_error));
                                    return;
                                }

                                if (data.code == 1) {
                                    MyToast.warn(data.msg);
                                    hideProgressDialog();
                                    return;
                                }

                                GApp.mUserInfo = new Gson().fromJson(data.data, UserInfoBean.class);

                                SharedPreferences preferences = getActivity().getSharedPreferences("token", Context.MODE_PRIVATE);
                                SharedPreferences.Editor editor = preferences.edit();
                                editor.putString("userinfo", data.data);
                                editor.putString("rytoken", getTokenNet());
                                editor.commit();
                            }
                        });

                    } catch (Exception e) {
                        e.printStackTrace();
                        HttpUtils.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                MyToast.warn(UIUtils.getString(R.string.login_error));
                            }
                        });
                    }
                }
            }).start();

        } catch (Exception e) {
            MyToast.warn(UIUtils.getString(R.string.login_error));
            e.printStackTrace();
        }
    }

    private void getCode() {

        Map<String, Object> request = new HashMap<String, Object>();
        request.put("userName", etPhone.getText().toString().trim());
        request.put("type", Constants.CODE_TYPE_LOGIN);
        JSONObject send = new JSONObject(request);
        JSONObject json = NetWorkUtil.getInstance().getBaseJson(send);

        GetVerificationNet net = new GetVerificationNet();
        try {
            Response response = net.loadData(json);

            if (response.code == 1) {
                MyToast.warn(response.msg);
                countDownTimer.cancel();
                if (btnGetcode != null) {
                    btnGetcode.setText(getResources().getString(R.string.getYz));
                    btnGetcode.setEnabled(true);
                }
                return;
            }

            GetVerificationBean getVbean = JsonUtil.fromJson(response.data, GetVerificationBean.class);
            sessionId = getVbean.sessionId;

        } catch (Exception e) {
            MyToast.warn(UIUtils.getString(R.string.parameter_error));
            e.printStackTrace();
        }
    }

    /**
     * <p>Description:连接融云 </p>
     *
     */
    private void connect(String token) {
        if (UIUtils.getContext().getApplicationInfo().packageName.equals(GApp.getCurProcessName(UIUtils.getContext()))) {
            /**
             * 建立与服务器的连接
             */
            RongIM.connect(token, new RongIMClient.ConnectCallback() {
                /**
                 * Token 错误
                 */
                @Override
                public void onTokenIncorrect() {
                    Log.d("VerifyLoginFragment", UIUtils.getString(R.string.request_error));
                }

                /**
                 * 连接融云成功
                 *
                 * @param userId 当前 token 对应的用户 id
                 */
                @Override
                public void onSuccess(String userId) {
                    startActivity(new Intent(UIUtils.getContext(), MainActivity.class));

                    UmengEventUtils.toLoginClick(getActivity(),GApp.mUserInfo.uId,GApp.mUserInfo.uTelephone);

                    PushAgent mPushAgent = PushAgent.getInstance(UIUtils.getContext());
                    mPushAgent.addAlias("" + GApp.mUserInfo.uId, "userId", new UTrack.ICallBack() {
                        @Override
                        public void onMessage(boolean isSuccess, String message) {
                        }
                    });

                    getActivity().finish();//结束当前的Activity
                }

                /**
                 * 连接融云失败
                 *
                 * @param errorCode 错误码
                 */
                @Override
                public void onError(RongIMClient.ErrorCode errorCode) {
                }
            });
        }
    }


    /**
     * <p>Description:获取聊天通讯Token </p>
     *
     */
    private String getTokenNet() {

        Map<String, Object> request = new HashMap<String, Object>();
        request.put("userId", GApp.mUserInfo.uId);
        request.put("type", "1");
        JSONObject send = new JSONObject(request);
        JSONObject json = NetWorkUtil.getInstance().getBaseJson(send);

        GetTokenNet net = new GetTokenNet();
        try {
            BaseCodeDataBean data = net.loadData(json);
            if (data == null)
                Log.d("VerifyLoginFragment", UIUtils.getString(R.string.request_error));

            if (data.data == null || data.code == 1)
                Log.d("VerifyLoginFragment", UIUtils.getString(R.string.request_error));

            Gson gson = new Gson();
            TokenBean tokenBean = gson.fromJson(data.data, TokenBean.class);
            mToken = tokenBean.token;

            connect(tokenBean.token);//连接融云
        } catch (Exception e) {
            MyToast.error(UIUtils.getString(R.string.request_error));
            e.printStackTrace();
        }

        return mToken;
    }

    @Override
    public void onClick(View v) {
        login();
    }
}
