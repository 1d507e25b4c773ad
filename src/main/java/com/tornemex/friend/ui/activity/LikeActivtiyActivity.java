/*
 * Lists the likes for the activity id given in the "activityId" extra, with pull-to-refresh and
 * paged loading. initData sets up the swipe layout and list, then loads the first page on the
 * calling thread through getNet. onRefresh reloads the first page on a background thread, and
 * onLoadMoreRequested fetches the next page on a background thread. Both post their results back
 * with runOnUiThread. mHasmoreIndex holds the last page loaded and mHasmore the server's more-data
 * flag. A refresh resets the index to 1, and a failed load-more rolls it back.
 */
package com.tornemex.friend.ui.activity;

import android.graphics.Color;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.tornemex.friend.R;
import com.tornemex.friend.adapter.LikeAdapter;
import com.tornemex.friend.base.BaseActivity;
import com.tornemex.friend.comm.Constants;
import com.tornemex.friend.modle.BaseCodeHasDataBean;
import com.tornemex.friend.modle.LikeBean;
import com.tornemex.friend.protocol.GetALikeListByAIdNet;
import com.tornemex.friend.utils.NetWorkUtil;
import com.tornemex.friend.utils.UIUtils;
import com.tornemex.friend.view.MyToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LikeActivtiyActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    @Bind(R.id.btn_back)
    TextView mBtnBack;
    @Bind(R.id.rv)
    RecyclerView mRv;
    @Bind(R.id.swipeLayout)
    SwipeRefreshLayout mSwipeLayout;
    /**
     * The latest first page of likes, replaced wholesale on each refresh.
     */
    private List<LikeBean> mBean;
    private LikeAdapter mAdapter;
    private int mIndex = 1;
    /**
     * Number of the last page loaded; it is pre-incremented before each load-more request.
     */
    private int mHasmoreIndex = 1;
    /**
     * The server's flag: 1 means more pages exist, and any other value ends paging.
     */
    private int mHasmore;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_likelist;
    }

    @Override
    protected void initData() {

        mSwipeLayout.setOnRefreshListener(this);
        mSwipeLayout.setColorSchemeColors(Color.rgb(47, 223, 189));


        mRv.setHasFixedSize(true);
        mRv.setLayoutManager(new LinearLayoutManager(UIUtils.getContext()));
        getNet();

    }

    /**
     * An exception here shows a toast and leaves mAdapter null, which onRefresh later handles.
     */
    private void getNet() {
        Map<String, Object> map = new HashMap<>();
        map.put("activityId", getIntent().getStringExtra("activityId"));
        map.put("pageSize", Constants.PAGE_SIZE);
        map.put("pageNumber", Constants.INDEX);

        JSONObject json = NetWorkUtil.getInstance().getBaseJson(new JSONObject(map));
        GetALikeListByAIdNet net = new GetALikeListByAIdNet();

        try {
            BaseCodeHasDataBean data = net.loadData(json);
            mHasmore = data.hasmore;
            mBean = JSON.parseArray(data.data, LikeBean.class);
            initAdapter(mBean);
        } catch (Exception e) {
            MyToast.error(UIUtils.getString(R.string.request_error));
            e.printStackTrace();
        }
    }

    private void initAdapter(List<LikeBean> likeBeen) {
        mAdapter = new LikeAdapter(this, likeBeen);
        // Ties load-more to mRv, so the adapter calls onLoadMoreRequested when the list is
        // scrolled to its end.
        mAdapter.setOnLoadMoreListener(this, mRv);
        mRv.setAdapter(mAdapter);
    }

    @OnClick(R.id.btn_back)
    public void onClick() {
        finish();
    }

    @Override
    protected boolean onIsExit() {
        return false;
    }

    @Override
    public void onRefresh() {
        // If the first load failed, an empty adapter is created so the calls below do not hit a
        // null adapter.
        if (mAdapter == null) {
            initAdapter(new ArrayList<LikeBean>());
        }
        // Load-more stays off while refreshing so a page fetch cannot run at the same time; every
        // outcome below turns it back on.
        mAdapter.setEnableLoadMore(false);

        Map<String, Object> map = new HashMap<>();
        map.put("activityId", getIntent().getStringExtra("activityId"));
        map.put("pageSize", Constants.PAGE_SIZE);
        map.put("pageNumber", Constants.INDEX);

        final JSONObject json = NetWorkUtil.getInstance().getBaseJson(new JSONObject(map));
        final GetALikeListByAIdNet net = new GetALikeListByAIdNet();

        try {
            // The request runs off the main thread, and every view update is posted back with
            // runOnUiThread.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        final BaseCodeHasDataBean data = net.loadData(json);

                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (data == null) {
                                    MyToast.error(UIUtils.getString(R.string.request_error));
                                    mAdapter.setEnableLoadMore(true);
                                    mSwipeLayout.setRefreshing(false);
                                } else {
                                    mBean = JSON.parseArray(data.data, LikeBean.class);
                                    mAdapter.setNewData(mBean);
                                    // Reset so that the next load-more asks for page 2.
                                    mHasmoreIndex = 1;
                                    mHasmore = data.hasmore;
                                    mAdapter.setEnableLoadMore(true);

                                    mSwipeLayout.setRefreshing(false);
                                }
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                MyToast.error(UIUtils.getString(R.string.refresh_error));
                                mAdapter.setEnableLoadMore(true);
                                mSwipeLayout.setRefreshing(false);
                            }
                        });
                    }
                }
            }).start();

        } catch (Exception e) {
            MyToast.error(UIUtils.getString(R.string.refresh_error));
            mSwipeLayout.setRefreshing(false);
            e.printStackTrace();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onLoadMoreRequested() {
        Map map = new HashMap<>();
        map.put("activityId", getIntent().getStringExtra("activityId"));
        map.put("pageSize", Constants.PAGE_SIZE);
        // Pre-increment: right after a refresh the index is 1, so this requests page "2", sent as
        // a string.
        map.put("pageNumber", "" + (++mHasmoreIndex));

        // Fewer items than one page means the data already fits on one page, so loading ends with
        // no request; for example, 7 items with a PAGE_SIZE of "10".
        if (mAdapter.getData().size() < Integer.parseInt(Constants.PAGE_SIZE)) {
            try {
                mAdapter.loadMoreEnd();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {

            if (mHasmore != 1) {
                mAdapter.loadMoreEnd();
            } else {
                try {
                    final GetALikeListByAIdNet net = new GetALikeListByAIdNet();
                    final JSONObject json = NetWorkUtil.getInstance().getBaseJson(new JSONObject(map));

                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            // data stays null when loadData throws, and the UI-thread block below
                            // treats that as a failure.
                            BaseCodeHasDataBean data = null;
                            try {
                                data = net.loadData(json);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            final BaseCodeHasDataBean finalData = data;
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // request failed: end this load instead of crashing
                                    if (finalData == null || finalData.data == null || finalData.code == 1) {
                                        MyToast.error(UIUtils.getString(R.string.request_error));
                                        // Rolled back so a retry asks for the same page; for
                                        // example, a failed page 3 sets the index back to 2, and
                                        // the next attempt requests 3 again.
                                        mHasmoreIndex--;
                                        mAdapter.loadMoreFail();
                                        return;
                                    }
                                    // Updated from each page so the next request can stop once the
                                    // server reports no more data.
                                    mHasmore = finalData.hasmore;
                                    mAdapter.addData(JSON.parseArray(finalData.data, LikeBean.class));
                                    mAdapter.loadMoreComplete();
                                }
                            });
                        }
                    }).start();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
