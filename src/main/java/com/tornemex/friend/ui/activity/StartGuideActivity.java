/*
 * Shows a welcome line and sends the user on to the sex step or to the main screen, closing itself
 * either way.
 */
package com.tornemex.friend.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.tornemex.friend.R;
import com.tornemex.friend.base.BaseActivity;

/**
 * First onboarding step after registration: a welcome page. Next goes on to SexGuideActivity,
 * skip goes straight to MainActivity.
 */
public class StartGuideActivity extends BaseActivity {

    @Bind(R.id.tv_text)
    TextView tvText;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_guidestep;
    }

    @Override
    protected void initData() {
        tvText.setText("欢迎加入！花一分钟完善资料，认识更多志趣相投的朋友");
    }

    @OnClick({R.id.tv_skip, R.id.tv_next})
    public void onViewClicked(View view) {
        // Any id other than tv_next, which here can only be skip, opens MainActivity. finish keeps
        // this step off the back stack.
        startActivity(new Intent(this, view.getId() == R.id.tv_next ? SexGuideActivity.class : MainActivity.class));
        finish();
    }

    @Override
    protected boolean onIsExit() {
        return false;
    }
}
