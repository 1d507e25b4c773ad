/*
 * Screen for one activity chosen by the "activityId" intent extra: it fetches that activity's
 * details, fills the header texts and lists the applicants in a RecyclerView. The fetch runs
 * inside initData and parses the server's data string with Gson into ActivityManageBean. After
 * that, EventBus MessageEvents with ISAGREE == 1 raise the displayed confirmed count by one. Back,
 * whether the key or the back view, closes the page.
 */
package com.tornemex.friend.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.tornemex.friend.R;
import com.tornemex.friend.adapter.ApplyAdapter;
import com.tornemex.friend.base.BaseActivity;
import com.tornemex.friend.modle.ActivityManageBean;
import com.tornemex.friend.modle.BaseCodeDataBean;
import com.tornemex.friend.protocol.ActivityManageNet;
import com.tornemex.friend.utils.LinearLayoutManagerWrapper;
import com.tornemex.friend.utils.MessageEvent;
import com.tornemex.friend.utils.NetWorkUtil;
import com.tornemex.friend.utils.UIUtils;
import com.tornemex.friend.view.MyToast;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ActivityManageActivtiy extends BaseActivity {

    @Bind(R.id.rv)
    RecyclerView mRv;
    @Bind(R.id.aTypeName)
    TextView mATypeName;
    @Bind(R.id.aPublishTime)
    TextView mAPublishTime;
    @Bind(R.id.num)
    TextView mNum;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.num2)
    TextView mNum2;


    @Override
    public int getLayoutResId() {
        return R.layout.activtiy_manager;
    }

    @Override
    protected void initData() {
        // The request runs before super.initData() and before EventBus registration, on whichever
        // thread calls initData, because loadData is invoked directly here.
        getActivityManageNet();
        super.initData();
        EventBus.getDefault().register(this);

    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    private void getActivityManageNet() {
        Map<String, Object> map = new HashMap<>();
        // A missing extra puts a null activityId into the request map.
        map.put("activityId", getIntent().getStringExtra("activityId"));

        JSONObject json = NetWorkUtil.getInstance().getBaseJson(new JSONObject(map));

        final ActivityManageNet net = new ActivityManageNet();
        try {
            BaseCodeDataBean data = net.loadData(json);
            // A null response shows the generic request-error toast; any exception in loading,
            // parsing or filling the views falls to the catch below and shows the parsing-failure
            // toast with the exception text.
            if (data == null) {
                MyToast.error(UIUtils.getString(R.string.request_error));
            } else {
                ActivityManageBean activityManageBean = new Gson().fromJson(data.data, ActivityManageBean.class);
                mNum.setText(activityManageBean.aConfirmParticipateCount + "");
                // The second counter reads as "people / set N people", where N is
                // aCanParticipateCount.
                mNum2.setText("人/设定" + activityManageBean.aCanParticipateCount + "人");
                mATypeName.setText("我发起的“" + activityManageBean.aTypeName + "”约玩");
                // The publish time drops its first five and last three characters: a 19-character
                // value keeps characters 5 through 15. A value shorter than 8 characters throws,
                // and the catch below handles it.
                mAPublishTime.setText(activityManageBean.aPublishTime.substring(5, activityManageBean.aPublishTime.length() - 3) + " 发布");
                List<ActivityManageBean.ApplyUserListBean> applyUserList = activityManageBean.applyUserList;
                initAdapter(applyUserList);
            }

        } catch (Exception e) {
            MyToast.warn(UIUtils.getString(R.string.data_parsing_failure) + e.toString());
            e.printStackTrace();
        }
    }

    private void initAdapter(List<ActivityManageBean.ApplyUserListBean> list) {
        mRv.setHasFixedSize(true);
        // The activity list is built once, when the data arrives, with the applicant list passed
        // straight into ApplyAdapter.
        mRv.setLayoutManager(new LinearLayoutManagerWrapper(UIUtils.getContext()));
        ApplyAdapter adapter = new ApplyAdapter(this, list);
        adapter.isFirstOnly(true);
        mRv.setAdapter(adapter);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views must be bound before tvTitle is used on the next line, or it would still be null.
        ButterKnife.bind(this);
        tvTitle.setText("约玩管理");
    }

    @OnClick(R.id.back)
    public void onClick() {
        this.finish();
    }

    @Subscribe
    public void getAgree(MessageEvent event) {
        // The new count is parsed back from mNum's own text, so it grows from whatever number the
        // screen shows; if that text is not an integer, parseInt throws.
        if (event.ISAGREE == 1) {
            mNum.setText((Integer.parseInt(mNum.getText().toString()) + 1) + "");
        }
    }

    @Override
    protected boolean onIsExit() {
        return false;
    }

    /**
     * 返回键直接关闭页面
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result;
        // Back finishes the page and returns false, so the key is not passed to super.onKeyDown.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            result = false;
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }

}
