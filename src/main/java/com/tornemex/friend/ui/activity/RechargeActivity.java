/*
 * Shows one product and lets the user pay for it by one of two methods. initView fills the labels
 * from the serialized "model" extra and the "type" extra. Taps on the method rows set the type
 * field and swap the check icons, and the pay button passes model.productId to PayUtils for the
 * chosen method. For the pay_ali path, the result comes back to mHandler as an SDK_PAY_FLAG
 * message. On status 9000 the trade number is sent to the server through AlipayResult, and the
 * success toast and finish follow only if that call neither throws nor returns code 1.
 */
package com.tornemex.friend.ui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.tornemex.friend.R;
import com.tornemex.friend.base.BaseActivity;
import com.tornemex.friend.base.Response;
import com.tornemex.friend.modle.AliBean;
import com.tornemex.friend.modle.PayResult;
import com.tornemex.friend.modle.ProductModel;
import com.tornemex.friend.protocol.AlipayResult;
import com.tornemex.friend.utils.NetWorkUtil;
import com.tornemex.friend.utils.PayUtils;
import com.tornemex.friend.utils.UIUtils;
import com.tornemex.friend.view.MyToast;

import java.util.HashMap;
import java.util.Map;

public class RechargeActivity extends BaseActivity {
    @Bind(R.id.iv_ali)
    ImageView ivAli;
    @Bind(R.id.iv_wx)
    ImageView ivWx;
    @Bind(R.id.tv_title)
    TextView title;
    @Bind(R.id.pay_now)
    TextView payNow;
    @Bind(R.id.tv_name)
    TextView tvName;
    @Bind(R.id.tv_money)
    TextView tvMoney;
    @Bind(R.id.tv_diamond)
    TextView tvDiamond;
    @Bind(R.id.tv_type)
    TextView tvType;
    /**
     * Read from the intent in initView. If it is null, every label keeps its layout text.
     */
    private ProductModel model;
    /**
     * 1 selects the pay_ali path and any other value selects pay_wx. It starts at 1, so pay_ali is
     * used until pay_wx is tapped. This field is separate from the intent's "type" extra.
     */
    private int type = 1;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_recharge;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean flog;

        // The back key finishes the activity and returns false. All other keys go to the default
        // handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            flog = false;
        } else {
            flog = super.onKeyDown(keyCode, event);
        }
        return flog;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    private void initView() {
        title.setText("支付");
        // Runs after the bound view fields are set, since title and the other labels are written
        // here.
        model = (ProductModel) getIntent().getSerializableExtra("model");
        if (model != null) {
            tvName.setText(model.titile);
            // Shows two decimals, e.g. a price of 30 shows as 30.00.
            String priceCny = String.format("%.2f", Double.valueOf(model.priceCny));
            tvMoney.setText(priceCny);

            // An extra of 1 shows the credited amount. A missing extra defaults to 0 and takes the
            // months branch.
            if (getIntent().getIntExtra("type", 0) == 1) {
                tvType.setText("实际到帐");
                // The gift is added to the base value, e.g. value 100 and giftValue 20 show
                // 120元(含赠送20元).
                int value = model.value + model.giftValue;
                tvDiamond.setText(value + "元(含赠送" + model.giftValue + "元)");
            } else {
                tvType.setText("会员时长");
                tvDiamond.setText(model.value + "个月");
            }
        }
    }

    @OnClick({R.id.back, R.id.pay_ali, R.id.pay_wx, R.id.pay_now})
    public void onViewClicked(View view) {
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
            case R.id.pay_now:
                // Only the pay_ali call gets mHandler and SDK_PAY_FLAG, so only that path reports
                // its result back here.
                if (type == 1) {
                    PayUtils.pay_ali(this, model.productId,SDK_PAY_FLAG, mHandler);
                } else {
                    PayUtils.pay_wx(this, model.productId);
                }
                break;
        }
    }

    private static final int SDK_PAY_FLAG = 1;
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // msg.obj is cast to a string map without a check.
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        Gson gson = new Gson();
                        // resultInfo is parsed as JSON to reach the trade number the server needs.
                        final AliBean aliBean = gson.fromJson(resultInfo, AliBean.class);
                        final String out_trade_no = aliBean.getAlipay_trade_app_pay_response().getOut_trade_no();
                        Map<String, Object> map = new HashMap<String, Object>();
                        map.put("outTradeNo", out_trade_no);
                        JSONObject jsonObject = new JSONObject(map);
                        // getBaseJson wraps the trade number into the request body for the
                        // confirmation call.
                        JSONObject newParams = NetWorkUtil.getInstance().getBaseJson(jsonObject);

                        AlipayResult net = new AlipayResult();
                        Response resultBase = null;
                        try {
                            // The server reply decides the outcome. Code 1 shows its msg, and an
                            // exception shows parameter_error. Both return before the success
                            // toast, so the activity stays open.
                            resultBase = net.loadData(newParams);
                            if (resultBase.code == 1) {
                                MyToast.warn(resultBase.msg);
                                return;
                            }
                        } catch (Exception e) {
                            MyToast.warn(UIUtils.getString(R.string.parameter_error));
                            e.printStackTrace();
                            return;
                        }
                        MyToast.success("支付成功");
                        finish();
                    } else {
                        MyToast.error("支付失败");
                    }
                    break;
                }
                // Messages with any other what value are ignored.
                default:
                    break;
            }
        }
    };

}
