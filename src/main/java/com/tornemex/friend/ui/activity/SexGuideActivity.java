/*
 * Has the user pick male or female, sends the choice to the server and then moves on to the job
 * guide, or lets them skip straight to the main screen. onCreate binds the views, and all three
 * click targets lead to onViewClicked. Picking a row disables both rows, restyles them and calls
 * saveSex, which enables them again unless the request succeeds. onDestroy releases the bound
 * views.
 */
package com.tornemex.friend.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.tornemex.friend.GApp;
import com.tornemex.friend.R;
import com.tornemex.friend.base.BaseActivity;
import com.tornemex.friend.base.Response;
import com.tornemex.friend.feature.me.protocol.UpdateUserInfoNet;
import com.tornemex.friend.utils.NetWorkUtil;
import com.tornemex.friend.view.MyToast;

import java.util.HashMap;
import java.util.Map;

public class SexGuideActivity extends BaseActivity {

    @Bind(R.id.tv_skip)
    TextView tvSkip;
    @Bind(R.id.iv_male)
    ImageView ivMale;
    @Bind(R.id.ll_male)
    LinearLayout llMale;
    @Bind(R.id.iv_female)
    ImageView ivFemale;
    @Bind(R.id.ll_female)
    LinearLayout llFemale;
    /**
     * Value sent as the sex field: 0 after choosing male and 1 after choosing female. It is set
     * just before each saveSex call.
     */
    private int sex;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_sexguide;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the five @Bind fields and wires onViewClicked. Those fields stay null until this
        // runs.
        ButterKnife.bind(this);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }

    @OnClick({R.id.tv_skip, R.id.ll_male, R.id.ll_female})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_skip:
                // Skipping sends no sex value and goes to MainActivity rather than
                // JobGuideActivity. finish removes this screen so back does not return to it.
                startActivity(new Intent(this, MainActivity.class));
                finish();
                break;
            case R.id.ll_male:
                // Both rows are disabled first so a second tap cannot start another save while
                // this one is handled. saveSex enables them again on any failure.
                llMale.setEnabled(false);
                llFemale.setEnabled(false);
                // The chosen row gets the select background and a white icon, and the other row
                // gets the normal background and a black icon. The female case mirrors this.
                llMale.setBackgroundResource(R.drawable.bg_sex_select);
                ivMale.setImageResource(R.drawable.male_white);
                llFemale.setBackgroundResource(R.drawable.bg_sex_normal);
                ivFemale.setImageResource(R.drawable.female_black);
                sex = 0;
                saveSex();
                break;
            case R.id.ll_female:
                llMale.setEnabled(false);
                llFemale.setEnabled(false);
                llMale.setBackgroundResource(R.drawable.bg_sex_normal);
                ivMale.setImageResource(R.drawable.male_black);
                llFemale.setBackgroundResource(R.drawable.bg_sex_select);
                ivFemale.setImageResource(R.drawable.female_white);
                sex = 1;
                saveSex();
                break;
        }

    }
    /**
     * Sends userId and sex. Only code 0 moves on to JobGuideActivity and closes this screen.
     * Otherwise the server's msg is shown, and exceptions are logged; either way both options are
     * enabled again so the user can choose again.
     */
    private void saveSex() {
        Map map = new HashMap();
        map.put("userId", GApp.mUserInfo.uId);
        map.put("sex", sex);

        JSONObject json = NetWorkUtil.getInstance().getBaseJson(new JSONObject(map));

        UpdateUserInfoNet net = new UpdateUserInfoNet();
        try {
            Response data = net.loadData(json);

            if (data.code == 0) {
                startActivity(new Intent(this,JobGuideActivity.class));
                finish();
            } else {
                MyToast.error(data.msg);
                llMale.setEnabled(true);
                llFemale.setEnabled(true);
            }
        } catch (Exception e) {
            e.printStackTrace();
            MyToast.error(getString(R.string.request_error));
            llMale.setEnabled(true);
            llFemale.setEnabled(true);
        }
    }

    @Override
    protected boolean onIsExit() {
        return false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes this screen without saving or opening another one, and the key is not passed
        // on. Every other key goes to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }
}
