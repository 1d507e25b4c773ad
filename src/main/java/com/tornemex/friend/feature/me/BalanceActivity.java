/*
 * Shows the user's usable balance and a grid of recharge products, and runs an Alipay payment when
 * a product is tapped. Each onResume refreshes the balance through accountRequest and reloads the
 * grid through payRequest. Tapping a grid item calls getAliPayPara, which fetches order parameters
 * and runs PayTask on a new thread. The result comes back through mHandler on the main thread,
 * which asks the server to confirm the trade, refreshes the balance and, when the launching intent
 * passed flag 1, finishes with RECHARGE_SUCCESS or RECHARGE_FAIL. The back arrow and the back key
 * both report RECHARGE_FAIL.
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
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.tornemex.friend.GApp;
import com.tornemex.friend.R;
import com.tornemex.friend.adapter.ProductAdapter;
import com.tornemex.friend.base.BaseActivity;
import com.tornemex.friend.base.Response;
import com.tornemex.friend.feature.me.model.AccountModel;
import com.tornemex.friend.feature.me.protocol.GetAccountInfoNet;
import com.tornemex.friend.feature.me.protocol.ProductNet;
import com.tornemex.friend.feature.me.protocol.RechargeNet;
import com.tornemex.friend.modle.AliBean;
import com.tornemex.friend.modle.PayResult;
import com.tornemex.friend.modle.ProductModel;
import com.tornemex.friend.protocol.AlipayResult;
import com.tornemex.friend.ui.activity.PrivacyActivity;
import com.tornemex.friend.utils.JsonUtil;
import com.tornemex.friend.utils.NetWorkUtil;
import com.tornemex.friend.utils.UIUtils;
import com.tornemex.friend.view.MyGridView;
import com.tornemex.friend.view.MyToast;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 描述：我的余额页面
 */

public class BalanceActivity extends BaseActivity{
    /**
     * The message code mHandler uses to recognise a payment result posted by the pay thread.
     */
    private static final int SDK_PAY_FLAG = 1;
    @Bind(R.id.tv_account)
    TextView tvAccount;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.tv_sure)
    TextView tvSure;
    @Bind(R.id.gv_product)
    MyGridView gvProduct;
    /**
     * Set by payRequest from the server's list. The same list is handed to the adapter, so a grid
     * position indexes it directly.
     */
    private List<ProductModel> products;
    /**
     * Read from the launching intent and 0 when absent. A value of 1 makes the screen finish with
     * a result code after each payment attempt instead of staying open.
     */
    private int flag;
    /**
     * Result codes passed to setResult for the activity that launched this screen.
     */
    private static final int RECHARGE_SUCCESS=222;
    private static final int RECHARGE_FAIL=333;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_balance;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String titleStr = getIntent().getStringExtra("titleStr");
        flag = getIntent().getIntExtra("flag",0);
        if (TextUtils.isEmpty(titleStr)){
            tvTitle.setText("帐户余额");
        }else {
            tvTitle.setText(titleStr);
        }
        // The top-right text is reused as a link to the account detail screen.
        tvSure.setText("账户明细");
        tvSure.setVisibility(View.VISIBLE);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Both requests run on every resume, so coming back from the detail or protocol screens
        // reloads the balance and rebuilds the product grid.
        accountRequest();
        payRequest();
    }

    @OnClick({R.id.tv_protocol, R.id.back, R.id.tv_sure})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_protocol:
                Intent intentBa=new Intent(this,PrivacyActivity.class);
                intentBa.putExtra("index",1);
                startActivity(intentBa);
                break;
            case R.id.back:
                // Leaving by the back arrow reports RECHARGE_FAIL even after a successful recharge
                // when flag is not 1, because only flag 1 finishes early with RECHARGE_SUCCESS.
                setResult(RECHARGE_FAIL);
                finish();
                break;
            case R.id.tv_sure:
                Intent intent=new Intent(this,MyAccountDetailActivity.class);
                startActivity(intent);
                break;
        }
    }

    @Override
    protected boolean onIsExit() {
        return false;
    }

    private void payRequest() {
        Map<String, Object> map = new HashMap<>();
        // Asks for products of type "1", wrapped by getBaseJson with the common request fields.
        map.put("type","1");
        JSONObject json = NetWorkUtil.getInstance().getBaseJson(new JSONObject(map));
        ProductNet net = new ProductNet();
        try {
            Response response = net.loadData(json);
            // A code of 1 marks a server-side failure. Its message is shown and the grid keeps its
            // previous adapter and listener.
            if (response.code == 1) {
                MyToast.warn(response.msg);
                return;
            }
            // response.data is a JSON array string parsed into ProductModel items. A parse failure
            // goes to the catch and shows the parameter error toast.
            products = JSON.parseArray(response.data,ProductModel.class);
            gvProduct.setAdapter(new ProductAdapter(products));
            gvProduct.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                    getAliPayPara(products.get(position).productId);
                }
            });
        } catch (Exception e) {
            MyToast.warn(UIUtils.getString(R.string.parameter_error));
            e.printStackTrace();
        }
    }

    /**
     * 获取支付宝支付参数
     *
     * @param productId 商品类型id
     */
    private void getAliPayPara(int productId) {
        Map<String, Object> map = new HashMap<>();
        // The id is sent as a string, for example 12 becomes "12".
        map.put("goodsId", productId+"");
        JSONObject json = NetWorkUtil.getInstance().getBaseJson(new JSONObject(map));
        RechargeNet net = new RechargeNet();
        try {
            Response response = net.loadData(json);
            if (response.code == 1) {
                MyToast.warn(response.msg);
                return;
            }
            final String data = response.data;
            // data is the order string from the server and is passed unchanged to payV2.
            Runnable payRunnable = new Runnable() {
                @Override
                public void run() {
                    PayTask alipay = new PayTask(BalanceActivity.this);
                    // payV2 blocks until the payment flow ends, so it runs on a new thread. Its
                    // result map is posted to mHandler so the views are only touched on the main
                    // thread.
                    Map<String, String> result = alipay.payV2(data, true);
                    Message msg = new Message();
                    msg.what = SDK_PAY_FLAG;
                    msg.obj = result;
                    mHandler.sendMessage(msg);
                }
            };
            Thread payThread = new Thread(payRunnable);
            payThread.start();
        } catch (Exception e) {
            MyToast.warn(UIUtils.getString(R.string.parameter_error));
            e.printStackTrace();
        }
    }

    /**
     * Created as a field initializer during activity construction, so it uses the main thread's
     * looper and handleMessage can update views.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG:
                    // The cast matches the Map<String, String> that the pay thread put in msg.obj.
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                        AliBean liBean = new Gson().fromJson(resultInfo, AliBean.class);
                        // resultInfo is parsed with Gson, and its out_trade_no names the order the
                        // server is asked to confirm.
                        String out_trade_no = liBean.getAlipay_trade_app_pay_response().getOut_trade_no();
                        Map<String, Object> map = new HashMap<>();
                        map.put("outTradeNo", out_trade_no);
                        JSONObject json = NetWorkUtil.getInstance().getBaseJson(new JSONObject(map));
                        AlipayResult net = new AlipayResult();
                        try {
                            Response response = net.loadData(json);
                            // If the server rejects the confirmation, no refresh runs and no
                            // result code is set, even with flag 1.
                            if (response.code == 1) {
                                MyToast.warn(response.msg);
                                return;
                            } else {
                                MyToast.success("充值成功");
                                // The balance refresh runs before finishing, so
                                // GApp.selfBean.usableBalance is updated before the activity
                                // closes.
                                accountRequest();
                                if (flag==1) {
                                    setResult(RECHARGE_SUCCESS);
                                    finish();
                                }
                            }
                        } catch (Exception e) {
                            MyToast.warn(UIUtils.getString(R.string.parameter_error));
                            e.printStackTrace();
                        }
                    } else {
                        // Any other status shows a failure toast. With flag 1 the screen also
                        // closes and reports RECHARGE_FAIL.
                        MyToast.error("支付失败");
                        if (flag==1) {
                            setResult(RECHARGE_FAIL);
                            finish();
                        }
                    }
                    break;
            }
        }
    };




    private void accountRequest() {
        Map<String, Object> map = new HashMap<>();
        // The user id comes from the shared GApp.mUserInfo, which must be set before this screen
        // opens.
        map.put("userId", GApp.mUserInfo.uId);
        JSONObject json = NetWorkUtil.getInstance().getBaseJson(new JSONObject(map));
        GetAccountInfoNet net = new GetAccountInfoNet();
        try {
            AccountModel response = net.loadData(json);
            if (response.code == 1) {
                MyToast.warn(response.msg);
                return;
            }else {
                // The account JSON sits inside data, so it is parsed a second time into a new
                // AccountModel. A null result leaves the shown balance unchanged.
                AccountModel accountModel = JsonUtil.fromJson(response.data, AccountModel.class);
                if (accountModel!=null) {
                    //设置当前可用余额
                    int balanceCount = accountModel.balance - accountModel.froze;
                    GApp.selfBean.usableBalance=balanceCount;
                    tvAccount.setText(balanceCount+"");
                }
            }
        } catch (Exception e) {
            // Any failure here, including a parse error, shows the network error toast rather than
            // the parameter error used by the other requests.
            MyToast.warn("网络错误");
            e.printStackTrace();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key does the same as the back arrow: it sets RECHARGE_FAIL, then
        // finishes.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            setResult(RECHARGE_FAIL);
            finish();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

}
