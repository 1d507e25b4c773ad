/*
 * Shows the members of a group and lets the user leave the group or flip a toggle icon. initData
 * reads the "groupId" extra, loads the member list from the server and sets up the list, then
 * calls the base implementation. The off toggle inverts the isOff field, calls UIUtils.isOff with
 * the new state and swaps the icon. The exit button opens a confirmation dialog whose positive
 * button calls quitGroup. On code 0, quitGroup sets result 112, posts a MessageEvent carrying the
 * group id on the default EventBus and finishes.
 */
package com.tornemex.friend.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.carbs.android.library.MDDialog;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.tornemex.friend.GApp;
import com.tornemex.friend.R;
import com.tornemex.friend.adapter.AddFriendAdapter;
import com.tornemex.friend.base.BaseActivity;
import com.tornemex.friend.modle.BaseCodeDataBean;
import com.tornemex.friend.modle.CodeBean;
import com.tornemex.friend.modle.SearchUserBean;
import com.tornemex.friend.protocol.QueryGroupUserNet;
import com.tornemex.friend.protocol.QuitGroupNet;
import com.tornemex.friend.utils.LinearLayoutManagerWrapper;
import com.tornemex.friend.utils.MessageEvent;
import com.tornemex.friend.utils.NetWorkUtil;
import com.tornemex.friend.utils.UIUtils;
import com.tornemex.friend.view.MyToast;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class ClusterActivity extends BaseActivity {

    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.rv)
    RecyclerView mRv;
    @Bind(R.id.off)
    ImageView mOff;

    /**
     * Starts false each time the screen is created, so the first tap on off always calls
     * UIUtils.isOff(true).
     */
    private boolean isOff;
    /**
     * Read from the intent in initData and sent with both the member query and the quit request;
     * it is null if the extra is missing.
     */
    private String groupId;
    /**
     * Kept so the positive-button listener can dismiss the dialog it belongs to.
     */
    private MDDialog mMdDialog;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_cluster;
    }

    @Override
    protected boolean onIsExit() {
        return false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key closes only this screen and returns false without passing the event to the
        // base class.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @Bind fields; initData reads tvTitle and mRv, so it relies on these being set
        // first.
        ButterKnife.bind(this);
    }

    @Override
    protected void initData() {

        tvTitle.setText("群好友");
        groupId = getIntent().getStringExtra("groupId");
        // The query installs the adapter before the layout manager exists; RecyclerView lays out
        // its rows only once initRecyclerView supplies the manager.
        queryGroupUser();
        initRecyclerView();
        super.initData();
    }

    private void initRecyclerView() {
        // A fixed size lets RecyclerView skip measuring itself again when the adapter contents
        // change.
        mRv.setHasFixedSize(true);
        mRv.setLayoutManager(new LinearLayoutManagerWrapper(UIUtils.getContext()));
    }

    private void queryGroupUser() {
        Map<String, Object> params = new HashMap<>();
        params.put("groupId", groupId);
        JSONObject baseJson = NetWorkUtil.getInstance().getBaseJson(new JSONObject(params));

        QueryGroupUserNet net = new QueryGroupUserNet();
        try {
            BaseCodeDataBean bean = net.loadData(baseJson);
            // The data field is parsed directly as a JSON array of SearchUserBean. Any network or
            // parse exception skips initAdapter and shows the request-error toast.
            List<SearchUserBean> userBeanList = JSON.parseArray(bean.data, SearchUserBean.class);
            initAdapter(userBeanList);
        } catch (Exception e) {
            MyToast.error(UIUtils.getString(R.string.request_error));
            e.printStackTrace();
        }
    }

    private void initAdapter(List<SearchUserBean> userBeanList) {
        AddFriendAdapter adapter = new AddFriendAdapter(this, userBeanList);
        // Rows slide in from the bottom as they first appear.
        adapter.openLoadAnimation(BaseQuickAdapter.SLIDEIN_BOTTOM);
        mRv.setAdapter(adapter);
    }

    @OnClick({R.id.back, R.id.exit, R.id.off})
    public void onClick(View view) {
        // The binder routes back, exit and off here, and the id picks the action.
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.exit:
                dialogShow(new String[]{"退出群聊后不能收到群聊信息，并且不能再次进入该群聊，是否退出？"
                }, "退出", "取消");
                break;
            case R.id.off:
                // Each branch sets UIUtils.isOff and the icon for the new state, then inverts
                // isOff. For example, from false a tap calls isOff(true), shows chat02 and sets
                // the field to true; the next tap calls isOff(false), shows chat01 and sets it
                // back to false.
                if (!isOff) {
                    UIUtils.isOff(true);
                    mOff.setImageDrawable(UIUtils.getResources().getDrawable(R.mipmap.chat02));
                    isOff = isOff ? false : true;
                } else {
                    UIUtils.isOff(false);
                    mOff.setImageDrawable(UIUtils.getResources().getDrawable(R.mipmap.chat01));
                    isOff = isOff ? false : true;
                }
                break;
        }
    }

    /**
     * 退群
     */
    private void quitGroup() {
        Map<String, Object> params = new HashMap<>();
        params.put("groupId", groupId);
        params.put("userId", GApp.mUserInfo.uId);
        JSONObject baseJson = NetWorkUtil.getInstance().getBaseJson(new JSONObject(params));
        QuitGroupNet net = new QuitGroupNet();
        try {
            CodeBean bean = net.loadData(baseJson);
            // Only code 0 counts as success; any other code leaves the screen open with no
            // message.
            if (bean.code == 0) {
                // Result code 112 with an empty intent goes back to a caller that started this
                // screen for a result. The MessageEvent, with an empty first argument and the
                // group id, reaches EventBus subscribers before finish.
                setResult(112, new Intent());
                EventBus.getDefault().post(new MessageEvent("", groupId));
                finish();
            }
        } catch (Exception e) {
            MyToast.error(UIUtils.getString(R.string.request_error));
            e.printStackTrace();
        }
    }

    /**
     * 退群提示弹窗
     */
    private void dialogShow(String[] arr, String btnMsg, String btnNext) {
        // The message array fills the dialog body. The positive button quits the group and then
        // dismisses through mMdDialog, which is already assigned by the time a click can happen.
        mMdDialog = new MDDialog.Builder(this)
                .setMessages(arr)
                .setTitle("温馨提示")
                .setPrimaryTextColor(UIUtils.getColor(R.color.main_yellow))
                .setNegativeButton(btnNext, null)
                .setPositiveButton(btnMsg, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //点击确定退出群聊
                        quitGroup();
                        mMdDialog.dismiss();
                    }
                })
                .show();
    }
}
