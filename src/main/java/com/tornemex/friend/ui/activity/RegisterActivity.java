/*
 * Drives the phone-number registration screen: it checks the phone number and password as they are
 * typed, sends verification-code and registration requests, and opens the guide screen once
 * registration succeeds. Text watchers feed isUserNmae and isPwd into updateNextButton, which
 * enables the submit area only when both fields hold text. Tapping verify starts a 60-second
 * countdown and calls getCode, which stores the server's sessionId; register sends that sessionId
 * with the code and, on success, saves the user JSON and a chat token to the "token" preferences.
 * While the password field has focus after a valid number, a global layout listener shrinks the
 * header when the soft keyboard opens and grows it back when it closes.
 */
package com.tornemex.friend.ui.activity;

import android.animation.ValueAnimator;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.DecelerateInterpolator;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.tornemex.friend.GApp;
import com.tornemex.friend.R;
import com.tornemex.friend.base.BaseActivity;
import com.tornemex.friend.comm.Constants;
import com.tornemex.friend.base.Response;
import com.tornemex.friend.modle.BaseCodeDataBean;
import com.tornemex.friend.modle.GetVerificationBean;
import com.tornemex.friend.modle.TokenBean;
import com.tornemex.friend.modle.UserInfoBean;
import com.tornemex.friend.protocol.GetTokenNet;
import com.tornemex.friend.protocol.GetVerificationNet;
import com.tornemex.friend.protocol.SimplyRegisterNet;
import com.tornemex.friend.utils.JsonUtil;
import com.tornemex.friend.utils.NetWorkUtil;
import com.tornemex.friend.utils.PhoneFormatCheckUtils;
import com.tornemex.friend.utils.UIUtils;
import com.tornemex.friend.utils.UmengEventUtils;
import com.tornemex.friend.view.MyToast;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Map;

public class RegisterActivity extends BaseActivity implements ViewTreeObserver.OnGlobalLayoutListener {
    @Bind(R.id.userName)
    EditText mUserName;
    @Bind(R.id.password)
    EditText mPassword;
    @Bind(R.id.et_login_pwd)
    EditText etCode;
    @Bind(R.id.next)
    TextView mNext;
    @Bind(R.id.ll_btn)
    LinearLayout mLlBtn;
    @Bind(R.id.verify)
    TextView mVerify;
    @Bind(R.id.eye)
    ImageView mEye;
    /**
     * isUserNmae and isPwd track non-empty fields and gate ll_btn. collapseHeaderOnKeyboard turns on the header
     * collapse and is set only once the password field gets focus with a valid phone number.
     */
    private boolean isUserNmae, isPwd, collapseHeaderOnKeyboard;
    /**
     * False while the password is shown as plain text and true once it is masked; each tap on the
     * eye icon flips it.
     */
    boolean isEye;
    /**
     * Sent with every registration; it holds "1" until a verification request returns a real
     * session id.
     */
    private String sessionId = "1";
    /**
     * Kept as a field so getCode can cancel the countdown it belongs to when the code request
     * fails.
     */
    private CountDownTimer countDownTimer;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_register;
    }

    @Override
    protected void initData() {
        initView();
        listener();
        super.initData();
    }

    @Bind(R.id.view_hide)
    ImageView mViewHide;
    @Bind(R.id.ll_hide)
    View mLlHide;

    private void initView() {

        // mNext starts disabled; the submit area that updateNextButton controls is mLlBtn, not
        // this view.
        mNext.setEnabled(false);
    }

    @Override
    public void onDestroy() {

        super.onDestroy();
        // Removes the layout listener that onResume added, so the finished activity no longer gets
        // layout callbacks.
        mViewHide.getViewTreeObserver().removeOnGlobalLayoutListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();

        mViewHide.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    private void listener() {
        // Focus is refused by clearing it again when the number fails the phone check. A valid
        // number turns on header collapsing, and nothing here ever turns it off again.
        mPassword.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {

                if (hasFocus) {
                    if (!PhoneFormatCheckUtils.isPhoneLegal(mUserName.getText().toString())) {
                        MyToast.error("请输入正确的手机号码!");
                        mPassword.clearFocus();
                    } else {
                        collapseHeaderOnKeyboard = true;
                        mPassword.setEnabled(true);

                    }
                }

            }
        });
        mUserName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {


            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Any text at all enables the verify button; the phone format is checked only when
                // verify is tapped.
                if (editable.length() > 0) {
                    mVerify.setEnabled(true);
                    isUserNmae = true;
                } else {
                    isUserNmae = false;
                    mVerify.setEnabled(false);
                }
                updateNextButton();
            }
        });
        mPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The eye toggle is shown only while there is a password to reveal or hide.
                if (editable.length() > 0) {
                    mEye.setVisibility(View.VISIBLE);
                    isPwd = true;
                } else {
                    isPwd = false;
                    mEye.setVisibility(View.GONE);
                }
                updateNextButton();
            }
        });
    }

    /**
     * Enabled and activated always move together: for example, a filled phone field with an empty
     * password leaves the submit area off.
     */
    private void updateNextButton() {
        if (isUserNmae && isPwd) {
            mLlBtn.setEnabled(true);
            mLlBtn.setActivated(true);
        } else {
            mLlBtn.setEnabled(false);
            mLlBtn.setActivated(false);
        }
    }

    @Override
    protected void onPause() {
        hideWaitDialog();
        super.onPause();
    }

    @OnClick({R.id.tv_protocol, R.id.btn_login, R.id.ll_btn, R.id.eye})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_login: {
                Intent intent = new Intent(RegisterActivity.this, LoginActivity.class);
                startActivity(intent);
                break;
            }
            case R.id.tv_protocol: {
                Intent intent = new Intent(RegisterActivity.this, PrivacyActivity.class);
                intent.putExtra("index", 0);
                startActivity(intent);
                break;
            }
            case R.id.eye:

                // When not yet masked, the mask is applied and the flag becomes true; otherwise
                // plain text is shown and the flag becomes false. In both cases the cursor is
                // moved back to the end of the text.
                if (!isEye) {
                    mPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    mPassword.setSelection(mPassword.getText().length());
                    mEye.setImageDrawable(getResources().getDrawable(R.mipmap.icon_psd));
                    isEye = isEye ? false : true;
                } else {
                    isEye = isEye ? false : true;
                    mPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    mPassword.setSelection(mPassword.getText().toString().length());
                    mEye.setImageDrawable(getResources().getDrawable(R.mipmap.eye2));
                }

                break;
            case R.id.ll_btn:
                // isInputInvalid returns true when the input is rejected, so registration runs only on
                // false.
                if (!isInputInvalid()) {
                    register();

                }


                break;
        }
    }

    /**
     * Fields are trimmed before sending. The verification code is not checked on the client, so an
     * empty code is sent as an empty string.
     */
    private void register() {

        Map<String, Object> map = new HashMap<>();
        map.put("userName", mUserName.getText().toString().trim());
        map.put("password", mPassword.getText().toString().trim());
        map.put("code", etCode.getText().toString().trim());
        map.put("sessionId", sessionId);

        final JSONObject json = NetWorkUtil.getInstance().getBaseJson(new JSONObject(map));
        final SimplyRegisterNet net = new SimplyRegisterNet();

        // The registration request runs off the main thread, and its result is handled back on the
        // UI thread through runOnUiThread; an exception thrown by the request is only printed and
        // shows no message.
        new Thread() {

            @Override
            public void run() {
                try {
                    final Response data = net.loadData(json);

                    RegisterActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // A null response means no reply, code 1 carries a server error
                            // message, and any other code is treated as success with user JSON in
                            // data.
                            if (data == null) {
                                MyToast.error("网络错误");
                            } else {
                                if (data.code == 1) {
                                    MyToast.error(data.msg);

                                } else {
                                    mBean = new Gson().fromJson(data.data, UserInfoBean.class);
                                    startActivity(new Intent(UIUtils.getContext(), StartGuideActivity.class));
                                    // GApp.mUserInfo must be set before getTokenNet runs, because
                                    // getTokenNet reads uId from it to ask for the chat token.
                                    GApp.mUserInfo = mBean;
                                    UmengEventUtils.toLoginClick(RegisterActivity.this, GApp.mUserInfo.uId, GApp.mUserInfo.uTelephone);
                                    SharedPreferences mySharedPreferences = getSharedPreferences("token",
                                            MODE_PRIVATE);
                                    SharedPreferences.Editor editor = mySharedPreferences.edit();
                                    // The raw response JSON is stored rather than the parsed bean;
                                    // the token stored next to it is null when getTokenNet fails.
                                    editor.putString("userinfo", data.data);
                                    editor.putString("rytoken", getTokenNet());
                                    editor.commit();
                                }
                            }
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }.start();
    }

    private UserInfoBean mBean;

    /**
     * Returns the chat token only when the token request answers with code 0, and null otherwise
     * or on an exception, which also shows the request-error toast.
     */
    private String getTokenNet() {
        String mToken = null;
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("userId", GApp.mUserInfo.uId);
        map.put("type", "1");
        JSONObject json = new JSONObject(map);
        json = NetWorkUtil.getInstance().getBaseJson(json);
        GetTokenNet net = new GetTokenNet();
        try {
            BaseCodeDataBean data = net.loadData(json);
            if (data.code == 0) {
                TokenBean tokenBean = new Gson().fromJson(data.data, TokenBean.class);
                mToken = tokenBean.token;
                // RongIM.connect is called only when the current process name equals the app's
                // package name, so other processes of the app never open a chat connection.
                if (UIUtils.getContext().getApplicationInfo().packageName.equals(GApp.getCurProcessName(UIUtils.getContext()))) {
                    RongIM.connect(mToken, new RongIMClient.ConnectCallback() {
                        @Override
                        public void onTokenIncorrect() {
                            System.out.println("1111111111111111");
                        }

                        @Override
                        public void onSuccess(String s) {
                            System.out.println("链接成功!");
                        }

                        @Override
                        public void onError(RongIMClient.ErrorCode errorCode) {

                        }
                    });
                }


            }
        } catch (Exception e) {
            MyToast.error(UIUtils.getString(R.string.request_error));
            e.printStackTrace();

        }
        return mToken;
    }

    /**
     * Checks run in order and stop at the first failure, each showing its own toast: empty phone
     * number, then empty password, then a bad phone format.
     */
    private boolean isInputInvalid() {
        String pwd = mPassword.getText().toString().trim();
        String user = mUserName.getText().toString().trim();

        if (TextUtils.isEmpty(user)) {
            MyToast.error("请填写用户名!");
            return true;
        }
        if (TextUtils.isEmpty(pwd)) {
            MyToast.error("请填写密码!");
            return true;
        }
        if (!PhoneFormatCheckUtils.isPhoneLegal(user)) {
            MyToast.error("请输入正确的手机号码!");
            return true;
        }
        return false;
    }

    @OnClick(R.id.verify)
    public void onClick() {
        if (!PhoneFormatCheckUtils.isPhoneLegal(mUserName.getText().toString().trim())) {
            MyToast.warn("请输入正确的手机号码!");
        } else {
            // The "ss" pattern formats only the seconds field of the remaining time, so 45000 ms
            // left shows as "45s".
            final SimpleDateFormat simpleDateFormat = new SimpleDateFormat("ss");
            countDownTimer = new CountDownTimer(60000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // Ticks can arrive after the views are unbound, which is why mVerify is
                    // checked for null before it is used.
                    if (RegisterActivity.this.mVerify != null) {
                        String time = simpleDateFormat.format(millisUntilFinished);
                        mVerify.setText(time + "s");
                        mVerify.setEnabled(false);
                    }
                }

                @Override
                public void onFinish() {
                    if (RegisterActivity.this.mVerify != null) {
                        mVerify.setText(getResources().getString(R.string.getYz));

                        mVerify.setEnabled(true);

                    }
                }
            };
            // The countdown starts before getCode runs, so getCode can cancel it and restore the
            // button if the number is already registered or the request fails.
            countDownTimer.start();

            getCode();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    /**
     * The header's size just before it collapses, kept so the expand animation can return it to
     * that exact size.
     */
    private int mLogoHeight;
    private int mLogoWidth;

    // Shrinks the header while the soft keyboard is shown and restores it when hidden
    @Override
    public void onGlobalLayout() {
        // Runs only after the password field has taken focus with a valid number.
        if (collapseHeaderOnKeyboard) {
            final View ivLogo = this.mLlHide;
            Rect KeypadRect = new Rect();
            mViewHide.getWindowVisibleDisplayFrame(KeypadRect);
            int screenHeight = mViewHide.getRootView().getHeight();
            // The keyboard height is the part of the root view below the visible window frame, for
            // example 1920 − 1200 = 720. A value of zero counts as hidden, and a negative value
            // changes neither state.
            int keypadHeight = screenHeight - KeypadRect.bottom;
            if (keypadHeight > 0) {
                updateKeyBoardActiveStatus(true);
            } else {
                updateKeyBoardActiveStatus(false);
            }
            // The view's tag marks the header as collapsed, so repeated layout passes while the
            // keyboard stays open start the shrink only once.
            if (keypadHeight > 0 && ivLogo.getTag() == null) {
                final int height = ivLogo.getHeight();
                final int width = ivLogo.getWidth();
                mLogoHeight = height;
                mLogoWidth = width;
                ivLogo.setTag(true);

                // The factor runs from 1 to 0 over 400 ms and scales height, width and alpha
                // together; at 0.5 a 300×200 header is drawn at 150×100, half transparent.
                ValueAnimator valueAnimator = ValueAnimator.ofFloat(1, 0);
                valueAnimator.setDuration(400).setInterpolator(new DecelerateInterpolator());
                valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        float factor = (float) animation.getAnimatedValue();
                        ViewGroup.LayoutParams params = ivLogo.getLayoutParams();
                        params.height = (int) (height * factor);
                        params.width = (int) (width * factor);
                        ivLogo.requestLayout();
                        ivLogo.setAlpha(factor);
                    }
                });
                if (valueAnimator.isRunning()) {
                    valueAnimator.cancel();
                    valueAnimator.cancel();
                }
                valueAnimator.start();
            } else if (keypadHeight == 0 && ivLogo.getTag() != null) {
                final int height = mLogoHeight;
                final int width = mLogoWidth;
                ivLogo.setTag(null);

                ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, 1);
                valueAnimator.setDuration(400).setInterpolator(new DecelerateInterpolator());
                valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        float factor = (float) animation.getAnimatedValue();
                        ViewGroup.LayoutParams params = ivLogo.getLayoutParams();
                        params.height = (int) (height * factor);
                        params.width = (int) (width * factor);
                        ivLogo.requestLayout();
                        ivLogo.setAlpha(factor);
                    }
                });
                if (valueAnimator.isRunning()) {
                    valueAnimator.cancel();
                }
                valueAnimator.start();
            }
        }

    }

    @Override
    protected boolean onIsExit() {
        return false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes this screen directly with finish instead of passing the key to the base
        // class.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * The request runs right away on the calling thread. Code 1 is read as the number already
     * being registered; any other code is parsed for a new sessionId that register sends later.
     */
    private void getCode() {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("userName", mUserName.getText().toString().trim());
        map.put("type", Constants.CODE_TYPE_REGISTER);
        JSONObject json = new JSONObject(map);
        json = NetWorkUtil.getInstance().getBaseJson(json);
        GetVerificationNet net = new GetVerificationNet();
        try {
            Response response = net.loadData(json);
            if (response.code == 1) {
                showToast("您的手机号码已注册!");
                countDownTimer.cancel();
                if (mVerify != null) {
                    mVerify.setText(getResources().getString(R.string.getYz));
                    mVerify.setEnabled(true);
                }
                return;
            }
            GetVerificationBean bean = JsonUtil.fromJson(response.data, GetVerificationBean.class);

            // Replaces the default "1", so a registration sent before any code request goes out
            // with that default.
            sessionId = bean.sessionId;

        } catch (Exception e) {
            e.printStackTrace();
            MyToast.error(UIUtils.getString(R.string.request_error));
            countDownTimer.cancel();
            if (mVerify != null) {
                mVerify.setText(getResources().getString(R.string.getYz));
                mVerify.setEnabled(true);
            }
        }
    }
}
