/*
 * Runs the login screen. The typed password's length decides whether the login button is enabled.
 * Pressing the button sends the trimmed user name and password to a login request on a worker
 * thread. On a success code, the returned user info goes into GApp.mUserInfo and the "token"
 * shared preferences. A second request then fetches an IM token, which is passed to
 * RongIM.connect, and every connect callback opens MainActivity. Views are bound in onCreateView
 * and unbound in onDestroyView, and the listeners set in init rely on those bindings.
 */
package com.tornemex.friend.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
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
import com.tornemex.friend.GApp;
import com.tornemex.friend.R;
import com.tornemex.friend.base.BaseFragment;
import com.tornemex.friend.modle.BaseCodeDataBean;
import com.tornemex.friend.modle.LoginBean;
import com.tornemex.friend.modle.TokenBean;
import com.tornemex.friend.modle.UserInfoBean;
import com.tornemex.friend.protocol.GetTokenNet;
import com.tornemex.friend.protocol.LoginNet;
import com.tornemex.friend.ui.activity.MainActivity;
import com.tornemex.friend.ui.activity.RegisterActivity;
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

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class LoginFragment extends BaseFragment {

    @Bind(R.id.userName)
    EditText mUserName;
    @Bind(R.id.password)
    EditText mPassword;
    @Bind(R.id.look_pwd)
    ImageView mLookPwd;
    @Bind(R.id.ll_btn)
    LinearLayout mLlBtn;
    @Bind(R.id.tv_forget_pwd)
    TextView mTvForgetPwd;
    @Bind(R.id.tv_register)
    TextView mTvRegister;
    @Bind(R.id.tv_login)
    TextView mTvLogin;
    /**
     * False makes the next tap on mLookPwd mask the password with the icon_psd image; true makes
     * it show the password with the eye2 image. It starts false.
     */
    private boolean isEye;
    /**
     * Set to true when the register link opens RegisterActivity.
     */
    private boolean ISFINISH;
    /**
     * Last IM token parsed by getTokenNet. It is also that method's return value after an
     * exception, so it then holds whatever an earlier call stored, or null.
     */
    private String mToken;

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_login;
    }

    /**
     * Needs the bound views. The login button starts disabled and not activated until the password
     * watcher in listener sees six or more characters.
     */
    @Override
    protected void init() {
        mTvLogin.clearFocus();
        mLlBtn.setEnabled(false);
        mLlBtn.setActivated(false);
        initView();
        listener();
    }

    /**
     * Wires the login button to login, the eye icon to the visibility toggle, and the register
     * link to RegisterActivity.
     */
    private void initView() {
        mLlBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                login();
            }
        });
        mLookPwd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trace: the first tap sees false, masks the text and sets isEye true; the second
                // tap sets it back to false and shows the text.
                if (!isEye) {
                    mPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    //光标移动到文本的结尾处
                    mPassword.setSelection(mPassword.getText().length());
                    mLookPwd.setImageDrawable(getResources().getDrawable(R.mipmap.icon_psd));
                    isEye = isEye ? false : true;
                } else {
                    isEye = isEye ? false : true;
                    mPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    //光标移动到文本的结尾处
                    mPassword.setSelection(mPassword.getText().toString().length());
                    mLookPwd.setImageDrawable(getResources().getDrawable(R.mipmap.eye2));

                }
            }
        });
        mTvRegister.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ISFINISH = true;
                startActivity(new Intent(UIUtils.getContext(), RegisterActivity.class));
            }
        });
    }

    /**
     * The success branch of login never hides the progress dialog, so it is dismissed here when
     * MainActivity covers this screen.
     */
    @Override
    public void onPause() {
        hideProgressDialog();
        super.onPause();
    }

    /**
     * 登录
     */
    private void login() {
        showProgressDialog("登录中...");
        // The request carries the trimmed fields plus type "1", and is wrapped by
        // NetWorkUtil.getBaseJson before sending.
        Map<String, Object> map = new HashMap<>();
        map.put("userName", mUserName.getText().toString().trim());
        map.put("password", mPassword.getText().toString().trim());
        map.put("type", "1");
        JSONObject json = NetWorkUtil.getInstance().getBaseJson(new JSONObject(map));
        LoginNet net = new LoginNet();
        try {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Blocking network call, made on the worker thread; the result is handed
                        // back to the UI thread below.
                        final LoginBean data = net.loadData(json);
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Branch order matters. A null reply shows request_error. Code 1,
                                // or any reply with null data, shows the server's msg. Code 0 with
                                // data logs in. Any other code, for example 2 with data, only
                                // hides the dialog.
                                if (data == null) {
                                    hideProgressDialog();
                                    MyToast.warn(UIUtils.getString(R.string.request_error));
                                } else if (data.code == 1 || data.data == null) {
                                    hideProgressDialog();
                                    MyToast.warn(data.msg);
                                } else if (data.code == 0) {
                                    // Must run before getTokenNet, which reads GApp.mUserInfo.uId.
                                    GApp.mUserInfo = new Gson().fromJson(data.data, UserInfoBean.class);
                                    SharedPreferences mySharedPreferences = getActivity().getSharedPreferences("token", Context.MODE_PRIVATE);
                                    SharedPreferences.Editor editor = mySharedPreferences.edit();
                                    editor.putString("userinfo", data.data);
                                    // getTokenNet makes a second blocking request and starts the
                                    // RongIM connection before returning. Its null result on
                                    // failure is what gets stored here.
                                    editor.putString("rytoken", getTokenNet());
                                    // commit writes synchronously, so the values are on disk
                                    // before the next line runs.
                                    editor.commit();
                                    // A GApp.voice of 1 passes true to UIUtils.isOff; any other
                                    // value passes false.
                                    if (GApp.voice == 1) {
                                        UIUtils.isOff(true);
                                    } else {
                                        UIUtils.isOff(false);
                                    }

                                } else {
                                    hideProgressDialog();
                                }
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }).start();
        } catch (Exception e) {
            MyToast.warn(UIUtils.getString(R.string.login_error));
            hideProgressDialog();
            e.printStackTrace();
        }
    }

    /**
     * 获取token
     */
    private String getTokenNet() {
        Map<String, Object> map = new HashMap<>();
        map.put("userId", GApp.mUserInfo.uId);
        map.put("type", "1");
        JSONObject json = NetWorkUtil.getInstance().getBaseJson(new JSONObject(map));
        GetTokenNet net = new GetTokenNet();
        try {
            BaseCodeDataBean data = net.loadData(json);
            if (data.code != 0) {
                MyToast.error(UIUtils.getString(R.string.request_error));
                return null;
            }
            TokenBean tokenBean = new Gson().fromJson(data.data, TokenBean.class);
            mToken = tokenBean.token;
            // The connection is started before the token is returned and saved, so the connect
            // callbacks can run before or after the commit in login.
            connect(tokenBean.token);
        } catch (Exception e) {
            MyToast.error(UIUtils.getString(R.string.request_error));
            e.printStackTrace();
        }
        return mToken;
    }

    /**
     * The focus listener and the text watcher run independently; neither one blocks login.
     */
    private void listener() {
        mPassword.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Gaining focus posts a MessageEvent with ISHIDE true, and losing focus posts one
                // with ISHIDE false. The user-name checks only warn: an empty name and a non-phone
                // name each show one toast.
                if (hasFocus) {
                    MessageEvent event = new MessageEvent();
                    event.ISHIDE = true;
                    EventBus.getDefault().post(event);
                    String trim = mUserName.getText().toString().trim();
                    if (TextUtils.isEmpty(trim)) {
                        MyToast.warn("请输入用户名!");
                    } else if (!PhoneFormatCheckUtils.isPhoneLegal(trim)) {
                        MyToast.warn("请输入正确的手机号码!");
                    }
                } else {
                    MessageEvent event = new MessageEvent();
                    event.ISHIDE = false;
                    EventBus.getDefault().post(event);
                }
            }
        });
        mPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Six or more characters (length > 5) enable the button and show the eye icon, so
                // "abc123" enables it; fifteen or more also warn. Five or fewer hide the icon and
                // disable the button.
                if (s.toString().length() > 5) {
                    mLlBtn.setEnabled(true);
                    mLlBtn.setActivated(true);
                    mLookPwd.setVisibility(View.VISIBLE);
                    if (s.toString().length() > 14) {
                        MyToast.warn("密码的长度不能超过15位!");
                    }
                } else {
                    mLookPwd.setVisibility(View.GONE);
                    mLlBtn.setEnabled(false);
                    mLlBtn.setActivated(false);
                }

            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    /**
     * Unbinding nulls the view fields, so callbacks arriving after this see null views.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    /**
     * 融云的连接接口
     */
    private void connect(String token) {

        if (UIUtils.getContext().getApplicationInfo().packageName.equals(GApp.getCurProcessName(UIUtils.getContext()))) {
            RongIM.connect(token, new RongIMClient.ConnectCallback() {
                @Override
                public void onTokenIncorrect() {
                    startActivity(new Intent(UIUtils.getContext(), MainActivity.class));
                    UmengEventUtils.toLoginClick(getActivity(), GApp.mUserInfo.uId, GApp.mUserInfo.uTelephone);
                }

                @Override
                public void onSuccess(String s) {
                    startActivity(new Intent(UIUtils.getContext(), MainActivity.class));
                    UmengEventUtils.toLoginClick(getActivity(), GApp.mUserInfo.uId, GApp.mUserInfo.uTelephone);
                    //添加别名
                    PushAgent.getInstance(UIUtils.getContext()).addAlias(GApp.mUserInfo.uId + "", "userId", new UTrack.ICallBack() {
                        @Override
                        public void onMessage(boolean b, String s) {
                            System.out.println("添加别名成功" + s);
                        }
                    });
                }

                @Override
                public void onError(RongIMClient.ErrorCode errorCode) {
                    UmengEventUtils.toLoginClick(getActivity(), GApp.mUserInfo.uId, GApp.mUserInfo.uTelephone);
                    startActivity(new Intent(UIUtils.getContext(), MainActivity.class));
                }
            });
        }
    }
}
