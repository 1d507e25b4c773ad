package com.tornemex.friend.ui.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.OnClick;

import com.tornemex.friend.GApp;
import com.tornemex.friend.R;
import com.tornemex.friend.base.BaseActivity;
import com.tornemex.friend.modle.LocationBean;
import com.tornemex.friend.view.MyToast;

/**
 * Lets the user enter the place of an activity and its city. The place starts as the "key" extra
 * (the chosen project name) and the city as the user's own city. The result is a LocationBean
 * under "locationBean" with RESULT_OK.
 */
public class SearchLocationActivity extends BaseActivity {

    @Bind(R.id.et_title)
    EditText etTitle;
    @Bind(R.id.et_city)
    EditText etCity;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_search_location;
    }

    @Override
    protected void initData() {
        etTitle.setText(getIntent().getStringExtra("key"));
        etCity.setText(GApp.mUserInfo.uAddressName);
    }

    @OnClick({R.id.back, R.id.tv_sure})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.tv_sure) {
            String title = etTitle.getText().toString().trim();
            if (TextUtils.isEmpty(title)) {
                MyToast.warn("请输入地点");
                return;
            }
            LocationBean bean = new LocationBean();
            bean.setTitle(title);
            bean.setCity(etCity.getText().toString().trim());
            setResult(RESULT_OK, new Intent().putExtra("locationBean", bean));
        }
        finish();
    }

    @Override
    protected boolean onIsExit() {
        return false;
    }
}
