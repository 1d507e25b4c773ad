/*
 * Shows a fixed title and a list of five rules in the shared text-page layout. Back only closes
 * the screen.
 */
package com.tornemex.friend.ui.activity;

import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.tornemex.friend.R;
import com.tornemex.friend.base.BaseActivity;

/**
 * Static page with the rules for applying to an activity, opened from ApplyExplainActivity.
 */
public class ApplyRuleActivity extends BaseActivity {

    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.tv_content)
    TextView tvContent;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_text_page;
    }

    @Override
    protected void initData() {
        tvTitle.setText("报名规则");
        // Each rule ends with "\n", so all five sit in one TextView and each starts on its own
        // line.
        tvContent.setText("1. 报名需账户余额充足，余额不足请先充值；\n"
                + "2. 发起人同意后即报名成功，请按时参与约玩；\n"
                + "3. 约玩结束后由付款方确认支付，奖励到账后可在“我的奖励”里查询；\n"
                + "4. 对方为“颜值等级”用户时，约玩结束5小时内未确认支付，奖励将自动到对方账户；\n"
                + "5. 如有纠纷，可在“我的约玩”进行中的列表里投诉。");
    }

    @OnClick(R.id.back)
    public void onClick() {
        finish();
    }

    @Override
    protected boolean onIsExit() {
        return false;
    }
}
