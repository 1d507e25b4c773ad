/*
 * Shows the current user's expired activities in a paged list with pull-to-refresh and load-more.
 * init sets up the refresh layout and list, then fetches the first page; that result chooses
 * between the list and an empty-state text and builds the adapter, which also enables refresh.
 * Load-more requests the page number kept in mHasmoreIndex while the server's hasmore flag is 1,
 * and a refresh or a deletion reloads from Constants.INDEX and resets that counter. Each request
 * runs on a new thread and posts its result back with runOnUiThread, checking the bound views
 * because onDestroyView clears them.
 */
package com.tornemex.friend.ui.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.tornemex.friend.GApp;
import com.tornemex.friend.R;
import com.tornemex.friend.adapter.ActivityAdapter;
import com.tornemex.friend.base.BaseFragment;
import com.tornemex.friend.comm.Constants;
import com.tornemex.friend.modle.ActivityBean;
import com.tornemex.friend.modle.BaseCodeHasDataBean;
import com.tornemex.friend.protocol.GetExpiredActivityListNet;
import com.tornemex.friend.ui.activity.ActivityDetailActivity;
import com.tornemex.friend.ui.activity.BidDetailActivity;
import com.tornemex.friend.utils.LinearLayoutManagerWrapper;
import com.tornemex.friend.utils.NetWorkUtil;
import com.tornemex.friend.utils.UIUtils;
import com.tornemex.friend.view.MyToast;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ExpiredFragment extends BaseFragment
        implements BaseQuickAdapter.RequestLoadMoreListener,
        SwipeRefreshLayout.OnRefreshListener,
        ActivityAdapter.OnActivityDeletedListener {
    @Bind(R.id.rv)
    RecyclerView mRv;
    @Bind(R.id.swipeLayout)
    SwipeRefreshLayout mSwipeLayout;
    @Bind(R.id.tv_empty)
    TextView tvEmpty;
    /**
     * Page number last requested by load-more. It starts at 1 and is pre-incremented for each
     * request, so the first load-more asks for page 2. A failed load-more decrements it, and a
     * successful refresh sets it back to 1.
     */
    private int mHasmoreIndex = 1;
    private ActivityAdapter mAdapter;
    /**
     * List parsed from the latest first-page response. Item clicks look positions up in it, and a
     * refresh replaces it and hands the new list to the adapter.
     */
    private List<ActivityBean> mBean;
    /**
     * hasmore flag from the latest response; load-more fetches another page only while it equals
     * 1.
     */
    private int mHasmore;

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_sub_activity;
    }

    @Override
    protected void init() {
        initSwipeRefreshLayout();
        getExpiredActivityList();
    }


    /**
     * Refresh stays disabled until the first fetch returns a non-empty list. onRefresh
     * dereferences mAdapter, so a pull before the adapter exists would fail.
     */
    private void initSwipeRefreshLayout() {
        mSwipeLayout.setEnabled(false);
        mSwipeLayout.setOnRefreshListener(this);
        mSwipeLayout.setColorSchemeColors(Color.rgb(47, 223, 189));
        this.mRv.setHasFixedSize(true);
        this.mRv.setLayoutManager(new LinearLayoutManagerWrapper(UIUtils.getContext()));
    }


    private void getExpiredActivityList() {
        Map<String, Object> map = new HashMap<>();
        map.put("userId", GApp.mUserInfo.uId);
        map.put("pageSize", Constants.PAGE_SIZE);
        map.put("pageNumber", Constants.INDEX);
        // The request body is built on the calling thread; only loadData runs on the worker
        // thread.
        final JSONObject json = NetWorkUtil.getInstance().getBaseJson(new JSONObject(map));
        final GetExpiredActivityListNet net = new GetExpiredActivityListNet();
        try {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        final BaseCodeHasDataBean data = net.loadData(json);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // A null response changes no view and shows no toast. hasmore and
                                // mBean are stored before the view check, so they are kept even if
                                // the view was destroyed in the meantime.
                                if (data != null) {
                                    mHasmore = data.hasmore;
                                    mBean = JSON.parseArray(data.data, ActivityBean.class);
                                    // unbind in onDestroyView nulls these fields, so a response
                                    // that arrives after the view is gone must not touch them.
                                    if (mRv == null || tvEmpty == null || mSwipeLayout == null) {
                                        return;
                                    }
                                    // A null or empty page shows tvEmpty instead of the list. No
                                    // adapter is created then, so refresh stays disabled and
                                    // load-more is never offered.
                                    if (mBean == null || mBean.size() == 0) {
                                        mRv.setVisibility(View.GONE);
                                        tvEmpty.setVisibility(View.VISIBLE);
                                    } else {
                                        initAdapter();
                                        tvEmpty.setVisibility(View.GONE);
                                        mRv.setVisibility(View.VISIBLE);
                                        mSwipeLayout.setEnabled(true);
                                    }
                                }
                            }
                        });
                    } catch (Exception e) {
                        // A failure in loadData shows the error toast and the empty text in place
                        // of the list.
                        e.printStackTrace();
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                MyToast.error(UIUtils.getString(R.string.request_error));
                                if (mRv != null && tvEmpty != null) {
                                    mRv.setVisibility(View.GONE);
                                    tvEmpty.setVisibility(View.VISIBLE);
                                }
                            }
                        });
                    }

                }
            }).start();
        } catch (Exception e) {
            MyToast.error(UIUtils.getString(R.string.request_error));
            e.printStackTrace();
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // Binds the @Bind fields to the root view returned by BaseFragment's onCreateView.
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound views, which is why the background callbacks check them before use.
        ButterKnife.unbind(this);
    }


    private void initAdapter() {
        // The adapter is given mBean itself, and the click handler reads from mBean by position.
        this.mAdapter = new ActivityAdapter(getActivity(), 3, mBean);
        // With BaseQuickAdapter, the item animation plays only the first time each item is shown,
        // not again when it scrolls back into view.
        this.mAdapter.isFirstOnly(true);
        if (this.mRv != null)
            this.mRv.setAdapter(this.mAdapter);
        this.mAdapter.setOnLoadMoreListener(this, this.mRv);
        mAdapter.setOnActivityDeletedListener(this);
        this.mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                // position indexes into mBean, so this relies on the adapter showing that same
                // list.
                ActivityBean activityBean = mBean.get(position);
                // Activities of type "3" open the bid detail with aId parsed to an int, so a
                // non-numeric aId throws here. All other types open the activity detail and pass
                // aId as a string.
                if ("3".equals(activityBean.activityType)){
                    startActivity(new Intent(UIUtils.getContext(), BidDetailActivity.class)
                            .putExtra("aId", Integer.parseInt(activityBean.aId))
                            .putExtra("type", "0"));
                }else {
                    startActivity(new Intent(UIUtils.getContext(), ActivityDetailActivity.class)
                            .putExtra("layoutIndex", 3).putExtra("index", 0)
                            .putExtra("activityId", activityBean.aId));
                }
            }
        });
    }


    @Override
    public void onLoadMoreRequested() {
        Map map = new HashMap<>();
        map.put("userId", GApp.mUserInfo.uId);
        map.put("pageSize", Constants.PAGE_SIZE);
        // Pre-increment: when mHasmoreIndex is 1, the request carries pageNumber "2" and the field
        // is left at 2.
        map.put("pageNumber", (++mHasmoreIndex) + "");
        // PAGE_SIZE is a numeric string. Fewer items than one page, such as 7 against "10", means
        // the first page was already the last, so load-more ends without a request.
        if (mAdapter.getData().size() < Integer.parseInt(Constants.PAGE_SIZE)) {
            try {
                mAdapter.loadMoreEnd();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (mHasmore == 1) {
            try {
                final GetExpiredActivityListNet net = new GetExpiredActivityListNet();
                final JSONObject json = NetWorkUtil.getInstance().getBaseJson(new JSONObject(map));
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // loadData failures are caught here so that a null result still reaches
                        // the UI thread and is reported as a failure.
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
                                if (finalData == null) {
                                    // Rolling the counter back means the retry offered by
                                    // loadMoreFail asks for the same page again.
                                    mHasmoreIndex--;
                                    mAdapter.loadMoreFail();
                                    return;
                                }
                                // The new page's hasmore flag decides whether the next load-more
                                // fetches again or ends.
                                mHasmore = finalData.hasmore;
                                mAdapter.addData(JSON.parseArray(finalData.data, ActivityBean.class));
                                mAdapter.loadMoreComplete();
                            }
                        });
                    }
                }).start();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // hasmore is not 1, so the adapter shows the end of the list.
            mAdapter.loadMoreEnd();
        }
    }

    @Override
    public void onRefresh() {
        // Load-more is switched off for the reload so a later page cannot be appended while page
        // one is replacing the list. It and the refresh indicator are restored when a non-null
        // response arrives or the request throws.
        mAdapter.setEnableLoadMore(false);
        Map<String, Object> map = new HashMap<>();
        map.put("userId", GApp.mUserInfo.uId);
        map.put("pageSize", Constants.PAGE_SIZE);
        map.put("pageNumber", Constants.INDEX);
        final JSONObject json = NetWorkUtil.getInstance().getBaseJson(new JSONObject(map));
        final GetExpiredActivityListNet net = new GetExpiredActivityListNet();
        try {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        final BaseCodeHasDataBean data = net.loadData(json);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (data == null) {
                                    MyToast.error("请求失败!");
                                    mAdapter.setEnableLoadMore(true);
                                    if (mSwipeLayout != null) {
                                        mSwipeLayout.setRefreshing(false);
                                    }
                                } else {
                                    // A successful reload replaces the adapter's data and resets
                                    // paging, so the next load-more asks for page 2 again.
                                    mBean = JSON.parseArray(data.data, ActivityBean.class);
                                    mAdapter.setNewData(mBean);
                                    mHasmoreIndex = 1;
                                    mHasmore = data.hasmore;
                                    mAdapter.setEnableLoadMore(true);
                                    if (mSwipeLayout != null) {
                                        mSwipeLayout.setRefreshing(false);
                                    }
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
                                if (mSwipeLayout != null) {
                                    mSwipeLayout.setRefreshing(false);
                                }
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
    public void onDeleted() {
        // A deletion reported by the adapter reloads the first page. The adapter exists here
        // because it raised the event.
        onRefresh();
    }
}
