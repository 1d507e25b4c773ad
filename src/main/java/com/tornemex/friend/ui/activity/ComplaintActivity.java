/*
 * Runs a complaint form. Tapping one of seven reason rows stores a reason code, highlights that
 * row and unlocks the submit button. Submit sends the code, the typed text, the intent's
 * activityId and beCompUserId extras and the current user's uId through ActivityComplaintNet. The
 * @Bind fields are filled by ButterKnife.bind in onCreate, so code that touches them must run
 * after that. A reply with code 0 shows a toast, posts a MessageEvent on the default EventBus and
 * closes the screen.
 */
package com.tornemex.friend.ui.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.coorchice.library.SuperTextView;
import com.tornemex.friend.GApp;
import com.tornemex.friend.R;
import com.tornemex.friend.base.BaseActivity;
import com.tornemex.friend.modle.CodeBean;
import com.tornemex.friend.protocol.ActivityComplaintNet;
import com.tornemex.friend.utils.MessageEvent;
import com.tornemex.friend.utils.NetWorkUtil;
import com.tornemex.friend.utils.UIUtils;
import com.tornemex.friend.view.MyToast;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class ComplaintActivity extends BaseActivity {


    /**
     * Reason code sent as compReason: 0 until a row is tapped, then 1..7 matching tv_01..tv_07
     * (tapping tv_05 stores 5); a later tap overwrites it, so the last choice is what gets sent.
     */
    private int compReason;
    @Bind(R.id.stv_01)
    SuperTextView mStv01;
    @Bind(R.id.stv_02)
    SuperTextView mStv02;
    @Bind(R.id.stv_03)
    SuperTextView mStv03;
    @Bind(R.id.stv_04)
    SuperTextView mStv04;
    @Bind(R.id.stv_05)
    SuperTextView mStv05;
    @Bind(R.id.stv_06)
    SuperTextView mStv06;
    @Bind(R.id.stv_07)
    SuperTextView mStv07;
    @Bind(R.id.content)
    EditText mContent;
    @Bind(R.id.stv_submit)
    SuperTextView mStvSubmit;
    @Bind(R.id.tv_title)
    TextView tvTitle;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_complaint;
    }

    @Override
    protected void initData() {
        super.initData();
        // Submit starts disabled, and a disabled view delivers no clicks. So activityComplaint()
        // can only run after enableSubmit() has enabled it, meaning compReason is already 1..7.
        mStvSubmit.setEnabled(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // super.onCreate runs first, then bind fills the @Bind fields; tvTitle is null until bind,
        // so setting the title must stay after it.
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        tvTitle.setText("投诉");
    }

    @OnClick({R.id.back, R.id.tv_01, R.id.tv_02, R.id.tv_03, R.id.tv_04, R.id.tv_05, R.id.tv_06, R.id.tv_07, R.id.stv_submit})
    public void onClick(View view) {
        // Every reason case writes compReason, calls enableSubmit and repaints all seven stv rows:
        // btn_true for the chosen one and transparent for the other six, so exactly one row looks
        // selected. For example, tv_02 sets 2 and fills only mStv02.
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;

            case R.id.tv_01:
                compReason = 1;
                enableSubmit();
                mStv01.setSolid(UIUtils.getColor(R.color.btn_true));
                mStv02.setSolid(UIUtils.getColor(R.color.transparent));
                mStv03.setSolid(UIUtils.getColor(R.color.transparent));
                mStv04.setSolid(UIUtils.getColor(R.color.transparent));
                mStv05.setSolid(UIUtils.getColor(R.color.transparent));
                mStv06.setSolid(UIUtils.getColor(R.color.transparent));
                mStv07.setSolid(UIUtils.getColor(R.color.transparent));
                break;
            case R.id.tv_02:
                compReason = 2;
                enableSubmit();
                mStv01.setSolid(UIUtils.getColor(R.color.transparent));
                mStv02.setSolid(UIUtils.getColor(R.color.btn_true));
                mStv03.setSolid(UIUtils.getColor(R.color.transparent));
                mStv04.setSolid(UIUtils.getColor(R.color.transparent));
                mStv05.setSolid(UIUtils.getColor(R.color.transparent));
                mStv06.setSolid(UIUtils.getColor(R.color.transparent));
                mStv07.setSolid(UIUtils.getColor(R.color.transparent));
                break;
            case R.id.tv_03:
                compReason = 3;
                enableSubmit();
                mStv01.setSolid(UIUtils.getColor(R.color.transparent));
                mStv02.setSolid(UIUtils.getColor(R.color.transparent));
                mStv03.setSolid(UIUtils.getColor(R.color.btn_true));
                mStv04.setSolid(UIUtils.getColor(R.color.transparent));
                mStv05.setSolid(UIUtils.getColor(R.color.transparent));
                mStv06.setSolid(UIUtils.getColor(R.color.transparent));
                mStv07.setSolid(UIUtils.getColor(R.color.transparent));
                break;
            case R.id.tv_04:
                compReason = 4;
                enableSubmit();
                mStv01.setSolid(UIUtils.getColor(R.color.transparent));
                mStv02.setSolid(UIUtils.getColor(R.color.transparent));
                mStv03.setSolid(UIUtils.getColor(R.color.transparent));
                mStv04.setSolid(UIUtils.getColor(R.color.btn_true));
                mStv05.setSolid(UIUtils.getColor(R.color.transparent));
                mStv06.setSolid(UIUtils.getColor(R.color.transparent));
                mStv07.setSolid(UIUtils.getColor(R.color.transparent));
                break;
            case R.id.tv_05:
                compReason = 5;
                enableSubmit();
                mStv01.setSolid(UIUtils.getColor(R.color.transparent));
                mStv02.setSolid(UIUtils.getColor(R.color.transparent));
                mStv03.setSolid(UIUtils.getColor(R.color.transparent));
                mStv04.setSolid(UIUtils.getColor(R.color.transparent));
                mStv05.setSolid(UIUtils.getColor(R.color.btn_true));
                mStv06.setSolid(UIUtils.getColor(R.color.transparent));
                mStv07.setSolid(UIUtils.getColor(R.color.transparent));
                break;
            case R.id.tv_06:
                compReason = 6;
                enableSubmit();
                mStv01.setSolid(UIUtils.getColor(R.color.transparent));
                mStv02.setSolid(UIUtils.getColor(R.color.transparent));
                mStv03.setSolid(UIUtils.getColor(R.color.transparent));
                mStv04.setSolid(UIUtils.getColor(R.color.transparent));
                mStv05.setSolid(UIUtils.getColor(R.color.transparent));
                mStv06.setSolid(UIUtils.getColor(R.color.btn_true));
                mStv07.setSolid(UIUtils.getColor(R.color.transparent));
                break;
            case R.id.tv_07:
                compReason = 7;
                enableSubmit();
                mStv01.setSolid(UIUtils.getColor(R.color.transparent));
                mStv02.setSolid(UIUtils.getColor(R.color.transparent));
                mStv03.setSolid(UIUtils.getColor(R.color.transparent));
                mStv04.setSolid(UIUtils.getColor(R.color.transparent));
                mStv05.setSolid(UIUtils.getColor(R.color.transparent));
                mStv06.setSolid(UIUtils.getColor(R.color.transparent));
                mStv07.setSolid(UIUtils.getColor(R.color.btn_true));
                break;

            case R.id.stv_submit:
                activityComplaint();
                break;
        }
    }

    /**
     * Puts submit in its active state: enabled so its clicks reach onClick, filled and outlined in
     * btn_true, with white text. Nothing in this class disables it again, and repeated reason taps
     * just reapply the same settings.
     */
    private void enableSubmit() {
        mStvSubmit.setEnabled(true);
        mStvSubmit.setSolid(UIUtils.getColor(R.color.btn_true));
        mStvSubmit.setTextColor(UIUtils.getColor(R.color.white));
        mStvSubmit.setStrokeColor(UIUtils.getColor(R.color.btn_true));
    }

    private void activityComplaint() {
        // getStringExtra gives null for an extra the launching Intent did not set, and HashMap
        // keeps that null as the value; compContent can be an empty string because the text box is
        // not checked.
        Map<String, Object> map = new HashMap<>();
        map.put("activityId", getIntent().getStringExtra("activityId"));
        // GApp.mUserInfo must be non-null here; this line runs before the try, so a failure while
        // reading it is not caught below.
        map.put("compUserId", GApp.mUserInfo.uId);
        map.put("beCompUserId", getIntent().getStringExtra("beCompUserId"));
        map.put("compReason", compReason);
        map.put("compContent", mContent.getText().toString());
        // The map becomes a JSONObject that getBaseJson receives, and the object getBaseJson
        // returns is what loadData is given.
        JSONObject json = NetWorkUtil.getInstance()
                .getBaseJson(new JSONObject(map));
        ActivityComplaintNet activityComplaintNet = new ActivityComplaintNet();
        try {
            // loadData hands back the parsed reply directly, so the request runs inside the click
            // handler and its result is read on the next line.
            CodeBean codeBean = activityComplaintNet.loadData(json);
            // Only code 0 counts as success; any other code leaves the screen open and shows no
            // message.
            if (codeBean.code == 0) {
                MyToast.success("投诉成功!");
                MessageEvent messageEvent = new MessageEvent();
                // Subscribers on the default EventBus receive this event with mCode 2; it is
                // posted before finish is called.
                messageEvent.mCode = 2;
                EventBus.getDefault().post(messageEvent);
                finish();
            }
        } catch (Exception e) {
            MyToast.error(UIUtils.getString(R.string.request_error));
            e.printStackTrace();
        }

    }

    @Override
    protected boolean onIsExit() {
        return false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key closes the screen directly; returning false reports the key as not
        // consumed, and all other keys get the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

}
