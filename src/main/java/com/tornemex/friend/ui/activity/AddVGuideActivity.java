package com.tornemex.friend.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.tornemex.friend.R;
import com.tornemex.friend.base.BaseActivity;

/**
 * Onboarding step that introduces the +V photo check. Next opens AddVImgActivity in guide mode
 * (no "flag" extra), skip goes straight to MainActivity.
 */
public class AddVGuideActivity extends BaseActivity {

    @Bind(R.id.tv_text)
    TextView tvText;
    @Bind(R.id.tv_next)
    TextView tvNext;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_guidestep;
    }

    @Override
    protected void initData() {
        tvText.setText("上传三张本人照片申请+V认证，通过后获得认证标识，更受欢迎");
        tvNext.setText("去认证");
    }

    @OnClick({R.id.tv_skip, R.id.tv_next})
    public void onViewClicked(View view) {
        startActivity(new Intent(this, view.getId() == R.id.tv_next ? AddVImgActivity.class : MainActivity.class));
        finish();
    }

    @Override
    protected boolean onIsExit() {
        return false;
    }
}
