/*
 * Loads the user's system notices one page at a time into NoticeActivityAdapter and shows tvEmpty
 * when the first page fails or comes back empty. initData makes the first request. Later pages
 * come from the adapter's load-more callback while the last page reported hasmore 1. Requests run
 * on a new thread, and results are applied on the UI thread, which updates mIndex, mHasmore and
 * the empty view.
 */
package com.tornemex.friend.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.tornemex.friend.GApp;
import com.tornemex.friend.R;
import com.tornemex.friend.adapter.NoticeActivityAdapter;
import com.tornemex.friend.base.BaseActivity;
import com.tornemex.friend.comm.Constants;
import com.tornemex.friend.modle.ActivityNoticeBean;
import com.tornemex.friend.modle.BaseCodeHasDataBean;
import com.tornemex.friend.protocol.GetSysNoticeNet;
import com.tornemex.friend.utils.LinearLayoutManagerWrapper;
import com.tornemex.friend.utils.NetWorkUtil;
import com.tornemex.friend.utils.UIUtils;
import com.tornemex.friend.view.MyToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Paged list of system notices (recharge, VIP expiry, +V audit), drawn by NoticeActivityAdapter in
 * its non-activity mode (index 1). Opened from NotificationFragment's "系统通知" row.
 */
public class SysNoticeActivity extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener {

    @Bind(R.id.rv)
    RecyclerView mRv;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.tv_empty)
    TextView tvEmpty;
    private NoticeActivityAdapter mAdapter;
    /**
     * Page number of the last request. It is raised before each load-more request and lowered
     * again if that request fails.
     */
    private int mIndex = 1;
    /**
     * hasmore of the last successful page. It stays 0 until a page arrives, so a load-more call
     * before then ends paging.
     */
    private int mHasmore;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_notice;
    }

    @Override
    protected void initData() {
        tvTitle.setText("系统通知");
        mRv.setLayoutManager(new LinearLayoutManagerWrapper(UIUtils.getContext()));
        mAdapter = new NoticeActivityAdapter(this, new ArrayList<ActivityNoticeBean>(), 1);
        mAdapter.setOnLoadMoreListener(this, mRv);
        mRv.setAdapter(mAdapter);
        getSysNotice(false);
    }

    private void getSysNotice(final boolean more) {
        Map<String, Object> map = new HashMap<>();
        // uId is read directly, so GApp.mUserInfo must be set before this screen opens.
        map.put("userId", GApp.mUserInfo.uId);
        map.put("pageSize", Constants.PAGE_SIZE);
        // After page 2 has loaded, load-more raises mIndex to 3 and sends "3"; a first load sends
        // Constants.INDEX.
        map.put("pageNumber", more ? ++mIndex + "" : Constants.INDEX);
        final JSONObject json = NetWorkUtil.getInstance().getBaseJson(new JSONObject(map));
        new Thread(new Runnable() {
            @Override
            public void run() {
                BaseCodeHasDataBean data = null;
                try {
                    data = new GetSysNoticeNet().loadData(json);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                final BaseCodeHasDataBean result = data;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Only a null result or code 1 is a failure; any other code is handled as
                        // success.
                        if (result == null || result.code == 1) {
                            MyToast.error(result == null ? UIUtils.getString(R.string.request_error) : result.msg);
                            if (more) {
                                mIndex--;
                                mAdapter.loadMoreFail();
                            } else {
                                // A failed first load shows the empty view. A failed next page
                                // keeps the rows already shown and marks the load-more footer as
                                // failed.
                                tvEmpty.setVisibility(View.VISIBLE);
                            }
                            return;
                        }
                        mHasmore = result.hasmore;
                        // The page is parsed once, so the same list feeds the adapter and the
                        // empty check.
                        List<ActivityNoticeBean> list = JSON.parseArray(result.data, ActivityNoticeBean.class);
                        if (more) {
                            mAdapter.addData(list);
                            mAdapter.loadMoreComplete();
                        } else {
                            mAdapter.setNewData(list);
                            // A null or empty first page shows tvEmpty; any rows hide it.
                            tvEmpty.setVisibility(list == null || list.isEmpty() ? View.VISIBLE : View.GONE);
                        }
                    }
                });
            }
        }).start();
    }

    @Override
    public void onLoadMoreRequested() {
        // Only hasmore 1 fetches another page. Any other value calls loadMoreEnd and sends no
        // request.
        if (mHasmore == 1) {
            getSysNotice(true);
        } else {
            mAdapter.loadMoreEnd();
        }
    }

    @OnClick(R.id.back)
    public void onViewClicked() {
        finish();
    }

    @Override
    protected boolean onIsExit() {
        return false;
    }
}
