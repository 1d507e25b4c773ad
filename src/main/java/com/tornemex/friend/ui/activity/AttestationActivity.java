/*
 * Shows three audit photos for the user whose id arrives in the "userId" intent extra, under a
 * fixed title. initData starts one request, which runs on a new worker thread, and the response is
 * applied to the image views through runOnUiThread. Both the hardware back key and the back view
 * finish the screen.
 */
package com.tornemex.friend.ui.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.tornemex.friend.R;
import com.tornemex.friend.base.BaseActivity;
import com.tornemex.friend.modle.BaseCodeHasDataBean;
import com.tornemex.friend.modle.GetAuditPhotoListBean;
import com.tornemex.friend.protocol.GetAuditPhotoListNet;
import com.tornemex.friend.utils.NetWorkUtil;
import com.tornemex.friend.utils.UIUtils;
import com.tornemex.friend.view.MyToast;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.HashMap;

public class AttestationActivity extends BaseActivity {
    @Bind(R.id.iv_1)
    CircleImageView mIv1;
    @Bind(R.id.iv_2)
    CircleImageView mIv2;
    @Bind(R.id.iv_3)
    CircleImageView mIv3;
    @Bind(R.id.tv_title)
    TextView tvTitle;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_addv_old;
    }

    @Override
    protected void initData() {
        getAuditPhotoListNet();
        super.initData();
    }

    /**
     * Builds the request from the intent's userId, loads it off the UI thread, then parses and
     * displays the result on the UI thread.
     */
    private void getAuditPhotoListNet() {
        HashMap<String, Object> map = new HashMap<>();
        // getStringExtra yields null when the extra is missing, so the map then carries a null
        // userId.
        map.put("userId", getIntent().getStringExtra("userId"));
        final GetAuditPhotoListNet net=new GetAuditPhotoListNet();
        final JSONObject json = NetWorkUtil.getInstance().getBaseJson(new JSONObject(map));
        // This outer try only covers creating and starting the thread. Failures inside loadData
        // land in the inner catch and are only printed, so no toast appears for them.
        try {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        final BaseCodeHasDataBean data = net.loadData(json);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // A null response is dropped without any message.
                                if (data != null) {
                                    // Success here means a non-null data payload and a code other
                                    // than 1. Every other non-null response shows the server's msg
                                    // as a warning.
                                    if (data.data != null && data.code != 1) {
                                        GetAuditPhotoListBean bean = new Gson().fromJson(data.data, GetAuditPhotoListBean.class);
                                        // Expects at least three URLs: entry 0 goes to mIv1, entry
                                        // 1 to mIv2 and entry 2 to mIv3.
                                        UIUtils.getPhoto(mIv1,  bean.auditPhotoUrl.get(0));
                                        UIUtils.getPhoto(mIv2, bean.auditPhotoUrl.get(1));
                                        UIUtils.getPhoto(mIv3,  bean.auditPhotoUrl.get(2));
                                    } else {
                                        MyToast.warn(data.msg);
                                    }
                                }
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }).start();
        } catch (Exception e) {
            MyToast.error(UIUtils.getString(R.string.request_error));
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding must come before the title is set, because tvTitle is only assigned by the
        // binder.
        ButterKnife.bind(this);
        tvTitle.setText("认证成功");
    }

    @Override
    protected boolean onIsExit() {
        return false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes the activity and returns false. Any other key is left to the superclass.
        boolean result = true;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            result = false;
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }

    @OnClick(R.id.back)
    public void onViewClicked() {
        finish();
    }
}
