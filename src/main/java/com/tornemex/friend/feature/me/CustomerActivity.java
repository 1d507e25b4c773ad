/*
 * Fills the shared text-page layout with a fixed customer-service title and body in initData; the
 * back view, wired by its binder, closes the page.
 */
package com.tornemex.friend.feature.me;

import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.tornemex.friend.R;
import com.tornemex.friend.base.BaseActivity;

/**
 * Customer service page opened from the Mine tab: static help text.
 */
public class CustomerActivity extends BaseActivity {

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
        // Both strings are literals in code, not string resources, so they are not translated per
        // locale.
        tvTitle.setText("客服中心");
        tvContent.setText("账户、充值、提现、认证等问题，请在工作日9:00-18:00联系客服，我们会尽快为您处理。\n"
                + "约玩中的纠纷，可在“我的约玩”进行中的列表里投诉。");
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
