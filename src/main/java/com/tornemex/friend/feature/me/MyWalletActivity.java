/*
 * Runs the wallet screen: it loads the rechargeable products once when created and the account
 * figures on every resume. It lets the user choose Alipay or WeChat and starts a payment for the
 * product tapped in the grid. The type field is set by the payment buttons and read by the grid
 * listener at tap time, so it picks which payment path runs. Alipay reports back through mHandler,
 * which confirms the trade with the server and reloads the account. When the screen was opened
 * with flag 1, mHandler also closes it with RECHARGE_SUCCESS or RECHARGE_FAIL, and leaving by back
 * always returns RECHARGE_FAIL.
 */
package com.tornemex.friend.feature.me;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.tornemex.friend.GApp;
import com.tornemex.friend.R;
import com.tornemex.friend.adapter.NewProductAdapter;
import com.tornemex.friend.base.BaseActivity;
import com.tornemex.friend.base.Response;
import com.tornemex.friend.feature.me.model.AccountModel;
import com.tornemex.friend.feature.me.protocol.GetAccountInfoNet;
import com.tornemex.friend.feature.me.protocol.ProductNet;
import com.tornemex.friend.modle.AliBean;
import com.tornemex.friend.modle.PayResult;
import com.tornemex.friend.modle.ProductModel;
import com.tornemex.friend.protocol.AlipayResult;
import com.tornemex.friend.ui.activity.LebiActivity;
import com.tornemex.friend.ui.activity.PrivacyActivity;
import com.tornemex.friend.utils.JsonUtil;
import com.tornemex.friend.utils.NetWorkUtil;
import com.tornemex.friend.utils.PayUtils;
import com.tornemex.friend.utils.UIUtils;
import com.tornemex.friend.view.MyGridView;
import com.tornemex.friend.view.MyToast;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyWalletActivity extends BaseActivity {
    /**
     * pay_ali is given this value to tag its result, and mHandler matches it as msg.what to handle
     * the Alipay outcome.
     */
    private static final int SDK_PAY_FLAG = 1;                                                      //充值标记
    @Bind(R.id.iv_ali)
    ImageView ivAli;
    @Bind(R.id.iv_wx)
    ImageView ivWx;
    @Bind(R.id.tv_balance)
    TextView tvBalance;
    @Bind(R.id.tv_income)
    TextView tvIncome;
    @Bind(R.id.tv_lebi)
    TextView tvLebi;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.tv_sure)
    TextView tvSure;
    @Bind(R.id.gv_product)
    MyGridView gvProduct;
    @Bind(R.id.scrollView)
    ScrollView scrollView;
    private int type = 1;   //充值方式 1-支付宝 2-微信
    private List<ProductModel> products;
    /**
     * Result codes read by the activity that started this one; they are set here only in the two
     * back paths and in the Alipay handler.
     */
    private static final int RECHARGE_SUCCESS = 222;
    private static final int RECHARGE_FAIL = 333;
    /**
     * Read from the "flag" extra, 0 when absent. Only the value 1 makes a payment outcome close
     * this screen with a result; any other value leaves it open.
     */
    private int flag;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_my_wallet;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        flag = getIntent().getIntExtra("flag", 0);
        tvTitle.setText("闪信钱包");
        tvSure.setText("账户明细");
        tvSure.setVisibility(View.VISIBLE);
        scrollView.smoothScrollTo(0, 20);
        // The product list is loaded only here. Account figures are reloaded in onResume, so they
        // refresh each time the screen comes back from a payment or a detail screen.
        payRequest();
    }

    @Override
    public void onResume() {
        super.onResume();
        accountRequest();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // A caller sees leaving with back the same as a failed recharge.
            this.setResult(RECHARGE_FAIL);
            finish();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @OnClick({R.id.back, R.id.pay_ali, R.id.pay_wx, R.id.ll_income_detail, R.id.ll_lebi_detail, R.id.tv_sure, R.id.tv_protocol})
    public void onClick(View view) {
        // All seven views bound for clicks arrive here; any other id falls through and is ignored.
        switch (view.getId()) {
            case R.id.tv_protocol:
                Intent intentBa = new Intent(MyWalletActivity.this, PrivacyActivity.class);
                intentBa.putExtra("index", 1);
                startActivity(intentBa);
                break;
            case R.id.back:
                // Same RECHARGE_FAIL as the hardware back key, so both ways out look like a
                // failed recharge to the caller.
                this.setResult(RECHARGE_FAIL);
                finish();
                break;
            case R.id.tv_sure:
                startActivity(new Intent(MyWalletActivity.this, MyAccountDetailActivity.class));
                break;
            case R.id.pay_ali:
                // Changing type affects only later taps, because the grid listener reads it when
                // an item is tapped. The two icons show which method is checked.
                type = 1;
                ivAli.setImageResource(R.mipmap.mine_checked);
                ivWx.setImageResource(R.mipmap.mine_normal);
                break;
            case R.id.pay_wx:
                type = 2;
                ivAli.setImageResource(R.mipmap.mine_normal);
                ivWx.setImageResource(R.mipmap.mine_checked);
                break;
            case R.id.ll_lebi_detail:
                startActivity(new Intent(MyWalletActivity.this, LebiActivity.class));
                break;
            case R.id.ll_income_detail:
                startActivity(new Intent(MyWalletActivity.this, MyIncomeDetailActivity.class));
                break;
        }
    }

    @Override
    protected boolean onIsExit() {
        return false;
    }

    /**
     * Asks the server for products with "type" set to "1". A code of 1 shows the server's message
     * and leaves the grid without an adapter; any other code is taken as success and its data is
     * parsed into the list.
     */
    private void payRequest() {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("type", "1");
        JSONObject json = NetWorkUtil.getInstance().getBaseJson(new JSONObject(map));
        ProductNet net = new ProductNet();
        try {
            Response response = net.loadData(json);
            if (response.code == 1) {
                MyToast.warn(response.msg);
            } else {
                // products is kept in a field because the item listener indexes it with the tapped
                // position, and that position matches the adapter built from the same list.
                products = JSON.parseArray(response.data, ProductModel.class);
                gvProduct.setAdapter(new NewProductAdapter(products));
                gvProduct.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // Only type 1 passes mHandler and SDK_PAY_FLAG, so only the Alipay outcome
                        // comes back as a message. The WeChat call gets neither, so its result is
                        // not handled in this class.
                        if (type == 1) {
                            PayUtils.pay_ali(MyWalletActivity.this, products.get(position).productId, SDK_PAY_FLAG, mHandler);
                        } else {
                            PayUtils.pay_wx(MyWalletActivity.this, products.get(position).productId);
                        }
                    }
                });
            }
        } catch (Exception e) {
            // Any exception while loading or parsing lands here and shows the generic parameter
            // error toast.
            MyToast.warn(UIUtils.getString(R.string.parameter_error));
            e.printStackTrace();
        }
    }

    private void accountRequest() {
        Map<String, Object> map = new HashMap<String, Object>();
        // The request is for the logged-in user, so GApp.mUserInfo must already hold the user id.
        map.put("userId", GApp.mUserInfo.uId);
        JSONObject json = NetWorkUtil.getInstance().getBaseJson(new JSONObject(map));
        GetAccountInfoNet net = new GetAccountInfoNet();
        try {
            AccountModel response = net.loadData(json);
            if (response.code == 1) {
                MyToast.warn(response.msg);
            } else {
                // The account fields come from parsing response.data again, not from the response
                // object itself. A null result leaves the screen and the GApp values as they were.
                AccountModel accountModel = JsonUtil.fromJson(response.data, AccountModel.class);
                if (accountModel != null) {
                    // Usable balance is balance minus frozen: balance 100 with froze 30 gives 70,
                    // which is shown as "70元". All three values are also stored on the shared
                    // GApp.selfBean.
                    int balanceCount = accountModel.balance - accountModel.froze;
                    GApp.selfBean.usableBalance = balanceCount;
                    GApp.selfBean.income = accountModel.income;
                    GApp.selfBean.virtualCoin = accountModel.virtualCoin;
                    tvBalance.setText(balanceCount + "元");
                    tvIncome.setText(String.valueOf(GApp.selfBean.income));
                    tvLebi.setText(String.valueOf(GApp.selfBean.virtualCoin));
                }
            }
        } catch (Exception e) {
            MyToast.warn("网络错误");
            e.printStackTrace();
        }
    }

    /**
     * Built as a field with Handler's no-argument constructor, so it is tied to the looper of the
     * thread that constructs the activity, and handleMessage runs there.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG:
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    // Only the status string "9000" counts as paid; every other status, null
                    // included, goes to the failure branch.
                    if (TextUtils.equals(resultStatus, "9000")) {
                        AliBean aliBean = new Gson().fromJson(resultInfo, AliBean.class);
                        // The trade number from the synchronous result is sent to the server to
                        // confirm the recharge. The balance is reloaded only after that
                        // confirmation succeeds.
                        String out_trade_no = aliBean.getAlipay_trade_app_pay_response().getOut_trade_no();
                        Map<String, Object> map = new HashMap<String, Object>();
                        map.put("outTradeNo", out_trade_no);
                        JSONObject json = NetWorkUtil.getInstance().getBaseJson(new JSONObject(map));
                        AlipayResult net = new AlipayResult();
                        try {
                            Response response = net.loadData(json);
                            if (response.code == 1) {
                                MyToast.warn(response.msg);
                            } else {
                                MyToast.success("充值成功");
                                accountRequest();
                                // With flag 1 the screen closes at once with RECHARGE_SUCCESS;
                                // otherwise it stays open and shows the refreshed balance.
                                if (flag == 1) {
                                    MyWalletActivity.this.setResult(RECHARGE_SUCCESS);
                                    finish();
                                }
                            }
                        } catch (Exception e) {
                            MyToast.warn(UIUtils.getString(R.string.parameter_error));
                            e.printStackTrace();
                        }
                    } else {
                        // A failed payment closes the screen only when flag is 1, and the server
                        // confirmation is not called on this path.
                        MyToast.error("支付失败");
                        if (flag == 1) {
                            MyWalletActivity.this.setResult(RECHARGE_FAIL);
                            finish();
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    };
}
