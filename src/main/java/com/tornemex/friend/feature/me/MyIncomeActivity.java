/*
 * Shows a user's income, lets them choose between two ways of spending it, and sends the chosen
 * amount to the server. onResume always calls accountRequest, which fills incomeSum, the displayed
 * figures, the default amounts and the stored card number. Clicking btn_duizuan or btn_tixian sets
 * flag through setBgState. The dialog from showDialog lets the user type a custom amount; its two
 * text watchers check the amount against incomeSum and compute count. btn_submit then reads flag
 * and calls duiZRequest or tiXRequest, which send duizCount or tiXCount. These fields are shared
 * across callbacks, so submit sends whatever the last load, watcher or cancel left in them.
 */
package com.tornemex.friend.feature.me;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.tornemex.friend.GApp;
import com.tornemex.friend.R;
import com.tornemex.friend.base.BaseActivity;
import com.tornemex.friend.base.Response;
import com.tornemex.friend.feature.me.model.AccountModel;
import com.tornemex.friend.feature.me.protocol.CashApplyNet;
import com.tornemex.friend.feature.me.protocol.GetAccountInfoNet;
import com.tornemex.friend.feature.me.protocol.GoldExchangeDiamondNet;
import com.tornemex.friend.utils.CommonUtils;
import com.tornemex.friend.utils.JsonUtil;
import com.tornemex.friend.utils.NetWorkUtil;
import com.tornemex.friend.utils.StringUtils;
import com.tornemex.friend.utils.UIUtils;
import com.tornemex.friend.view.MyToast;
import com.tornemex.friend.widget.ConfirmDialog;

import java.util.HashMap;
import java.util.Map;

/**
 * Description:我的收益
 */
public class MyIncomeActivity extends BaseActivity {
    @Bind(R.id.btn_submit)
    TextView btnSubmit;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.tv_sure)
    TextView tvSure;
    @Bind(R.id.tv_account)
    TextView tvAccount;    //可用余额
    @Bind(R.id.btn_duizuan)
    LinearLayout btnDuizuan;
    @Bind(R.id.btn_tixian)
    LinearLayout btnTixian;
    @Bind(R.id.tv_custom_num)
    TextView tvCustomNum;
    @Bind(R.id.ll_zhifu)
    LinearLayout llZhifu;    //提现按钮显示

    //钻石
    @Bind(R.id.tv_duizuan_title)
    TextView tvDuizuanTitle;
    @Bind(R.id.tv_duizuan_count)
    TextView tvDuizuanCount;
    @Bind(R.id.tv_duizuan_zengsong)
    TextView tvDuizuanZengsong;
    //提现
    @Bind(R.id.tv_tixian)
    TextView tvTixian;
    @Bind(R.id.tixian_count)
    TextView tixianCount;
    @Bind(R.id.tv_add_card)
    TextView tvAddCard;      //添加银行卡
    @Bind(R.id.tv_card_name)
    TextView tvCardName;         //银行名称
    @Bind(R.id.tv_name_and_card_no)
    TextView tvNameAndCardNo;  //姓名和卡号
    @Bind(R.id.tv_change_card)
    TextView tvChangeCard;   //更换银行卡
    @Bind(R.id.ll_card_info)
    LinearLayout llCardInfo;    //默认银行信息布局

    /**
     * A new dialog is built on each showDialog call. Both text watchers read this field, so they
     * always act on the most recently created dialog.
     */
    private ConfirmDialog dialog;
    /**
     * incomeSum comes from the account response. duizCount and tiXCount are the amounts the two
     * requests send, and each load resets them to incomeSum. count is the converted amount a
     * watcher last computed. leftCount is incomeSum minus the chosen amount.
     */
    private int incomeSum = 0, duizCount = 0, tiXCount = 0, count = 0, leftCount = 0;
    /**
     * flag decides which request btn_submit sends. It starts at 0, matching onCreate showing
     * llZhifu, and only setBgState changes it.
     */
    private int flag = 0;  //标识   0：提现   1：兑换钻石
    private int editStart1;//光标起始位置
    private int editEnd1;//光标结束位置
    /**
     * onTextChanged sets bigger1 to ask afterTextChanged to delete the character just typed; it is
     * reset at the start of each change.
     */
    private boolean bigger1 = false;

    private TextWatcher duizuanTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        // Clears et_tixian so only one dialog field holds a value. Clearing it fires
        // tixianTextWatcher with empty text, which resets bigger2 and does nothing else.
        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            bigger1 = false;
            String str = charSequence.toString();
            if (!StringUtils.isEmpty(str)) {
                dialog.et_tixian.setText("");
                str = str.trim();
                // A dot is stripped before parsing and the edit is marked for removal. For
                // example, "12." parses as 12, and then the dot is deleted.
                if (str.contains(".")) {
                    str = str.replace(".", "");
                    bigger1 = true;
                }
                // Text that is not an int, such as more than ten digits, is marked for removal and
                // returns early; duizCount keeps its earlier value and no toast is shown.
                try {
                    duizCount = Integer.parseInt(str);
                } catch (NumberFormatException e) {
                    bigger1 = true;
                    return;
                }
                // With incomeSum 100, typing 150 shows the toast and marks the last character for
                // deletion, leaving "15".
                if (duizCount > incomeSum) {
                    showToast("最大兑换额度是" + incomeSum + "元");
                    bigger1 = true;
                } else {
                    // The cast truncates; for example, 55 * 0.9 = 49.5 gives 49 in tv_zuan.
                    count = (int) (duizCount * 0.9);
                    dialog.tv_zuan.setText(count + "");
                }

            }
        }

        @Override
        public void afterTextChanged(Editable editable) {
            // afterTextChanged runs after onTextChanged, so bigger1 already reflects the current
            // edit when it is read here.
            editStart1 = dialog.et_zuan.getSelectionStart();
            editEnd1 = dialog.et_zuan.getSelectionEnd();


            if (editStart1 == 0) {//如果起始位置为零，则说明没有输入字符或字符是通过复制黏贴过来的
                bigger1 = false;  //复制粘贴不过滤
            }

            if (bigger1) {
//                取消之前的字符串
                editable.delete(editStart1 - 1, editEnd1);
                int tempSelection = editStart1;
                // setText fires this watcher again on the shortened text, so the parse and range
                // checks run once more on it.
                dialog.et_zuan.setText(editable);
                dialog.et_zuan.setSelection(tempSelection);
            }

        }
    };
    /**
     * Plays the same role for et_tixian that bigger1 plays for et_zuan.
     */
    private boolean bigger2 = false;

    private TextWatcher tixianTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        // Mirrors duizuanTextWatcher for et_tixian: it clears et_zuan, strips dots and checks
        // against incomeSum. It converts at 0.8 instead of 0.9.
        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            bigger2 = false;
            String str = charSequence.toString();
            if (!StringUtils.isEmpty(str)) {
                dialog.et_zuan.setText("");
                str = str.trim();
                if (str.contains(".")) {
                    str = str.replace(".", "");
                    bigger2 = true;
                }
                try {
                    tiXCount = Integer.parseInt(str);
                } catch (NumberFormatException e) {
                    bigger2 = true;
                    return;
                }
                if (tiXCount > incomeSum) {
                    showToast("最大兑换额度是" + incomeSum + "元");
                    bigger2 = true;
                } else {
                    // For example, 301 * 0.8 = 240.8, which is cast down to 240 and shown in
                    // tv_yuan.
                    count = (int) (tiXCount * 0.8);
                    dialog.tv_yuan.setText(count + "");
                }

            }
        }

        @Override
        public void afterTextChanged(Editable editable) {
            editStart2 = dialog.et_tixian.getSelectionStart();
            editEnd2 = dialog.et_tixian.getSelectionEnd();

            if (editStart2 == 0) {//如果起始位置为零，则说明没有输入字符或字符是通过复制黏贴过来的
                bigger2 = false;  //复制粘贴不过滤
            }

            if (bigger2) {
//                取消之前的字符串
                editable.delete(editStart2 - 1, editEnd2);
                int tempSelection = editStart2;
                dialog.et_tixian.setText(editable);
                dialog.et_tixian.setSelection(tempSelection);
            }

        }
    };
    private int editStart2;
    private int editEnd2;


    @Override
    protected boolean onIsExit() {
        return false;
    }

    /**
     * Back calls finish directly and returns without passing the key on to BaseActivity's
     * onKeyDown.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_my_income;
    }

    /**
     * The bound views are used right after super.onCreate, so they must already be bound by the
     * time it returns.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        tvTitle.setText("我的收益");
        tvSure.setText("收益明细");
        tvSure.setVisibility(View.VISIBLE);
        //默认开始是提现
        llZhifu.setVisibility(View.VISIBLE);
    }

    /**
     * Reloading on every resume refreshes the balance and card details when the user returns, for
     * example from AddCardActivity after adding a card.
     */
    @Override
    public void onResume() {
        super.onResume();
        accountRequest();
    }

    /**
     * 设置背景状态
     */
    private void setBgState(int viewId) {
        // For btn_duizuan, sets flag 1, hides llZhifu, bolds that group with bg1 and unbolds the
        // tixian group with bg5. btn_tixian does the reverse with flag 0. Any other id changes
        // nothing.
        if (viewId == R.id.btn_duizuan) {
            flag = 1;
            llZhifu.setVisibility(View.INVISIBLE);
            tvDuizuanTitle.setTextColor(getResources().getColor(R.color.tv1));
            TextPaint tp1 = tvDuizuanTitle.getPaint();
            TextPaint tp2 = tvDuizuanCount.getPaint();
            TextPaint tp3 = tvDuizuanZengsong.getPaint();
            tp1.setFakeBoldText(true);
            tp2.setFakeBoldText(true);
            tp3.setFakeBoldText(true);
            btnDuizuan.setBackgroundResource(R.drawable.bg1);

            tvTixian.setTextColor(getResources().getColor(R.color.tv2));
            TextPaint tp4 = tvTixian.getPaint();
            TextPaint tp5 = tixianCount.getPaint();
            tp4.setFakeBoldText(false);
            tp5.setFakeBoldText(false);
            btnTixian.setBackgroundResource(R.drawable.bg5);


        } else if (viewId == R.id.btn_tixian) {
            flag = 0;
            llZhifu.setVisibility(View.VISIBLE);
            tvDuizuanTitle.setTextColor(getResources().getColor(R.color.tv2));
            TextPaint tp1 = tvDuizuanTitle.getPaint();
            TextPaint tp2 = tvDuizuanCount.getPaint();
            TextPaint tp3 = tvDuizuanZengsong.getPaint();
            tp1.setFakeBoldText(false);
            tp2.setFakeBoldText(false);
            tp3.setFakeBoldText(false);
            btnDuizuan.setBackgroundResource(R.drawable.bg5);


            tvTixian.setTextColor(getResources().getColor(R.color.tv1));
            TextPaint tp4 = tvTixian.getPaint();
            TextPaint tp5 = tixianCount.getPaint();
            tp4.setFakeBoldText(true);
            tp5.setFakeBoldText(true);
            btnTixian.setBackgroundResource(R.drawable.bg1);

        }
    }

    /**
     * Each call builds a fresh ConfirmDialog and attaches both watchers to its fields. The
     * watchers write the shared amounts as the user types, before either button is pressed.
     */
    public void showDialog() {
        dialog = new ConfirmDialog(MyIncomeActivity.this);
        dialog.setPositiveButton("确定", new ConfirmDialog.OnClickListener() {
            @Override
            public void onClick(Dialog dialog, View view) {
                // et_zuan is checked first, so if both fields hold text its branch wins. With
                // incomeSum 500 and 200 typed there, count is 180 and leftCount 300.
                if (!StringUtils.isEmpty(MyIncomeActivity.this.dialog.et_zuan.getText().toString().trim())) {
                    leftCount = incomeSum - duizCount;
                    tvCustomNum.setText("兑换" + count + "元(剩余" + leftCount + "元)");
                } else if (!StringUtils.isEmpty(MyIncomeActivity.this.dialog.et_tixian.getText().toString().trim())) {
                    leftCount = incomeSum - tiXCount;
                    tvCustomNum.setText("提现" + count + "元(剩余" + leftCount + "元)");
                }
            }
        });
        dialog.setNegativeButton("取消", new ConfirmDialog.OnClickListener() {
            @Override
            public void onClick(Dialog dialog, View view) {
                // Cancel sets every amount to 0. A submit right after it is then refused by the
                // zero check in duiZRequest or the minimum check in tiXRequest.
                count = 0;
                leftCount = 0;
                duizCount = 0;
                tiXCount = 0;
                tvCustomNum.setText("自定义金额");
                CommonUtils.closeInputMethod(MyIncomeActivity.this, view);
            }
        });
        dialog.et_zuan.addTextChangedListener(duizuanTextWatcher);
        dialog.et_tixian.addTextChangedListener(tixianTextWatcher);
        dialog.show();
    }

    @OnClick({R.id.tv_account, R.id.btn_submit, R.id.back, R.id.tv_sure, R.id.btn_duizuan, R.id.btn_tixian,
            R.id.tv_custom_num, R.id.tv_add_card, R.id.tv_change_card})
    public void onClick(View view) {
        // One handler serves every id in the @OnClick list and dispatches on the clicked view's
        // id.
        switch (view.getId()) {
            case R.id.back:
                finish();

                break;
            case R.id.tv_sure:
                Intent intent1 = new Intent(MyIncomeActivity.this, MyIncomeDetailActivity.class);
                startActivity(intent1);
                break;
            case R.id.btn_submit:

                // The request sent depends only on flag, not on which dialog field was filled.
                if (flag == 1) {
                    duiZRequest();
                } else if (flag == 0) {
                    tiXRequest();

                }
                break;
            case R.id.btn_duizuan:
                setBgState(R.id.btn_duizuan);
                break;
            case R.id.btn_tixian:
                setBgState(R.id.btn_tixian);
                break;
            case R.id.tv_custom_num:
                showDialog();
                break;
            case R.id.tv_add_card:
                Intent intent = new Intent(MyIncomeActivity.this, AddCardActivity.class);
                startActivity(intent);
                break;
            // Changing the card opens the same AddCardActivity as adding one.
            case R.id.tv_change_card:
                Intent intent2 = new Intent(MyIncomeActivity.this, AddCardActivity.class);
                startActivity(intent2);
                break;
        }
    }

    /**
     * 兑换
     */
    private void duiZRequest() {
        // An amount of 0 is refused before any request is sent. After a load, duizCount equals
        // incomeSum, so this only triggers when income is 0 or after a cancel.
        if (duizCount == 0) {
            showToast("请输入合适的金额");
            return;
        }
        Map<String, Object> map = new HashMap<>();
        // The body carries userId and the amount as a string, wrapped by getBaseJson. loadData
        // returns its result directly, so the call finishes inside this click.
        map.put("userId", GApp.mUserInfo.uId);
        map.put("gold", duizCount + "");
        JSONObject jsonObject = new JSONObject(map);
        JSONObject json = NetWorkUtil.getInstance().getBaseJson(jsonObject);
        GoldExchangeDiamondNet net = new GoldExchangeDiamondNet();
        try {
            Response response = net.loadData(json);
            // Code 1 is treated as failure and shows the server's msg. Any other code counts as
            // success and closes the screen.
            if (response.code == 1) {
                showToast(response.msg);
            } else {
                showToast("兑换成功");
                finish();
            }
        } catch (Exception e) {
            MyToast.warn(UIUtils.getString(R.string.parameter_error));
            e.printStackTrace();
        }
    }

    /**
     * 提现
     */
    private void tiXRequest() {
        // Refuses amounts under 300 before checking the card. After a load, tiXCount equals
        // incomeSum, so an income of 299 is refused without opening the dialog.
        if (tiXCount < 300) {
            MyToast.warn("最少提现 300 元");
            return;
        }
        // cardNo is empty when the last load found no bank card. Otherwise it holds the masked
        // number, which is only checked for being non-empty here.
        if (StringUtils.isEmpty(cardNo)) {
            showToast("请绑定银行卡");
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("userId", GApp.mUserInfo.uId);
        map.put("gold", tiXCount + "");
        JSONObject jsonObject = new JSONObject(map);
        JSONObject json = NetWorkUtil.getInstance().getBaseJson(jsonObject);
        CashApplyNet net = new CashApplyNet();
        try {
            Response response = net.loadData(json);
            if (response.code == 1) {
                MyToast.warn(response.msg);
            } else {
                showToast("提现申请成功");
                finish();
            }
        } catch (Exception e) {
            MyToast.warn(UIUtils.getString(R.string.parameter_error));
            e.printStackTrace();
        }
    }

    /**
     * Computed as balance minus froze in accountRequest.
     */
    private int balanceCount = 0;  //可用提现余额
    private String cardNo = "";

    /**
     * 可用余额
     */
    private void accountRequest() {
        Map<String, Object> map = new HashMap<>();
        map.put("userId", GApp.mUserInfo.uId);
        JSONObject jsonObject = new JSONObject(map);
        JSONObject json = NetWorkUtil.getInstance().getBaseJson(jsonObject);
        GetAccountInfoNet net = new GetAccountInfoNet();
        try {
            AccountModel response = net.loadData(json);
            // Code 1 means no data. Any exception, including one from parsing response.data, shows
            // parameter_error instead.
            if (response.code == 1) {
                MyToast.warn(UIUtils.getString(R.string.no_data));
            } else {
                AccountModel accountModel = JsonUtil.fromJson(response.data, AccountModel.class);
                balanceCount = accountModel.balance - accountModel.froze;
                tvAccount.setText(balanceCount + "");
                incomeSum = accountModel.income;
                // Both amounts start as the whole income, so submitting without opening the dialog
                // sends incomeSum.
                duizCount = incomeSum;
                tiXCount = incomeSum;
                tvAccount.setText(incomeSum + "");
                // For incomeSum 1005, this shows 904元, 赠送100元 through integer division, and 804元.
                tvDuizuanCount.setText(((int) (incomeSum * 0.9)) + "元");
                tvDuizuanZengsong.setText("(赠送" + incomeSum / 10 + "元)");
                tixianCount.setText(((int) (incomeSum * 0.8)) + "元");

                // Exactly one of llCardInfo and tvAddCard is visible, chosen by whether the
                // response has a card number.
                if (StringUtils.isEmpty(accountModel.bankCardNumber)) {
                    cardNo = "";
                    llCardInfo.setVisibility(View.GONE);
                    tvAddCard.setVisibility(View.VISIBLE);
                } else {
                    llCardInfo.setVisibility(View.VISIBLE);
                    tvAddCard.setVisibility(View.GONE);
                    tvCardName.setText(accountModel.openBank + "");
                    String realName = accountModel.realName;
                    if (!StringUtils.isEmpty(realName)) {
                        // The first character of the name is replaced by "*"; a three-character
                        // name keeps its last two characters.
                        String tempStr = realName.substring(1);
                        realName = "*" + tempStr;
                    }
                    cardNo = accountModel.bankCardNumber;
                    if (!StringUtils.isEmpty(cardNo)) {
                        // Only the last three digits stay visible; a number ending in 789 shows as
                        // "**** **** **** ***789".
                        String tempStr = cardNo.substring(cardNo.length() - 3, cardNo.length());
                        cardNo = "**** **** **** ***" + tempStr;
                        tvNameAndCardNo.setText(realName + "  " + cardNo);
                    }
                }
            }
        } catch (Exception e) {
            MyToast.warn(UIUtils.getString(R.string.parameter_error));
            e.printStackTrace();
        }

    }
}
