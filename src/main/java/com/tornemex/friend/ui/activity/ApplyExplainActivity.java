/*
 * Explains the reward attached to an activity before the user applies, then sends the application.
 * initData reads the ActivityBean from the "item" extra, fills the message from one of two
 * templates, loads the host's avatar and registers for EventBus events. onDestroy undoes that
 * registration. The comment button posts activityId and userId through AddActivityApplyNet and
 * waits for the reply before showing a toast. Because onPause always finishes the activity, the
 * screen closes whenever anything covers it, including the rules and wallet screens it opens.
 */
package com.tornemex.friend.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.coorchice.library.SuperTextView;
import com.tornemex.friend.GApp;
import com.tornemex.friend.R;
import com.tornemex.friend.base.BaseActivity;
import com.tornemex.friend.feature.me.MyWalletActivity;
import com.tornemex.friend.modle.ActivityBean;
import com.tornemex.friend.modle.BaseCodeHasDataBean;
import com.tornemex.friend.protocol.AddActivityApplyNet;
import com.tornemex.friend.utils.MessageEvent;
import com.tornemex.friend.utils.NetWorkUtil;
import com.tornemex.friend.utils.UIUtils;
import com.tornemex.friend.view.MyToast;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ApplyExplainActivity extends BaseActivity {

    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.userPhotoUrl)
    CircleImageView mUserPhotoUrl;
    @Bind(R.id.text)
    TextView mText;
    @Bind(R.id.tv_next)
    SuperTextView tvNext;
    @Bind(R.id.comment)
    SuperTextView mComment;
    /**
     * Set in initData and read again when the comment button sends the application, so it must be
     * non-null by then.
     */
    private ActivityBean item;
    /**
     * Written only by show from EventBus events. Each event replaces the previous value.
     */
    public SuperTextView mSuperTextView;

    @Override
    public int getLayoutResId() {

        return R.layout.activity_apply_explain;
    }


    @Override
    protected void initData() {
        // Callers must put an ActivityBean under "item". Without it item is null and the aTipType
        // read on the next line throws.
        item = (ActivityBean) getIntent().getSerializableExtra("item");
        // A tip type of 1 picks the template in which the reward pays out on its own if payment is
        // not confirmed within 5 hours. Any other value picks the template where the host confirms
        // payment.
        if (item.aTipType == 1) {
            mText.setText(item.uName + "是大众评审的“颜值等级”，用特权设置了被奖励" + item.aTipCost + "元！申请成功并按时参与约玩后，5小时内未确认支付，奖励将自动到对方账户上。");
        } else {
            mText.setText(item.uName + "设置了" + item.aTipCost + "元奖励，申请成功并按时参与约玩后，" + item.uName + "确认支付，奖励将到账，你可以在“我的奖励”里查询。");
        }
        UIUtils.getPhoto(mUserPhotoUrl, item.userPhotoUrl);
        // Paired with the unregister in onDestroy, so show only receives events while this
        // activity exists.
        EventBus.getDefault().register(this);
        super.initData();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected boolean onIsExit() {
        return false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes the screen directly and returns false, so the base class never sees the back
        // key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Subscribe
    public void show(MessageEvent messageEvent) {

        mSuperTextView = messageEvent.STV;

    }

    @OnClick({R.id.tv_next, R.id.comment, R.id.back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_next:
                // The rules screen is only started here, but the onPause override then finishes
                // this activity. Returning from the rules screen therefore does not land back
                // here.
                startActivity(new Intent(UIUtils.getContext(), ApplyRuleActivity.class));
                break;
            case R.id.comment: {
                Map<String, Object> map = new HashMap<>();
                // This reads the field item.
                map.put("activityId", item.aId);
                map.put("userId", GApp.mUserInfo.uId);
                JSONObject itemObj = new JSONObject(map);
                JSONObject json = NetWorkUtil.getInstance().getBaseJson(itemObj);
                AddActivityApplyNet req = new AddActivityApplyNet();
                try {
                    // A blocking request made on the click thread. Any exception, including a
                    // failed request, goes to the catch below, which leaves the screen open.
                    BaseCodeHasDataBean base = req.loadData(json);
                    // A code of 0 means the application was accepted. Any other code shows the
                    // server's message.
                    if (base.code == 0) {
                        MyToast.success("报名成功");


                    } else {
                        MyToast.warn(base.msg);
                        // An insufficient-balance error is spotted by the substring "余额不足" in the
                        // server message. The wallet then opens with the "充值" title so the user
                        // can top up.
                        if (base.msg.contains("余额不足")) {
                            startActivity(new Intent(UIUtils.getContext(), MyWalletActivity.class).putExtra("titleStr", "充值"));
                        }
                    }

                    // The screen closes after any reply, whether it was a success or an error.
                    finish();

                } catch (Exception e) {
                    MyToast.error(getString(R.string.request_error));
                    e.printStackTrace();
                }
                break;
            }
            case R.id.back:
                finish();
                break;
        }
    }

    @Override
    protected void onPause() {
        // Finishing on every pause makes this a one-shot screen. Leaving it by any route discards
        // it.
        finish();
        super.onPause();
    }
}
