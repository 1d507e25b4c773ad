/*
 * Shows the user's coin balance and a list of coin products, and starts a recharge through one of
 * two payment channels. onCreate binds the views, registers with EventBus, reads the "flag" extra,
 * sets up the list and loads the products; onResume refreshes the balance. When type is 1, tapping
 * a product starts an Alipay payment whose result returns through mHandler. Otherwise it starts a
 * WeChat payment whose result arrives as a MessageEvent in onWXPayResult. When flag is 1, both
 * result paths set RECHARGE_SUCCESS or RECHARGE_FAIL as the activity result and close the screen
 * so the caller can react.
 */
package com.tornemex.friend.ui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.tornemex.friend.GApp;
import com.tornemex.friend.R;
import com.tornemex.friend.adapter.LebiAdapter;
import com.tornemex.friend.base.BaseActivity;
import com.tornemex.friend.base.Response;
import com.tornemex.friend.feature.me.model.AccountModel;
import com.tornemex.friend.feature.me.protocol.GetAccountInfoNet;
import com.tornemex.friend.feature.me.protocol.ProductNet;
import com.tornemex.friend.modle.AliBean;
import com.tornemex.friend.modle.PayResult;
import com.tornemex.friend.modle.ProductModel;
import com.tornemex.friend.protocol.AlipayResult;
import com.tornemex.friend.utils.JsonUtil;
import com.tornemex.friend.utils.LinearLayoutManagerWrapper;
import com.tornemex.friend.utils.MessageEvent;
import com.tornemex.friend.utils.NetWorkUtil;
import com.tornemex.friend.utils.PayUtils;
import com.tornemex.friend.utils.UIUtils;
import com.tornemex.friend.view.MyToast;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class LebiActivity extends BaseActivity {


    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.tv_lebi)
    TextView tvLebi;
    @Bind(R.id.iv_ali)
    ImageView ivAli;
    @Bind(R.id.iv_wx)
    ImageView ivWx;
    @Bind(R.id.rv)
    RecyclerView mRv;
    /**
     * The selected payment channel, changed only by onViewClicked; it is read when a product is
     * tapped, not when the list is built.
     */
    private int type = 1;//1为支付宝，2为微信
    /**
     * Passed to PayUtils.pay_ali and expected back as msg.what in mHandler.
     */
    private static final int SDK_PAY_FLAG = 1;//支付宝标识
    /**
     * These result codes are returned to the caller only when flag is 1.
     */
    private static final int RECHARGE_SUCCESS = 222;//成功标识
    private static final int RECHARGE_FAIL = 333;//失败标识
    /**
     * Defaults to 0 when the extra is missing; only the value 1 makes payment results set a result
     * code and finish.
     */
    private int flag;//判断是哪个activity跳转过来的



    /**
     * Created during activity construction on the main thread, so handleMessage runs on the main
     * looper and can show toasts and finish the activity.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // msg.obj is cast unchecked to a Map<String, String>, as PayResult expects.
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    {
                        String resultInfo = payResult.getResult();// 同步返回需要验证的信息

                        String resultStatus = payResult.getResultStatus();

                        if (TextUtils.equals(resultStatus, "9000")) {
                            // On success, the synchronous result JSON is parsed to get
                            // out_trade_no, which is then reported to the server through
                            // AlipayResult.
                            Gson gson = new Gson();
                            AliBean aliBean = gson.fromJson(resultInfo, AliBean.class);
                            String out_trade_no = aliBean.getAlipay_trade_app_pay_response().getOut_trade_no();

                            Map<String, Object> map = new HashMap<>();
                            map.put("outTradeNo", out_trade_no);

                            JSONObject json = NetWorkUtil.getInstance().getBaseJson(new JSONObject(map));
                            AlipayResult net = new AlipayResult();
                            try {
                                Response response = net.loadData(json);
                                // Server code 1 means failure, and its msg is shown; any other
                                // code counts as success and triggers a balance refresh.
                                if (response.code == 1) {
                                    MyToast.warn(response.msg);
                                } else {

                                    accountRequest();//刷新乐币

                                    MyToast.success("充值成功！");
                                    if (flag == 1) {
                                        setResult(RECHARGE_SUCCESS);
                                        finish();
                                    }
                                }
                            } catch (Exception e) {
                                MyToast.warn("网络错误！");
                                e.printStackTrace();
                            }

                            // 判断resultStatus 为“9000”则代表支付成功，具体状态码代表含义可参考接口文档
                        } else {
                            // Any status other than "9000" is reported as a failed payment, with
                            // no server call.
                            MyToast.error("支付失败！");
                            if (flag == 1) {
                                setResult(RECHARGE_FAIL);
                                finish();
                            }
                        }
                        break;
                    }

                }
                default:
                    break;
            }
        }
    };


    @Override
    public int getLayoutResId() {
        return R.layout.activity_lebi;
    }

    @Override
    protected boolean onIsExit() {
        return false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes immediately and returns without passing the key event to super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views must be bound before tvTitle is used below; the EventBus registration is undone in
        // onDestroy.
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);

        tvTitle.setText("乐币");

        flag = getIntent().getIntExtra("flag", 0);//判断是哪个activity跳转过来的

        initRecyclerView();
        getLebiData();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs after onCreate and again each time the screen returns, for example after the
        // payment screen closes, so the balance shown stays current.
        accountRequest();//刷新乐币
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onWXPayResult(MessageEvent messageEvent) {
        // Events with a null resp, or those arriving when flag is not 1, are ignored; errCode 0
        // counts as success and any other value as failure.
        if (messageEvent.resp != null && flag == 1) {
            if (messageEvent.resp.errCode == 0) {
                setResult(RECHARGE_SUCCESS);
            } else {
                setResult(RECHARGE_FAIL);
            }
            finish();
        }
    }

    /**
     * 获取账户信息并刷新乐币
     */
    private void accountRequest() {

        Map<String, Object> map = new HashMap<>();
        // Needs GApp.mUserInfo to be set, which LaunchActivity does for a stored login.
        map.put("userId", GApp.mUserInfo.uId);

        JSONObject json = NetWorkUtil.getInstance().getBaseJson(new JSONObject(map));
        GetAccountInfoNet net = new GetAccountInfoNet();
        try {
            AccountModel response = net.loadData(json);
            // Code 1 shows the server message; otherwise data is parsed, and a null parse leaves
            // the balance untouched.
            if (response.code == 1) {
                MyToast.warn(response.msg);
            } else {
                AccountModel accountModel = JsonUtil.fromJson(response.data, AccountModel.class);
                if (accountModel != null) {

                    // Written into the shared GApp.selfBean so other screens reading it see the
                    // new balance.
                    GApp.selfBean.virtualCoin = accountModel.virtualCoin;

                    tvLebi.setText(String.valueOf(GApp.selfBean.virtualCoin));
                }
            }
        } catch (Exception e) {
            MyToast.warn("网络错误");
            e.printStackTrace();
        }
    }


    /**
     * 初始化recyclerview
     */
    private void initRecyclerView() {
        mRv.setHasFixedSize(true);
        mRv.setLayoutManager(new LinearLayoutManagerWrapper(UIUtils.getContext()));
    }


    /**
     * Loads the product list on the calling thread. On success the list goes straight to a new
     * adapter; on code 1 or an exception, no adapter is set and a toast is shown.
     */
    private void getLebiData() {

        Map<String, Object> map = new HashMap<>();
        map.put("type", "5");

        JSONObject json = NetWorkUtil.getInstance().getBaseJson(new JSONObject(map));
        ProductNet net = new ProductNet();
        try {
            Response response = net.loadData(json);
            if (response.code == 1) {
                MyToast.warn(response.msg);
            } else {

                List<ProductModel> products = JSON.parseArray(response.data, ProductModel.class);
                initAdapter(products);
            }

        } catch (Exception e) {
            MyToast.warn(UIUtils.getString(R.string.parameter_error));
            e.printStackTrace();
        }
    }

    private void initAdapter(List<ProductModel> products) {
        LebiAdapter adapter = new LebiAdapter(products);
        mRv.setAdapter(adapter);

        // productId comes from the tapped product, and type is read at tap time, so switching
        // channels after the list loads still takes effect.
        adapter.setOnPayClickListener(new LebiAdapter.OnPayClickListener() {
            @Override
            public void onPayClick(int productId) {
                if (type == 1) {//ali
                    PayUtils.pay_ali(LebiActivity.this, productId, SDK_PAY_FLAG, mHandler);
                } else {//wx
                    PayUtils.pay_wx(LebiActivity.this, productId);
                }
            }
        });
    }


    @OnClick({R.id.back, R.id.pay_ali, R.id.pay_wx})
    public void onViewClicked(View view) {
        // Choosing a channel swaps the two icons so that exactly one shows as checked.
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.pay_ali:
                type = 1;
                ivAli.setImageResource(R.mipmap.mine_checked);
                ivWx.setImageResource(R.mipmap.mine_normal);
                break;
            case R.id.pay_wx:
                type = 2;
                ivAli.setImageResource(R.mipmap.mine_normal);
                ivWx.setImageResource(R.mipmap.mine_checked);
                break;
        }
    }
}
