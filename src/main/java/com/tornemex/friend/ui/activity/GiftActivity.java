/*
 * Lets the user send a paid gift to another user and shows the remaining balance. initData shows
 * the balance from the cached user info and fills the grid with gifts. Tapping a gift opens a
 * confirmation dialog, and its positive button sends the gift request. On a success code, the
 * screen subtracts the gift's price from its own copy of the balance, mMoney, and redraws the
 * highlighted balance text without reading the balance from the server again. The recipient's id
 * comes from the intent that started the screen.
 */
package com.tornemex.friend.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.carbs.android.library.MDDialog;

import com.alibaba.fastjson.JSONObject;
import com.tornemex.friend.GApp;
import com.tornemex.friend.R;
import com.tornemex.friend.adapter.GiftAdapter;
import com.tornemex.friend.base.BaseActivity;
import com.tornemex.friend.feature.me.MyWalletActivity;
import com.tornemex.friend.modle.CodeBean;
import com.tornemex.friend.protocol.GiveGiftNet;
import com.tornemex.friend.utils.NetWorkUtil;
import com.tornemex.friend.utils.SpanUtils;
import com.tornemex.friend.utils.UIUtils;
import com.tornemex.friend.view.MyGridView;
import com.tornemex.friend.view.MyToast;

import java.util.HashMap;
import java.util.Map;

public class GiftActivity extends BaseActivity {

    @Bind(R.id.balance)
    TextView mBalance;
    @Bind(R.id.pay)
    TextView mPay;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.gv_image)
    MyGridView mGvImage;
    /**
     * Kept in a field so the positive button's listener can dismiss its own dialog; each gift tap
     * replaces it.
     */
    private MDDialog mMdDialog;
    /**
     * The local balance in whole units. It is parsed once from usableBalance and then lowered
     * after each successful gift.
     */
    private int mMoney;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_gift;
    }

    @Override
    protected void initData() {
        getGiftData();
        initAdapter();
    }

    private void getGiftData() {
        String str="可用余额"+GApp.mUserInfo.usableBalance+"元!";//可用余额
        // usableBalance must be a whole-number string; this parse runs before the try, so any
        // other value throws out of initData.
        mMoney = Integer.parseInt(GApp.mUserInfo.usableBalance);
        try {
            // The balance value is passed as the keyword, so that part of the text is coloured
            // with btn_true.
            SpannableString span = SpanUtils.getKeyWordSpan(UIUtils.getColor(R.color.btn_true),str,GApp.mUserInfo.usableBalance);
            mBalance.setText(span);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void initAdapter() {
        mGvImage.setAdapter(new GiftAdapter());
        mGvImage.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                // The grid position is carried through the dialog to giveGift, which maps it to a
                // gift id and a price.
                dialogShow(new String[]{"打赏他人,将会扣除相应的余额!"},"确定","取消",position);
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views must be bound before tvTitle is used on the next line.
        ButterKnife.bind(this);
        tvTitle.setText("打赏");
    }

    @Override
    protected boolean onIsExit() {
        return false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if(keyCode==KeyEvent.KEYCODE_BACK){
            finish();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @OnClick({R.id.back, R.id.pay})
    public void onClick(View view) {
        // Pay opens the wallet screen with the title extra "充值", and back closes this screen.
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.pay:
                startActivity(new Intent(UIUtils.getContext(),MyWalletActivity.class).putExtra("titleStr","充值"));
                break;
        }
    }
    /*
    送礼物
     */
    private void giveGift(final int position) {
        Map<String, Object> map = new HashMap<>();
        map.put("sendUserId", GApp.mUserInfo.uId);// 发送方id
        // Falls back to 0 when the starting intent has no receiveUserId.
        map.put("receiveUserId", getIntent().getIntExtra("receiveUserId",0));// 接收方id
        // Gift ids start at 1, so grid position 0 sends giftId 1.
        map.put("giftId", position+1);// 礼物id
        JSONObject json = new JSONObject(map);
        JSONObject baseJson = NetWorkUtil.getInstance().getBaseJson(json);
        GiveGiftNet giftNet = new GiveGiftNet();
        try {
            CodeBean bean = giftNet.loadData(baseJson);
            // Any non-zero code is reported to the user as insufficient balance.
            if(0==bean.code){
                MyToast.success("打赏成功!");
                // Prices per position are fixed here: 10, 30, 50, 100, 300, 520, 999, 3666, 5888,
                // 9999. For example, a balance of 200 with position 2 becomes 150 and shows
                // 可用余额150元!. A position outside 0 to 9 leaves the balance unchanged.
                switch (position){
                    case 0:
                        mMoney=mMoney-10;
                        String  mS = "可用余额" + mMoney + "元!";
                        SpannableString  mSpan = SpanUtils.getKeyWordSpan(UIUtils.getColor(R.color.btn_true), mS,""+mMoney);
                        mBalance.setText(mSpan);
                        break;
                    case 1:
                        mMoney=mMoney-30;
                        String  mS1 = "可用余额" + mMoney + "元!";
                        SpannableString  mSpan1= SpanUtils.getKeyWordSpan(UIUtils.getColor(R.color.btn_true), mS1,""+mMoney);
                        mBalance.setText(mSpan1);
                        break;
                    case 2:
                        mMoney=mMoney-50;
                        String  mS2 = "可用余额" + mMoney + "元!";
                        SpannableString  mSpan2 = SpanUtils.getKeyWordSpan(UIUtils.getColor(R.color.btn_true), mS2,""+mMoney);
                        mBalance.setText(mSpan2);
                        break;
                    case 3:
                        mMoney=mMoney-100;
                        String  mS3 = "可用余额" + mMoney + "元!";
                        SpannableString  mSpan3= SpanUtils.getKeyWordSpan(UIUtils.getColor(R.color.btn_true), mS3,""+mMoney);
                        mBalance.setText(mSpan3);
                        break;
                    case 4:
                        mMoney=mMoney-300;
                        String  mS4 = "可用余额" + mMoney + "元!";
                        SpannableString  mSpan4 = SpanUtils.getKeyWordSpan(UIUtils.getColor(R.color.btn_true), mS4,""+mMoney);
                        mBalance.setText(mSpan4);
                        break;
                    case 5:
                        mMoney=mMoney-520;
                        String  mS5 = "可用余额" + mMoney + "元!";
                        SpannableString  mSpan5 = SpanUtils.getKeyWordSpan(UIUtils.getColor(R.color.btn_true), mS5,""+mMoney);
                        mBalance.setText(mSpan5);
                        break;
                    case 6:
                        mMoney=mMoney-999;
                        String  mS6 = "可用余额" + mMoney + "元!";
                        SpannableString  mSpan6 = SpanUtils.getKeyWordSpan(UIUtils.getColor(R.color.btn_true), mS6,""+mMoney);
                        mBalance.setText(mSpan6);
                        break;
                    case 7:
                        mMoney=mMoney-3666;
                        String  mS7 = "可用余额" + mMoney + "元!";
                        SpannableString  mSpan7 = SpanUtils.getKeyWordSpan(UIUtils.getColor(R.color.btn_true), mS7,""+mMoney);
                        mBalance.setText(mSpan7);
                        break;
                    case 8:
                        mMoney=mMoney-5888;
                        String  mS8 = "可用余额" + mMoney + "元!";
                        SpannableString  mSpan8 = SpanUtils.getKeyWordSpan(UIUtils.getColor(R.color.btn_true), mS8,""+mMoney);
                        mBalance.setText(mSpan8);
                        break;
                    case 9:
                        mMoney=mMoney-9999;
                        String  mS9 = "可用余额" + mMoney + "元!";
                        SpannableString  mSpan9 = SpanUtils.getKeyWordSpan(UIUtils.getColor(R.color.btn_true), mS9,""+mMoney);
                        mBalance.setText(mSpan9);
                        break;
                }
            }else{
                MyToast.warn("账户可用余额不足");
            }
        } catch (Exception e) {
            MyToast.error(UIUtils.getString(R.string.request_error));
            e.printStackTrace();
        }

    }

    /**
     * arr becomes the dialog's message lines, btnMsg the confirm label and btnNext the cancel
     * label, whose listener is null. index is the tapped grid position.
     */
    private void dialogShow(String[] arr, String btnMsg, String btnNext, final int index) {
        mMdDialog = new MDDialog.Builder(GiftActivity.this)
                .setMessages(arr)
                .setTitle("温馨提示")
                .setPrimaryTextColor(UIUtils.getColor(R.color.main_yellow))
                .setNegativeButton(btnNext, null)
                .setPositiveButton(btnMsg,
                        new View.OnClickListener() {
                            // The gift is sent first and the dialog is dismissed afterwards, so it
                            // stays open until giveGift returns.
                            @Override
                            public void onClick(View v) {
                                giveGift(index);
                                mMdDialog.dismiss();
                            }
                        })
                .show();
    }
}
