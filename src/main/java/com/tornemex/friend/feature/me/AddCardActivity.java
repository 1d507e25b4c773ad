/*
 * Lets the user bind a payout bank card. submit checks the holder name, a bank picked from a fixed
 * list and a card number of 16, 18 or 19 characters, then opens a dialog asking for a phone
 * verification code. Tapping the dialog's get-code view starts a 60 second TimeThread countdown
 * and requests a code, keeping the returned sessionId. Confirming sends the name, card number,
 * bank, sessionId and code through UpdateBankCardNet and finishes the activity on success. The
 * countdown thread and the main-thread Handler share flag, count and currentTimer: the thread
 * decrements count each second and posts it, and the Handler redraws the dialog's counter.
 */
package com.tornemex.friend.feature.me;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.listener.OnDismissListener;
import com.tornemex.friend.GApp;
import com.tornemex.friend.R;
import com.tornemex.friend.base.BaseActivity;
import com.tornemex.friend.comm.Constants;
import com.tornemex.friend.base.Response;
import com.tornemex.friend.feature.me.protocol.UpdateBankCardNet;
import com.tornemex.friend.modle.GetVerificationBean;
import com.tornemex.friend.protocol.GetVerificationNet;
import com.tornemex.friend.utils.CommonUtils;
import com.tornemex.friend.utils.JsonUtil;
import com.tornemex.friend.utils.NetWorkUtil;
import com.tornemex.friend.utils.PhoneFormatCheckUtils;
import com.tornemex.friend.utils.SoftKeyboardUtil;
import com.tornemex.friend.utils.StringUtils;
import com.tornemex.friend.utils.UIUtils;
import com.tornemex.friend.view.MyToast;
import com.tornemex.friend.widget.ConfirmDialogByCode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

//到账银行卡
public class AddCardActivity extends BaseActivity {
    @Bind(R.id.tv_title)
    TextView tvTitle;//标题
    @Bind(R.id.name)
    EditText name;//持卡人
    @Bind(R.id.tv_select_bank)
    TextView tvSelectBank;//选择开户银行
    @Bind(R.id.tv_input_bank_no)
    EditText tvInputBankNo;//输入银行卡号
    @Bind(R.id.btn_submit)
    TextView btnSubmit;//提交数据
    private ConfirmDialogByCode dialog;
    /**
     * True while a countdown may run. TimeThread's constructor sets it; the cancel button, a
     * failed code request, count reaching 0 and onDestroy clear it.
     */
    private boolean flag = false;//时间
    /**
     * Replaced by the sessionId from a successful code request; otherwise the initial "1" is what
     * saveBankInfo sends.
     */
    private String sessionId="1";//验证码标识
    /**
     * Captured in submit and sent as openBank by saveBankInfo, so it reflects the bank shown when
     * submit was tapped.
     */
    private String bankName="";
    private String bankNo="";
    private String phone;
    /**
     * Seconds left in the countdown: set to 60 when a TimeThread is constructed and lowered by one
     * per tick by the running thread.
     */
    private int count = 0;
    /** The countdown that currently owns count; older ones stop on their next tick. */
    private volatile TimeThread currentTimer;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_add_bankcard;
    }

    @OnClick({R.id.back, R.id.tv_select_bank, R.id.btn_submit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_select_bank:
                SoftKeyboardUtil.hideSoftKeyboard(this);
                getBank();
                break;
            case R.id.btn_submit:
                submit();
                break;
            case R.id.back:
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tvTitle.setText("到账银行卡");
    }

    /**
     * The picker's selected index maps into this list, so the order here decides which name each
     * row returns.
     */
    private void getBank() {
        List<String> list = new ArrayList<>();
        list.add(Constants.GONGSHANG);
        list.add(Constants.ZHONGGUO);
        list.add(Constants.JIANSHE);
        list.add(Constants.NONGYE);
        list.add(Constants.JIAOTONG);
        list.add(Constants.ZHONGXIN);
        list.add(Constants.MINSHENG);
        list.add(Constants.GUANGFA);
        list.add(Constants.ZHANGSHANG);
        list.add(Constants.GUANGDA);
        ShowPickerView("选择银行", list, tvSelectBank);
    }

    private void ShowPickerView(String title, final List<String> list, final TextView text) {
        final OptionsPickerView pvOptions = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // options1 is the index of the chosen row, e.g. 0 yields Constants.GONGSHANG.
                text.setText(list.get(options1));
                tvSelectBank.setEnabled(true);
            }
        })

                .setSubmitText("确定")//确定按钮文字
                .setCancelText("取消")//取消按钮文字
                .setTitleText(title)//标题
                .setSubCalSize(18)//确定和取消文字大小
                .setTitleSize(17)//标题文字大小
                .setContentTextSize(18)//滚轮文字大小
                .setLabels("", "", "")//设置选择的三级单位
                .isCenterLabel(false) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
                .setCyclic(false, false, false)//循环与否
                .setSelectOptions(1, 1, 1)  //设置默认选中项
                .setOutSideCancelable(false)//点击外部dismiss default true
                .isDialog(false)//是否显示为对话框样式
                .build();

        // A null second level makes this a single-column picker.
        pvOptions.setPicker(list, null);
        pvOptions.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(Object o) {
                tvSelectBank.setEnabled(true);
            }
        });
        pvOptions.show();

    }

    //保存
    private void submit() {
        // Only this value is later sent as openBank; saveBankInfo re-checks the text view but does
        // not re-read it into bankName.
        bankName=tvSelectBank.getText().toString().trim();
        bankNo=tvInputBankNo.getText().toString().trim();
        if(StringUtils.isEmpty(bankName)){
            showToast("请选择银行");
            return;
        }
        if (StringUtils.isEmpty(bankNo)) {
            showToast("请输入银行卡号");
            return;
        }
        // Only the length is checked: e.g. a 17-character entry is rejected and a 16-character one
        // passes.
        if (bankNo.length() != 19&& bankNo.length() != 18&& bankNo.length() != 16) {
            showToast("请填写正确的卡号");
            return;
        }
        String userName = name.getText().toString().trim();
        if (StringUtils.isEmpty(userName)) {
            showToast("请填写持卡人真实姓名");
            return;
        }
        showDialog();//弹出并验证手机号，成功绑定银行卡
    }

    /**
     * 验证手机号的对话框
     */

    private void showDialog() {

        // A new dialog is built on every submit, and the Handler reads the dialog field, so
        // countdown updates go to the latest dialog.
        dialog = new ConfirmDialogByCode(this);
        // Pre-filled with the stored telephone; the user may edit it, and the text read on the
        // get-code tap is what gets sent.
        dialog.et_phone.setText(GApp.mUserInfo.uTelephone);
        dialog.setPositiveButton("确定", new ConfirmDialogByCode.OnClickListener() {
            @Override
            public void onClick(Dialog confirmDialog, View view) {
                saveBankInfo();//保存
            }
        });
        dialog.setNegativeButton("取消", new ConfirmDialogByCode.OnClickListener() {
            @Override
            public void onClick(Dialog dialog, View view) {
                // The running thread sees this on its next tick: it posts once more, and the
                // Handler, finding flag false, restores the get-code view.
                flag = false;
                count = 0;
                CommonUtils.closeInputMethod(AddCardActivity.this, view);
            }
        });
        dialog.show();
        dialog.tv_getCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                phone = dialog.et_phone.getText().toString().trim();
                // An invalid number leaves the countdown and request untouched and only shows a
                // warning.
                if (!PhoneFormatCheckUtils.isPhoneLegal(phone)) {
                    MyToast.warn("请输入正确的手机号码!");
                } else {

                    dialog.tv_counter.setVisibility(View.VISIBLE);
                    dialog.tv_getCode.setVisibility(View.GONE);
                    // The TimeThread constructor runs here on the main thread and takes over
                    // currentTimer, so any older thread still sleeping exits on its next tick
                    // instead of also lowering count.
                    new Thread(new TimeThread()).start();
                    // Runs right after the countdown starts; on failure it clears flag, so the
                    // countdown stops at its next tick.
                    getCode(phone);
                }
            }
        });
    }

    //获取验证码
    private void getCode(String phone) {
        Map<String, Object> map = new HashMap();
        map.put("userName", phone);
        map.put("type", Constants.CODE_TYPE_BANK_CARD);

        JSONObject json = NetWorkUtil.getInstance().getBaseJson(new JSONObject(map));
        GetVerificationNet net = new GetVerificationNet();
        Response response;
        try {
            response = net.loadData(json);
            // Code 1 counts as failure and shows the server's msg (a null msg shows as "null");
            // any other code is taken as success and its data parsed for sessionId.
            if (response.code == 1) {
                showToast(response.msg+"");
                flag = false;

            } else {
                GetVerificationBean bean = JsonUtil.fromJson(response.data, GetVerificationBean.class);
                sessionId=bean.sessionId;
            }

        } catch (Exception e) {
            // Request or parse failures also stop the countdown.
            flag = false;
            MyToast.warn(UIUtils.getString(R.string.parameter_error));
            e.printStackTrace();
        }
    }

    //保存银行卡信息
    private void saveBankInfo() {
        // The fields are validated again because they can be edited while the dialog is open.
        String trueName = name.getText().toString().trim();
        if (StringUtils.isEmpty(trueName)) {
            showToast("请填写持卡人真实姓名");
            return;
        }
        String text = tvInputBankNo.getText().toString().trim();
        if (StringUtils.isEmpty(text)) {
            showToast("请填写提现卡号");
            return;
        }
        if (text.length() != 19&& text.length() != 18&& text.length() != 16) {
            showToast("请填写正确的卡号");
            return;
        }
        if (StringUtils.isEmpty(tvSelectBank.getText().toString().trim())) {
            showToast("请选择银行");
            return;
        }
        showProgressDialog("网络请求中...");

        Map<String, Object> map = new HashMap();
        map.put("userId", GApp.mUserInfo.uId);
        map.put("realName", name.getText().toString().trim());
        map.put("bankCardNumber",text);
        map.put("openBank", bankName);
        map.put("sessionId", sessionId);
        // The code typed in the dialog is paired with the sessionId obtained by getCode.
        map.put("code",dialog.et_code.getText().toString().trim());

        JSONObject json = NetWorkUtil.getInstance().getBaseJson(new JSONObject(map));

        Response response;
        final UpdateBankCardNet net = new UpdateBankCardNet();
        try {
            response = net.loadData(json);
            // The progress dialog is hidden here and in the catch block, so it is dismissed on
            // every path after showProgressDialog.
            hideProgressDialog();
            // Same convention as getCode: 1 means failure; anything else closes the screen.
            if (response.code == 1) {
                showToast(response.msg+"");
            } else {
                showToast("绑定银行卡成功！");
                this.finish();
            }

        } catch (Exception e) {
            hideProgressDialog();
            MyToast.warn(UIUtils.getString(R.string.parameter_error));
            e.printStackTrace();
        }
    }

    @Override
    protected boolean onIsExit() {
        return false;
    }

    @Override
    protected void onDestroy() {
        // Ends the countdown thread after its current sleep.
        flag = false;
        super.onDestroy();
    }
    /**
     * One countdown run. It posts a message per second until count reaches 0, flag is cleared, or
     * a newer TimeThread replaces it.
     */
    class TimeThread implements Runnable {//多线程，重发验证码
        public TimeThread() {
            // These resets happen in the constructor, on the main thread, before the new thread
            // starts, so the Handler never sees the previous run's count for this run.
            flag = true;
            count = 60;
            currentTimer = this;
        }
        public void run() {
            try {
                while (flag) {
                    Thread.sleep(1000);//等待1秒钟
                    // A superseded thread leaves without touching count, so only the newest
                    // countdown lowers it.
                    if (currentTimer != this) {
                        break;
                    }
                    count--;
                    // The message is delivered on the main thread, where handle was created, so
                    // the Handler can touch the dialog views.
                    Message msg = handle.obtainMessage();
                    msg.arg1 = count;
                    handle.sendMessage(msg);
                    // E.g. count 1 becomes 0 and is posted, then flag is cleared; the Handler sees
                    // arg1 0 and restores the get-code view.
                    if (count <= 0) {//等待60秒后停止本线程
                        flag = false;
                    }

                }
            } catch (InterruptedException e) {
                // An interrupt ends the loop without a final message, so the counter stays as last
                // drawn.
                e.printStackTrace();
            }
        }
    }
    /**
     * Created on the main thread with the activity, so it may touch the dialog views. It shows
     * e.g. "59s". Once flag is false or the count reaches 0, it resets the text to "60s" and swaps the counter back for
     * the get-code button.
     */
    Handler handle = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            dialog.tv_counter.setText(msg.arg1 + "s");
            if (flag == false || msg.arg1 <= 0) {
                dialog.tv_counter.setText(60 + "s");
                dialog.tv_counter.setVisibility(View.GONE);
                dialog.tv_getCode.setVisibility(View.VISIBLE);
            }
        }
    };

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes the activity and returns false instead of passing the key to the
        // superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }
}
