/*
 * Withdrawal screen: it shows the balance from GApp.selfBean, takes a whole amount in etMoney, and
 * submits a cash request. A TextWatcher keeps the entry at or under both income and 500, and
 * enables tvWithdraw only while text is present. Tapping the account row starts authorization
 * through PayUtils with mHandler, which sends the returned auth code to the server and copies the
 * account name and avatar into GApp.selfBean and the views. A withdrawal runs from onViewClicked
 * validation to the confirm dialog, then doWithdraw, accountRequest and the review dialog; the
 * fields income and money carry values between these steps.
 */
package com.tornemex.friend.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.tornemex.friend.GApp;
import com.tornemex.friend.R;
import com.tornemex.friend.alipay.AuthResult;
import com.tornemex.friend.base.BaseActivity;
import com.tornemex.friend.base.Response;
import com.tornemex.friend.feature.me.model.AccountModel;
import com.tornemex.friend.feature.me.model.GetMyHomePageDataBean;
import com.tornemex.friend.feature.me.protocol.AlipayAuthRedirectNet;
import com.tornemex.friend.feature.me.protocol.CashApplyNet;
import com.tornemex.friend.feature.me.protocol.GetAccountInfoNet;
import com.tornemex.friend.modle.AuthAliBean;
import com.tornemex.friend.utils.JsonUtil;
import com.tornemex.friend.utils.NetWorkUtil;
import com.tornemex.friend.utils.PayUtils;
import com.tornemex.friend.utils.SoftKeyboardUtil;
import com.tornemex.friend.utils.UIUtils;
import com.tornemex.friend.view.MyToast;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.HashMap;
import java.util.Map;

public class WithDrawActivity extends BaseActivity {


    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.rl_not_bind)
    RelativeLayout rlNotBind;
    @Bind(R.id.tv_ali_account)
    TextView tvAliAccount;
    @Bind(R.id.ll_has_bind)
    LinearLayout llHasBind;
    @Bind(R.id.et_money)
    EditText etMoney;
    @Bind(R.id.tv_income)
    TextView tvIncome;
    @Bind(R.id.tv_withdraw)
    TextView tvWithdraw;
    @Bind(R.id.civ_ali_ava)
    CircleImageView civAliAva;
    /**
     * Copied from GApp.selfBean in initView and refreshed by accountRequest together with
     * GApp.selfBean.income, so the input clamps follow the current balance.
     */
    private int income;
    /**
     * Passed to PayUtils.auth_ali and matched against msg.what in mHandler, so both sides must use
     * the same value.
     */
    private static final int SDK_AUTH_FLAG = 1;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_withdraw;
    }

    @Override
    protected boolean onIsExit() {
        return false;
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes the activity and returns false, so the key is not reported as consumed;
        // every other key goes to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return false;
        }
        return super.onKeyDown(keyCode,event);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // bind must run before initView and initListener, because they dereference the bound view
        // fields.
        ButterKnife.bind(this);
        initView();
        initListener();
    }

    private void initView() {
        tvTitle.setText("提现");
        // The button stays disabled until the watcher sees non-empty text.
        tvWithdraw.setEnabled(false);

        GetMyHomePageDataBean bean = GApp.selfBean;
        // With no profile, income stays 0 and the layout's own visibilities stand. With a profile,
        // the bound-account row is shown whether or not an account name exists; the avatar and
        // name are filled only when non-empty.
        if (bean != null) {
            income = bean.income;
            tvIncome.setText(String.valueOf(income));
            rlNotBind.setVisibility(View.GONE);
            llHasBind.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(bean.aliAvatar)) {
                UIUtils.getPhoto(civAliAva,bean.aliAvatar);
            }
            if (!TextUtils.isEmpty(bean.aliNickName)) {
                tvAliAccount.setText(bean.aliNickName);
            }
        }
    }

    private void initListener() {
        etMoney.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String text = s.toString();
                // Any non-empty text enables the button and sets the yellow background. Clearing
                // the field disables it again and restores the other background.
                if (!TextUtils.isEmpty(text)){
                    tvWithdraw.setEnabled(true);
                    tvWithdraw.setBackgroundResource(R.drawable.bg_rectangle_yellow_5);

                    // setText below fires this listener again with the clamped value. With income
                    // 300, typing 600 becomes 500 and then 300, showing two warnings. With income
                    // 800, typing 600 settles at 500. A number too long for an int counts as above
                    // 500.
                    int value;
                    try {
                        value = Integer.parseInt(text);
                    } catch (NumberFormatException e) {
                        value = Integer.MAX_VALUE;
                    }
                    // The first branch only covers values up to 500, so anything over 500 takes
                    // the 500 branch even when income is lower.
                    if (value > income && value <=500){
                        MyToast.warn("输入金额超过收入余额");
                        etMoney.setText(String.valueOf(income));
                        etMoney.setSelection((income+"").length());
                    } else if (value > 500){
                        MyToast.warn("单笔提现最高500元！");
                        etMoney.setText("500");
                        etMoney.setSelection(3);
                    }
                }else {
                    tvWithdraw.setEnabled(false);
                    tvWithdraw.setBackgroundResource(R.drawable.bg_rectangle_other_5);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {


            }
        });
    }

    private int money;

    /**
     * The no-argument Handler uses the Looper of the constructing thread, here the activity's, so
     * handleMessage runs there. msg.obj is expected to be the Map<String,String> result delivered
     * by PayUtils.
     */
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_AUTH_FLAG:
                {
                    @SuppressWarnings("unchecked")
                    AuthResult authResult = new AuthResult((Map<String, String>) msg.obj, true);
                    String resultStatus = authResult.getResultStatus();

                    // Only the status "9000" counts as success; any other value shows the failure
                    // toast and stops.
                    if (TextUtils.equals(resultStatus, "9000")) {
                        Map<String,Object> map = new HashMap<>();
                        map.put("authCode",authResult.getAuthCode());
                        JSONObject json = NetWorkUtil.getInstance().getBaseJson(new JSONObject(map));
                        AlipayAuthRedirectNet net = new AlipayAuthRedirectNet();

                        try {
                            // The auth code is wrapped by getBaseJson and posted. A zero code
                            // means success, and response.data is parsed into AuthAliBean so the
                            // shared profile gets the new name and avatar.
                            Response response = net.loadData(json);
                            if (response.code == 0){
                                MyToast.success("授权成功！");
                                AuthAliBean bean = new Gson().fromJson(response.data, AuthAliBean.class);
                                GApp.selfBean.aliNickName = bean.aliNickName;
                                GApp.selfBean.aliAvatar = bean.aliAvatar;
                                // Views are updated inside runOnUiThread. The button's enabled
                                // state is recomputed from the current text, so an entry typed
                                // before authorization stays usable.
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        UIUtils.getPhoto(civAliAva,bean.aliAvatar);
                                        tvAliAccount.setText(bean.aliNickName);
                                        rlNotBind.setVisibility(View.GONE);
                                        llHasBind.setVisibility(View.VISIBLE);
                                        if (TextUtils.isEmpty(etMoney.getText().toString())){
                                            tvWithdraw.setEnabled(false);
                                        } else {
                                            tvWithdraw.setEnabled(true);
                                        }
                                    }
                                });
                            } else {
                                // A non-zero code shows the server's message. Any exception from
                                // the request or from parsing shows the network-error toast.
                                MyToast.warn(response.msg);
                            }

                        } catch (Exception e) {
                            MyToast.warn("网络错误");
                            e.printStackTrace();
                        }
                    } else {
                        // 其他状态值则为授权失败
                        MyToast.error("授权失败！");
                    }
                    break;
                }
            }
        }
    };

    @OnClick({R.id.tv_protocol, R.id.back, R.id.ll_has_bind, R.id.tv_withdraw, R.id.tv_all})
    public void onViewClicked(View view) {
        // The keyboard is hidden on every click, before the id switch.
        SoftKeyboardUtil.hideSoftKeyboard(this);
        switch (view.getId()) {
            case R.id.tv_protocol:
                startActivity(new Intent(this,PrivacyActivity.class).putExtra("index",6));
                break;
            case R.id.back:
                finish();
                break;
            case R.id.ll_has_bind:
                PayUtils.auth_ali(this,SDK_AUTH_FLAG,mHandler);
                break;
            case R.id.tv_withdraw:
                // Checks run in order: empty text, then below 10, then above GApp.selfBean.income.
                // With income 50, an entry of 9 is rejected, 10 passes and 60 is rejected.
                String withdraw = etMoney.getText().toString().trim();
                if (TextUtils.isEmpty(withdraw)){
                    MyToast.warn("请输入提现金额");
                    return;
                } else {
                    money = Integer.parseInt(withdraw);
                    if (money < 10){
                        MyToast.warn("提现金额不得少于10");
                        return;
                    } else if (money>GApp.selfBean.income){
                        MyToast.warn("收入不足，提现失败");
                        return;
                    }
                }
                showWithDrawDialog();
                break;
            case R.id.tv_all:
                // Fills the field with the smaller of income and 500. Income 730 gives "500" plus
                // a warning; income 120 gives "120". The watcher then fires, but the value is
                // already within both limits, so it is left alone.
                if (income>500) {
                    MyToast.warn("单笔提现最高500元！");
                    etMoney.setText("500");
                    etMoney.setSelection(3);
                } else {
                    etMoney.setText(String.valueOf(income));
                    etMoney.setSelection((income+"").length());
                }
                break;
        }
    }

    /**
     * 提现弹框
     */
    private void showWithDrawDialog() {
        final Dialog dialog = new Dialog(this);

        View view = View.inflate(this, R.layout.dialog_withdraw, null);
        TextView tvWithdrawMoney = (TextView) view.findViewById(R.id.tv_withdraw_money);
        // The dialog shows 80% of the entered amount with two decimals; for example, money 100
        // gives "80.00". The value is final so the confirm listener can pass it on.
        final double withdraw = money * 0.8;
        tvWithdrawMoney.setText(String.format("%.2f", withdraw));

        view.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        // Confirm dismisses the dialog before submitting; cancel only dismisses it.
        view.findViewById(R.id.ll_withdraw).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                doWithdraw(withdraw);
            }
        });
        dialog.setContentView(view);
        // A transparent window background makes the inflated layout the only visible frame.
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setCancelable(true);
        dialog.show();
    }

    /**
     * 提现
     */
    private void doWithdraw(double withdraw) {
        // The request sends the money field as the string "gold", with cashType "1". The double
        // argument is only used to fill the review dialog.
        Map<String, Object> map = new HashMap<>();
        map.put("userId", GApp.mUserInfo.uId);
        map.put("gold", money + "");
        map.put("cashType", "1");
        JSONObject json = NetWorkUtil.getInstance().getBaseJson(new JSONObject(map));
        CashApplyNet net = new CashApplyNet();
        try {
            Response response = net.loadData(json);
            // On success the balance is refreshed first, so tvIncome and income already reflect
            // the deduction when the review dialog appears.
            if (response.code == 0) {
                accountRequest();
                showWithDrawingDialog(withdraw);
            } else {
                MyToast.warn(response.msg);
            }
        } catch (Exception e) {
            // Any exception during the request shows the parameter_error string resource.
            MyToast.warn(UIUtils.getString(R.string.parameter_error));
            e.printStackTrace();
        }
    }

    /**
     * 获取账户信息
     */
    private void accountRequest() {
        Map<String, Object> map = new HashMap<>();
        map.put("userId", GApp.mUserInfo.uId);
        JSONObject json = NetWorkUtil.getInstance().getBaseJson(new JSONObject(map));
        GetAccountInfoNet net = new GetAccountInfoNet();
        try {
            AccountModel response = net.loadData(json);
            // AccountModel serves both as the response envelope (code, msg, data) and, parsed from
            // data, as the payload carrying income.
            if (response.code == 0) {
                AccountModel accountModel = JsonUtil.fromJson(response.data, AccountModel.class);
                // If data parses to null, the balance stays as it was and no message is shown.
                if (accountModel != null) {
                    // The shared profile, the income field and tvIncome all take the new balance.
                    GApp.selfBean.income  = accountModel.income;
                    income = accountModel.income;
                    tvIncome.setText(String.valueOf(income));
                }
            } else {
                MyToast.warn(response.msg);
            }
        } catch (Exception e) {
            MyToast.warn("网络错误");
            e.printStackTrace();
        }
    }

    /**
     * 提现审核中
     */
    private void showWithDrawingDialog(double withdraw) {
        final Dialog dialog = new Dialog(this);

        View view = View.inflate(this, R.layout.dialog_withdrawing, null);
        TextView tvWithdrawMoney = (TextView) view.findViewById(R.id.tv_withdraw_money);
        tvWithdrawMoney.setText(String.format("%.2f", withdraw));

        view.findViewById(R.id.ll_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                // Closing through ll_close also finishes the activity. Cancelling with back or an
                // outside tap only dismisses the dialog, because it is cancelable.
                finish();
            }
        });

        dialog.setContentView(view);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setCancelable(true);
        dialog.show();
    }
}
