/*
 * Shows the activities the current user launched, with pull-to-refresh and paged load-more. init
 * fetches the first page on a worker thread, then shows either the list or the empty text, and
 * enables refresh. onRefresh refetches the first page and resets the page counter.
 * onLoadMoreRequested asks for the next page and appends it. Both use mHasmore, the server's
 * more-pages flag, and mHasmoreIndex. Deleting an item through the adapter triggers a refresh, and
 * every reply is handled on the UI thread.
 */
package com.tornemex.friend.ui.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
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
import com.tornemex.friend.protocol.GetLaunchActivityListNet;
import com.tornemex.friend.ui.activity.ActivityDetailActivity;
import com.tornemex.friend.utils.LinearLayoutManagerWrapper;
import com.tornemex.friend.utils.NetWorkUtil;
import com.tornemex.friend.utils.UIUtils;
import com.tornemex.friend.view.MyToast;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MePublishFragment extends BaseFragment implements BaseQuickAdapter.RequestLoadMoreListener, SwipeRefreshLayout.OnRefreshListener, ActivityAdapter.OnActivityDeletedListener {
    @Bind(R.id.rv)
    RecyclerView mRv;
    @Bind(R.id.swipeLayout)
    SwipeRefreshLayout mSwipeLayout;
    @Bind(R.id.tv_empty)
    TextView tvEmpty;
    /**
     * Stays null until a non-empty first load or a refresh builds it, which is why onRefresh and
     * endFailedRefresh check it.
     */
    private ActivityAdapter mAdapter;
    /**
     * Replaced by every first-page result; item clicks read the clicked activity id from this list
     * by position.
     */
    private List<ActivityBean> mBean;
    /**
     * The hasmore value from the latest reply; 1 lets load-more fetch another page, and any other
     * value ends it.
     */
    private int mHasmore;
    /**
     * Set once the first load has been retried after an access failure; init clears it.
     */
    private boolean mRetried;
    /**
     * The page number last requested. Load-more pre-increments it, so the first load-more asks for
     * page 2. A failed load-more decrements it, and a refresh resets it to 1.
     */
    private int mHasmoreIndex = 1;

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_sub_activity;
    }

    @Override
    protected void init() {
        // Refresh stays disabled until the first load gets a reply.
        initSwipeRefreshLayout();
        // Cleared here so each init allows exactly one retry.
        mRetried = false;
        getLaunchActivityListNet();
    }

    /**
     * 首次获取发起的活动数据
     */
    private void getLaunchActivityListNet() {
        Map<String, Object> map = new HashMap<>();
        // Requires GApp.mUserInfo to be set; the first page is always Constants.INDEX.
        map.put("userId", GApp.mUserInfo.uId);
        map.put("pageSize", Constants.PAGE_SIZE);
        map.put("pageNumber", Constants.INDEX);
        JSONObject json = NetWorkUtil.getInstance().getBaseJson(new JSONObject(map));
        GetLaunchActivityListNet net = new GetLaunchActivityListNet();
        try {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        final BaseCodeHasDataBean data = net.loadData(json);
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // A null result shows the request error and enables the swipe
                                // layout, so the user can pull to retry.
                                if (mRv == null) {
                                    return;
                                } else if (data == null) {
                                    MyToast.error(UIUtils.getString(R.string.request_error));
                                    mSwipeLayout.setEnabled(true);
                                } else if ("访问失败".equals(data.msg) && !mRetried) {
                                    mRetried = true;
                                    getLaunchActivityListNet();
                                } else {
                                    mHasmore = data.hasmore;
                                    mBean = JSON.parseArray(data.data, ActivityBean.class);
                                    // An empty or unparsable page shows the empty text and builds
                                    // no adapter, so mAdapter stays null until a refresh returns
                                    // rows.
                                    if (mBean != null && mBean.size() != 0) {
                                        mRv.setVisibility(View.VISIBLE);
                                        tvEmpty.setVisibility(View.GONE);
                                        initAdapter();

                                    } else {
                                        mRv.setVisibility(View.GONE);
                                        tvEmpty.setVisibility(View.VISIBLE);
                                    }
                                    mSwipeLayout.setEnabled(true);
                                }

                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                        // Failures from loadData, or from getActivity, land here and are reported
                        // on the main looper. The null check drops the report once the views are
                        // unbound.
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                if (mSwipeLayout != null) {
                                    MyToast.error(UIUtils.getString(R.string.request_error));
                                    mSwipeLayout.setEnabled(true);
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

    /**
     * The swipe layout stays disabled until the first reply arrives, so no refresh can overlap the
     * initial load.
     */
    private void initSwipeRefreshLayout() {
        mSwipeLayout.setEnabled(false);
        mSwipeLayout.setOnRefreshListener(this);
        mSwipeLayout.setColorSchemeColors(Color.rgb(0x2F, 0xDF, 0xBD));
        mRv.setHasFixedSize(true);
        mRv.setLayoutManager(new LinearLayoutManagerWrapper(UIUtils.getContext()));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    /**
     * 初始化适配器
     */
    private void initAdapter() {
        // Each call builds a new adapter around the current mBean; the click listener below
        // indexes the same list.
        mAdapter = new ActivityAdapter(getActivity(), 1, mBean);
        if (mRv != null) {
            mRv.setAdapter(mAdapter);
        }
        mAdapter.setOnLoadMoreListener(this, mRv);
        mAdapter.setOnActivityDeletedListener(this);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Opens the detail screen with layoutIndex 1, index 0 and the clicked activity's
                // aId.
                startActivity(new Intent(UIUtils.getContext(), ActivityDetailActivity.class).putExtra("layoutIndex", 1).putExtra("index", 0).putExtra("activityId", mBean.get(position).aId));
            }
        });
    }

    @Override
    public void onLoadMoreRequested() {
        Map map = new HashMap<>();
        map.put("userId", GApp.mUserInfo.uId);
        map.put("pageSize", Constants.PAGE_SIZE);
        map.put("pageNumber", (++mHasmoreIndex) + "");
        if (mAdapter.getData().size() < Integer.parseInt(Constants.PAGE_SIZE)) {
            try {
                mAdapter.loadMoreEnd();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (mHasmore != 1) {
            mAdapter.loadMoreEnd();
        } else {
            //加载更多
            try {
                final GetLaunchActivityListNet net = new GetLaunchActivityListNet();
                JSONObject json = NetWorkUtil.getInstance().getBaseJson(new JSONObject(map));
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        BaseCodeHasDataBean data = null;
                        try {
                            // An exception leaves data null, which is handled below as a failed
                            // page.
                            data = net.loadData(json);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        final BaseCodeHasDataBean finalData = data;
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Stepping the counter back makes the next attempt ask for the
                                // same page again.
                                if (finalData == null) {
                                    mHasmoreIndex--;
                                    mAdapter.loadMoreFail();
                                    return;
                                }
                                mHasmore = finalData.hasmore;
                                // Appends the parsed page and records its hasmore flag for the
                                // next request.
                                mAdapter.addData(JSON.parseArray(finalData.data, ActivityBean.class));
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

    @Override
    public void onRefresh() {
        // Load-more is off during a refresh so a page request cannot append to the list being
        // replaced. The reply, or a failed request, turns it back on.
        if (mAdapter != null) {
            mAdapter.setEnableLoadMore(false);
        }
        Map<String, Object> map = new HashMap<>();
        map.put("userId", GApp.mUserInfo.uId);
        map.put("pageSize", Constants.PAGE_SIZE);
        map.put("pageNumber", Constants.INDEX);
        JSONObject json = NetWorkUtil.getInstance().getBaseJson(new JSONObject(map));
        GetLaunchActivityListNet net = new GetLaunchActivityListNet();
        try {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        final BaseCodeHasDataBean data = net.loadData(json);
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // On a null result the refresh indicator stops and load-more is
                                // turned back on.
                                if (data == null) {
                                    MyToast.error("请求失败!");
                                    endFailedRefresh();
                                } else {
                                    // If the first load was empty there is no adapter yet, so the
                                    // first non-empty refresh builds it here and shows the list.
                                    mBean = JSON.parseArray(data.data, ActivityBean.class);
                                    if (mAdapter == null) {
                                        mRv.setVisibility(View.VISIBLE);
                                        tvEmpty.setVisibility(View.GONE);
                                        initAdapter();
                                    } else {
                                        mAdapter.setNewData(mBean);
                                    }
                                    // Resetting to 1 makes the next load-more ask for page 2 of
                                    // the fresh list.
                                    mHasmoreIndex = 1;
                                    mHasmore = data.hasmore;
                                    mAdapter.setEnableLoadMore(true);
                                    mSwipeLayout.setRefreshing(false);
                                }
                            }
                        });
                    } catch (Exception e) {
                        // The toast is shown only while the views are bound; endFailedRefresh does
                        // its own null checks.
                        e.printStackTrace();
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                if (mSwipeLayout != null) {
                                    MyToast.error(UIUtils.getString(R.string.refresh_error));
                                }
                                endFailedRefresh();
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

    /**
     * Undoes what onRefresh set up: it re-enables load-more and stops the spinner, and skips each
     * step whose object is null.
     */
    private void endFailedRefresh() {
        if (mAdapter != null) {
            mAdapter.setEnableLoadMore(true);
        }
        if (mSwipeLayout != null) {
            mSwipeLayout.setRefreshing(false);
        }
    }

    /**
     * Reloads the first page so the list no longer shows the deleted activity.
     */
    @Override
    public void onDeleted() {
        onRefresh();
    }
}
