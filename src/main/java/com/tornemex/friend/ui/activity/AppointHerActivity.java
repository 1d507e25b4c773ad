/*
 * Lets the user book a paid session with another user: pick one of that user's skills, a start
 * time, a duration and a place, then pay from the in-app balance or through Alipay. The chosen
 * skill id and price, the hour count and the payment type are fields that clicks, text edits and
 * callbacks update, and each update redraws the total as hour times skillPrice. Balance payment
 * calls addActivity at once. The Alipay path fetches an order string, runs PayTask on a worker
 * thread, confirms the result with the server in mHandler, and only then calls addActivity.
 */
package com.tornemex.friend.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.tornemex.friend.GApp;
import com.tornemex.friend.R;
import com.tornemex.friend.adapter.PersonalSkillAdapter;
import com.tornemex.friend.base.BaseActivity;
import com.tornemex.friend.base.Response;
import com.tornemex.friend.calendar.CalendarActivity;
import com.tornemex.friend.feature.me.protocol.RechargeNet;
import com.tornemex.friend.modle.AliBean;
import com.tornemex.friend.modle.CodeBean;
import com.tornemex.friend.modle.GetOthersHomePageBean;
import com.tornemex.friend.modle.LocationBean;
import com.tornemex.friend.modle.PayResult;
import com.tornemex.friend.modle.SkillListBean;
import com.tornemex.friend.protocol.AddTrystOrderNet;
import com.tornemex.friend.protocol.AlipayResult;
import com.tornemex.friend.utils.DisplayUtil;
import com.tornemex.friend.utils.MessageEvent;
import com.tornemex.friend.utils.NetWorkUtil;
import com.tornemex.friend.utils.SoftKeyboardUtil;
import com.tornemex.friend.utils.UIUtils;
import com.tornemex.friend.view.MyGridView;
import com.tornemex.friend.view.MyToast;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.feezu.liuli.timeselector.Utils.DateUtil;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 *约她
 */
public class AppointHerActivity extends BaseActivity {

    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.gv_skill)
    MyGridView gvSkill;
    @Bind(R.id.tv_time)
    TextView tvTime;
    @Bind(R.id.tv_two_hour)
    TextView tvTwoHour;
    @Bind(R.id.tv_four_hour)
    TextView tvFourHour;
    @Bind(R.id.tv_six_hour)
    TextView tvSixHour;
    @Bind(R.id.et_self_hour)
    EditText etSelfHour;
    @Bind(R.id.tv_location)
    TextView tvLocation;
    @Bind(R.id.tv_balance)
    TextView tvBalance;
    @Bind(R.id.tv_money)
    TextView tvMoney;
    @Bind(R.id.tv_unit)
    TextView tvUnit;
    @Bind(R.id.tv_pay)
    TextView tvPay;
    @Bind(R.id.iv_balance)
    ImageView ivBalance;
    @Bind(R.id.iv_alipay)
    ImageView ivAlipay;

    /**
     * Index of the selected skill in mBean.personalSkill. It starts at 0 because initView marks
     * the first skill as chosen.
     */
    private int prePosition = 0;
    private LocationBean locationBean;
    public GetOthersHomePageBean mBean;
    /**
     * -1 means that no skill has been chosen, which stays true when the other user has no skills.
     * Before a total is drawn, the code checks skillPrice for this value.
     */
    private int skillId = -1;
    private int skillPrice = -1;
    /**
     * Hours to book. -1 means the custom-hours box was touched and its text has not been read yet;
     * onViewClicked and addActivity turn it back into a number before ordering.
     */
    private int hour = 2;
    /**
     * "1" pays from the balance and "2" pays through Alipay; the ll_qiaobao and ll_alipay rows set
     * it.
     */
    private String type = "1";
    /**
     * Message what value that routes the Alipay result to mHandler.
     */
    private static final int SDK_PAY_FLAG = 2;
    /**
     * Request code for SearchLocationActivity, checked again in onActivityResult.
     */
    private static final int  GET_LOCATION = 1;
    @Override
    public int getLayoutResId() {
        return R.layout.activity_appoint_her;
    }

    @Override
    protected boolean onIsExit() {
        return false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key finishes the activity directly and returns false rather than passing the
        // event to super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding has to happen before initView, so that the @Bind fields are set when it uses
        // them. The EventBus registration lets getSelectTime receive events until onDestroy
        // unregisters the activity.
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        // initView reads mBean.personalSkill right away, so this extra must be present when the
        // activity starts.
        mBean = (GetOthersHomePageBean) getIntent().getSerializableExtra("otherUser");
        tvTitle.setText("约TA");
        initView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK reply to GET_LOCATION that carries a non-null LocationBean replaces
        // locationBean. A cancelled search keeps the previous place, or null, and paying stays
        // blocked while it is null.
        if (requestCode == GET_LOCATION) {
            if (resultCode == RESULT_OK) {
                if (data != null) {
                    locationBean = (LocationBean) data.getSerializableExtra("locationBean");
                    if (locationBean != null) {
                        tvLocation.setText(locationBean.getTitle());
                    }
                }
            }
        }
    }

    private void initView() {
        // The start time defaults to now, shown in yyyy-MM-dd HH:mm form. The balance line is
        // filled only once GApp.selfBean is loaded.
        String time = DateUtil.format(new Date(System.currentTimeMillis()), "yyyy-MM-dd HH:mm");
        tvTime.setText(time);
        if(GApp.selfBean != null)
            tvBalance.setText(" ("+ GApp.selfBean.usableBalance + "元可用)");

        // The skill selection, the grid layout and both custom-hour listeners are set up only when
        // the other user has at least one skill. With a null or empty list none of them exist, and
        // skillId and skillPrice stay -1.
        if (mBean.personalSkill!= null && mBean.personalSkill.size() != 0 ){
            SkillListBean.NotOpenSkillBean.ListBean listBean = mBean.personalSkill.get(0);
            listBean.isClick= true;
            mBean.personalSkill.set(0,listBean);
            skillId = listBean.getId();
            skillPrice = listBean.getSkillPrice();
            // hour is still 2 at this point, so a first skill priced 50 shows a total of 100.
            if(hour != -1)
                tvMoney.setText(skillPrice*hour+"");
            PersonalSkillAdapter mAdapter = new PersonalSkillAdapter(mBean.personalSkill,this);
            // The grid gets its one-row layout before the adapter is attached.
            changeSkillGridView(mBean.personalSkill);
            gvSkill.setAdapter(mAdapter);

            gvSkill.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    SoftKeyboardUtil.hideSoftKeyboard(AppointHerActivity.this);
                    List<SkillListBean.NotOpenSkillBean.ListBean> personalSkill = mBean.personalSkill;
                    // Tapping the skill that is already selected does nothing. Any other tap flags
                    // the new item, unflags the old one, refreshes the adapter and redraws the
                    // total. For example, moving from a skill priced 50 to one priced 80 at 4
                    // hours changes the total from 200 to 320.
                    if (prePosition != position){
                         skillId = personalSkill.get(position).getId();
                         skillPrice = personalSkill.get(position).getSkillPrice();
                        personalSkill.get(position).isClick = true;
                        personalSkill.set(position,personalSkill.get(position));
                        if (prePosition != -1){
                            personalSkill.get(prePosition).isClick = false;
                            personalSkill.set(prePosition,personalSkill.get(prePosition));
                        }
                        mAdapter.notifyDataSetChanged();
                        // While the custom box is pending (hour -1), the total keeps its old text
                        // until a typed value is read.
                        if(hour != -1)
                            tvMoney.setText(hour*skillPrice+"");
                        prePosition = position;
                    }
                }
            });
            /**
             * 输入框的触摸响应
             */
            etSelfHour.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Touching the box switches to custom hours. hour becomes -1 and all three
                    // preset buttons lose their highlight. Returning false lets the EditText still
                    // handle the touch and take focus.
                    hour = -1;
                    tvTwoHour.setBackgroundResource(R.drawable.circle_gray_solid);
                    tvFourHour.setBackgroundResource(R.drawable.circle_gray_solid);
                    tvSixHour.setBackgroundResource(R.drawable.circle_gray_solid);
                    etSelfHour.setBackgroundResource(R.drawable.circle_yellow_solid);
                    return false;
                }
            });
            /**
             * 输入框的监听
             */
            etSelfHour.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Each non-empty edit sets hour to the typed number, so typing 3 with a price
                    // of 50 shows 150. Clearing the box leaves hour at the last number read.
                    String str = etSelfHour.getText().toString();
                   if(!TextUtils.isEmpty(str)){
                       hour = Integer.parseInt(str);
                       if(skillPrice != -1)
                       tvMoney.setText(hour*skillPrice+"");
                   }
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
        }
    }
    private void changeSkillGridView(List<SkillListBean.NotOpenSkillBean.ListBean> tagList) {
        // 计算每个item的宽度
        int size = tagList.size();// GridView的列数
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        float density = dm.density; // 屏幕密度（0.75 /1.0 /1.5）
        int allWidth = 0;
        int itemWidth = 0;
        // 计算每个item的宽度
        if(density == 2.0){
            allWidth = (int) ((DisplayUtil.getScreenWidth(this) * 139 / 1140) * size * density);
            itemWidth = (int) ((DisplayUtil.getScreenWidth(this) * 2 / 19) * density);
        }else {
           allWidth = (int) ((DisplayUtil.getScreenWidth(this) * 151 / 1860) * size * density);
           itemWidth = (int) ((DisplayUtil.getScreenWidth(this) * 2 / 31) * density);
        }
        int horizontalSpacing = (int) ((DisplayUtil.getScreenWidth(this) / 60) * density);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                allWidth, LinearLayout.LayoutParams.MATCH_PARENT);
        gvSkill.setLayoutParams(params); // 设置GridView的布局参数
        gvSkill.setColumnWidth(itemWidth); // 设置列表项宽
        gvSkill.setHorizontalSpacing(horizontalSpacing); // 设置列表项水平间距
        // NO_STRETCH keeps each column at itemWidth instead of stretching it to fill leftover
        // space.
        gvSkill.setStretchMode(GridView.NO_STRETCH);
        gvSkill.setNumColumns(size); // 设置列数量=列表集合数
    }
    @OnClick({R.id.rl_time, R.id.tv_two_hour, R.id.tv_four_hour, R.id.tv_six_hour,
            R.id.rl_location, R.id.tv_pay,R.id.ll_qiaobao,R.id.ll_alipay,R.id.back})
    public void onViewClicked(View view) {
        // The keyboard is hidden before any action, which also ends editing of the custom-hours
        // box.
        SoftKeyboardUtil.hideSoftKeyboard(this);
        switch (view.getId()) {
            case R.id.rl_time:
                // No result is read back from this screen; tvTime changes only through
                // getSelectTime.
                startActivity(new Intent(UIUtils.getContext(), CalendarActivity.class));
                overridePendingTransition(R.anim.a5, 0);
                break;
            // Each preset sets hour, highlights its own button, and greys the other two and the
            // custom box. The total is redrawn only once a skill price is known.
            case R.id.tv_two_hour:
                hour = 2;
                tvTwoHour.setBackgroundResource(R.drawable.circle_yellow_solid);
                tvFourHour.setBackgroundResource(R.drawable.circle_gray_solid);
                tvSixHour.setBackgroundResource(R.drawable.circle_gray_solid);
                etSelfHour.setBackgroundResource(R.drawable.circle_gray_solid);
                if(skillPrice != -1)
                    tvMoney.setText(hour*skillPrice+"");
                break;
            case R.id.tv_four_hour:
                hour = 4;
                tvTwoHour.setBackgroundResource(R.drawable.circle_gray_solid);
                tvFourHour.setBackgroundResource(R.drawable.circle_yellow_solid);
                tvSixHour.setBackgroundResource(R.drawable.circle_gray_solid);
                etSelfHour.setBackgroundResource(R.drawable.circle_gray_solid);
                if(skillPrice != -1)
                    tvMoney.setText(hour*skillPrice+"");
                break;
            case R.id.tv_six_hour:
                hour = 6;
                tvTwoHour.setBackgroundResource(R.drawable.circle_gray_solid);
                tvFourHour.setBackgroundResource(R.drawable.circle_gray_solid);
                tvSixHour.setBackgroundResource(R.drawable.circle_yellow_solid);
                etSelfHour.setBackgroundResource(R.drawable.circle_gray_solid);
                if(skillPrice != -1)
                    tvMoney.setText(hour*skillPrice+"");
                break;
            case R.id.rl_location:
                startActivityForResult(new Intent(UIUtils.getContext(), SearchLocationActivity.class),GET_LOCATION);
                break;
            case R.id.ll_qiaobao:
                type = "1";
                ivBalance.setImageResource(R.mipmap.mine_checked);
                ivAlipay.setImageResource(R.mipmap.mine_normal);
                tvUnit.setText("元");
                break;
            case R.id.ll_alipay:
                type = "2";
                ivBalance.setImageResource(R.mipmap.mine_normal);
                ivAlipay.setImageResource(R.mipmap.mine_checked);
                tvUnit.setText("元");
                break;
            case R.id.tv_pay:
              // The checks run in order. A place must be chosen first. If hour is -1, a typed
              // custom value is read. Then a duration must exist. Balance payment compares
              // usableBalance with the total, so 150 available against 4 hours at 50 (200) is
              // refused. Alipay disables the pay button before requesting the order.
              if(locationBean ==null){
                  MyToast.warn("请选择预约地点");
              }else{
                  if(hour == -1 && !TextUtils.isEmpty(etSelfHour.getText().toString().trim()))
                      hour = Integer.parseInt(etSelfHour.getText().toString().trim());
                  if(hour == -1){
                      MyToast.warn("请选择时长");
                  }else if("1".equals(type)){
                      if(GApp.selfBean.usableBalance < skillPrice*hour){
                          MyToast.warn("余额不足");
                      }else{
                          addActivity();
                      }
                  }else{
                      tvPay.setEnabled(false);
                      getAliPayPara();
                  }
              }
                break;
            case R.id.back:
                finish();
                break;
        }
    }

    /**
     * 支付宝
     */
    private void getAliPayPara() {
        // Asks the server, through RechargeNet, for an Alipay order string for hour*skillPrice;
        // loadData runs on the calling thread. A response code of 1 shows its msg. Any other code
        // passes data to PayTask on a new thread. Any exception re-enables the pay button and
        // shows a parameter error.
        Map map = new HashMap<>();
        map.put("type","1");
        map.put("totalMoney",skillPrice*hour+"");
        JSONObject json = NetWorkUtil.getInstance().getBaseJson(new JSONObject(map));

        RechargeNet net = new RechargeNet();
        try {
            Response response = net.loadData(json);
            if(response.code == 1){
                MyToast.warn(response.msg);
                tvPay.setEnabled(true);
            }else {
                final String data = response.data;
                Runnable payRunnable = new Runnable() {

                    @Override
                    public void run() {
                        PayTask alipay = new PayTask(AppointHerActivity.this);
                        // The second argument asks the SDK to show its own loading indicator. The
                        // call returns the result map only when the payment flow ends.
                        Map<String, String> result = alipay.payV2(data, true);
                        Message msg = new Message();
                        msg.what = SDK_PAY_FLAG;
                        msg.obj = result;
                        // The result map is handed to mHandler rather than used here, so it is
                        // processed on the thread mHandler belongs to.
                        mHandler.sendMessage(msg);
                    }
                };
                //必须异步调用
                Thread payThread = new Thread(payRunnable);
                payThread.start();
            }
        } catch (Exception e) {
            tvPay.setEnabled(true);
            MyToast.warn(UIUtils.getString(R.string.parameter_error));
            e.printStackTrace();
        }

    }
    /**
     * Created with the no-argument constructor while the activity is being built, so it handles
     * messages on the main thread's looper.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {

                case SDK_PAY_FLAG:
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    /**
                     对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // The synchronous result JSON is parsed only to read out_trade_no. The
                        // server checks it through AlipayResult before the appointment is created,
                        // and a code of 1 from that check shows its msg instead. Every branch,
                        // including failure, re-enables tvPay.
                        AliBean aliBean = new Gson().fromJson(resultInfo,AliBean.class);
                        String out_trade_no = aliBean.getAlipay_trade_app_pay_response().getOut_trade_no();
                        //服务端验签操作和服务端异步通知
                        Map<String, Object> map = new HashMap<>();
                        map.put("outTradeNo", out_trade_no);
                        JSONObject json = NetWorkUtil.getInstance().getBaseJson(new JSONObject(map));
                        AlipayResult net = new AlipayResult();
                        try {
                            Response response = net.loadData(json);
                            if (response.code == 1) {
                                MyToast.warn(response.msg);
                                tvPay.setEnabled(true);
                            } else {
                                addActivity();
                                tvPay.setEnabled(true);
                                Log.e("resultNo", response.data);
                            }
                        } catch (Exception e) {
                            tvPay.setEnabled(true);
                            MyToast.warn(UIUtils.getString(R.string.parameter_error));
                            e.printStackTrace();
                        }

                    } else {
                        tvPay.setEnabled(true);
                        // 判断resultStatus 为非9000则代表可能支付失败
                        // “9000”代表支付成功,"8000"代表支付结果确认中
                        MyToast.error("支付失败");
                    }
                    break;
                default:
                    break;
            }
        }
    };

    private void addActivity() {
        // The Alipay result also ends up here, so a pending custom hour is read again. An empty
        // box stops with a warning and sends nothing.
        if(hour == -1){
            if(TextUtils.isEmpty(etSelfHour.getText().toString().trim())){
                MyToast.warn("请选择时长");
                return;
            }else{
                hour = Integer.parseInt(etSelfHour.getText().toString().trim());
            }
        }
        Map map = new HashMap<>();
        map.put("userId",mBean.uId);
        map.put("typeId",skillId+"");
        // Appends seconds to the shown time, so text in the default yyyy-MM-dd HH:mm form becomes
        // yyyy-MM-dd HH:mm:ss.
        map.put("startTime",tvTime.getText().toString()+":00");
        map.put("hour",hour+"");
        map.put("tipCost",hour*skillPrice+"");
        map.put("address",locationBean.getTitle());
        // Only the text before the first 市 is sent, so "Hangzhou市" becomes "Hangzhou". A city name
        // without 市 is sent unchanged.
        if(locationBean.getCity().contains("市")){
            String[] split = locationBean.getCity().split("市");
            String cityName = split[0];
            map.put("cityName",cityName);
        }else{
            map.put("cityName",locationBean.getCity());
        }



        JSONObject json = NetWorkUtil.getInstance().getBaseJson(new JSONObject(map));

        final AddTrystOrderNet net = new AddTrystOrderNet();
        // The request runs on a new thread, and the reply is handled through runOnUiThread so that
        // the toasts, tvBalance and finish run on the UI thread. A null reply shows a network
        // error. A code of 1 shows msg and re-enables the pay button.
        new Thread() {
            @Override
            public void run() {
                try {
                    final CodeBean data = net.loadData(json);
                    runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            if (data == null) {
                                MyToast.warn("网络错误！");
                            } else {
                                if (data.code == 1) {
                                    MyToast.error(data.msg);
                                    tvPay.setEnabled(true);
                                } else {
                                    MyToast.success("预约成功!");
                                    // Only balance payments lower the cached balance, by
                                    // hour*skillPrice. For example, 300 available minus 4*50 shows
                                    // and stores 100. Alipay payments leave the balance unchanged.
                                    if("1".equals(type)){
                                        tvBalance.setText(" ("+ (GApp.selfBean.usableBalance -skillPrice*hour) + "元可用)");
                                        GApp.selfBean.usableBalance -= skillPrice*hour;
                                    }
                                    finish();

                                }
                            }
                        }
                    });

                } catch (Exception e) {
                    MyToast.error(UIUtils.getString(R.string.no_net));
                    e.printStackTrace();
                }
            }
        }.start();

    }
    /**
     * EventBus calls this for each MessageEvent posted to the default bus while the activity is
     * registered. A non-empty time replaces tvTime's text, which addActivity later sends as
     * startTime. No thread mode is given, so it runs on the thread that posted the event.
     */
    @Subscribe
    public void getSelectTime(MessageEvent event) {
        if (!TextUtils.isEmpty(event.time)) {
            tvTime.setText(event.time);
        }
    }

}
