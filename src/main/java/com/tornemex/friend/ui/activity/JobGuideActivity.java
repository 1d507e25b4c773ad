/*
 * Tapping either option highlights it, dims the other, stores "0" or "1" in socialIdentity and
 * saves at once through saveJob. A successful save opens the interest page, while skip goes
 * straight to MainActivity. Views are bound in onCreate and released in onDestroy.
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
import com.tornemex.friend.utils.UIUtils;
import com.tornemex.friend.view.MyToast;

import java.util.HashMap;
import java.util.Map;

/**
 * Asks whether the user is a student or employed, saves the answer, then moves on to
 * InterestSelectActivity (registration flow, its default "flag" 1).
 */
public class JobGuideActivity extends BaseActivity {

    @Bind(R.id.tv_skip)
    TextView tvSkip;
    @Bind(R.id.iv_student)
    ImageView ivStudent;
    @Bind(R.id.ll_student)
    LinearLayout llStudent;
    @Bind(R.id.iv_job)
    ImageView ivJob;
    @Bind(R.id.ll_job)
    LinearLayout llJob;
    /**
     * Sent as socialIdentity: "0" for the student option and "1" for the job option; each tap sets
     * it before saveJob reads it.
     */
    private String socialIdentity = "0";

    @Override
    public int getLayoutResId() {
        return R.layout.activity_jobguide;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // ButterKnife.unbind nulls the bound view fields, so they must not be used after this.
        ButterKnife.unbind(this);
    }

    @OnClick({R.id.tv_skip, R.id.ll_student, R.id.ll_job})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_skip:
                startActivity(new Intent(JobGuideActivity.this,MainActivity.class));
                finish();
                break;
            case R.id.ll_student:
                // The two branches mirror each other, so after either tap exactly one option looks
                // selected.
                llStudent.setBackgroundResource(R.drawable.bg_sex_select);
                ivStudent.setImageResource(R.drawable.student_white);
                llJob.setBackgroundResource(R.drawable.bg_sex_normal);
                ivJob.setImageResource(R.drawable.job_black);
                socialIdentity = "0";
                // The tap itself starts the save, with no separate confirm step; a failed save
                // leaves the user on this page, free to tap again.
                saveJob();
                break;
            case R.id.ll_job:
                llStudent.setBackgroundResource(R.drawable.bg_sex_normal);
                ivStudent.setImageResource(R.drawable.student_black);
                llJob.setBackgroundResource(R.drawable.bg_sex_select);
                ivJob.setImageResource(R.drawable.job_white);
                socialIdentity = "1";
                saveJob();
                break;
        }
    }

    //保存身份
    private void saveJob() {
        Map<String, Object> map = new HashMap<>();
        map.put("userId", GApp.mUserInfo.uId);
        map.put("socialIdentity",socialIdentity);
        JSONObject packageJsonObj = new JSONObject(map);
        final JSONObject json = NetWorkUtil.getInstance().getBaseJson(packageJsonObj);
        UpdateUserInfoNet net = new UpdateUserInfoNet();
        try {
            // loadData hands back the Response directly, so the page changes only after the server
            // has answered.
            Response response = net.loadData(json);
            // Any nonzero code keeps the user here with a toast. Exceptions below are logged
            // and also shown as a toast.
            if (response.code != 0) {
                MyToast.error(UIUtils.getString(R.string.no_data));
            } else {
                startActivity(new Intent(JobGuideActivity.this,InterestSelectActivity.class));
                finish();
            }

        } catch (Exception e) {
            e.printStackTrace();
            MyToast.error(UIUtils.getString(R.string.no_data));
        }
    }

    @Override
    protected boolean onIsExit() {
        return false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = true;
        //拦截返回键，直接关闭页面
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            // For the back key, false is returned instead of calling super.onKeyDown; every other
            // key gets the default handling.
            result = false;
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }
}
