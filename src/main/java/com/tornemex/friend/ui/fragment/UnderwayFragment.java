/*
 * Shows the user's in-hand project list in a pull-to-refresh RecyclerView with paged loading. init
 * sets up the swipe layout and fetches page 1 on a worker thread. A non-empty result builds the
 * adapter, and only then is pull-to-refresh enabled; a refresh reloads page 1 into that adapter.
 * At the end of the list, onLoadMoreRequested asks for the next page number from mHasmoreIndex
 * while hasmore is 1 and appends the rows. Results are applied through runOnUiThread, and the
 * first-load callback checks that the views are still bound.
 */
package com.tornemex.friend.ui.fragment;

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
import com.tornemex.friend.adapter.UnderwayAdapter;
import com.tornemex.friend.base.BaseFragment;
import com.tornemex.friend.comm.Constants;
import com.tornemex.friend.modle.BaseCodeHasDataBean;
import com.tornemex.friend.modle.GetAHaveInHandListBean;
import com.tornemex.friend.protocol.GetAHaveInHandListNet;
import com.tornemex.friend.utils.LinearLayoutManagerWrapper;
import com.tornemex.friend.utils.NetWorkUtil;
import com.tornemex.friend.utils.UIUtils;
import com.tornemex.friend.view.MyToast;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * desc: 在手项目
 */
public class UnderwayFragment extends BaseFragment implements
        BaseQuickAdapter.RequestLoadMoreListener, SwipeRefreshLayout.OnRefreshListener {

    /**
     * Rows of the last successful first-page load or refresh; this list is handed to the adapter,
     * and load-more pages are added through the adapter's addData.
     */
    private List<GetAHaveInHandListBean> mBean;
    private UnderwayAdapter mAdapter;
    /**
     * Server's hasmore flag from the latest response; onLoadMoreRequested fetches another page
     * only while it equals 1.
     */
    private int mHasmore;
    @Bind(R.id.tv_empty)
    TextView tvEmpty;
    @Bind(R.id.rv)
    RecyclerView mRv;
    @Bind(R.id.swipeLayout)
    SwipeRefreshLayout mSwipeLayout;
    /**
     * Page number of the last page requested: reset to 1 after each page-1 load and
     * pre-incremented by onLoadMoreRequested, so the first load-more asks for page 2.
     */
    private int mHasmoreIndex = 1;
    /** Bumped by each refresh that replaces the list, so that a load-more result started before it is ignored. */
    private int mRefreshGeneration;

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_sub_activity;
    }

    /**
     * Order matters: the swipe layout and layout manager are set up on the bound views before the
     * first request, whose result may build the adapter.
     */
    @Override
    protected void init() {
        initSwipeRefreshLayout();
        getAHaveInHandList();
    }

    /**
     * Fetches page 1 for the current user; unlike onRefresh it resets the counters even for an
     * empty list, and it creates the adapter only when rows arrive.
     */
    private void getAHaveInHandList() {
        Map<String, Object> map = new HashMap<>();
        map.put("userId", GApp.mUserInfo.uId);
        map.put("pageSize", Constants.PAGE_SIZE);
        map.put("pageNumber", Constants.INDEX);
        final JSONObject json = NetWorkUtil.getInstance().getBaseJson(new JSONObject(map));
        final GetAHaveInHandListNet net = new GetAHaveInHandListNet();
        try {
            // The network call runs off the UI thread. Failures inside the worker show the
            // request error and the empty view.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        final BaseCodeHasDataBean data = net.loadData(json);
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (data == null) {
                                    MyToast.warn(UIUtils.getString(R.string.request_error));
                                } else {
                                    mHasmore = data.hasmore;
                                    mHasmoreIndex = 1;
                                    mBean = JSON.parseArray(data.data, GetAHaveInHandListBean.class);
                                    // The request may finish after onDestroyView, when
                                    // ButterKnife.unbind has set these fields to null, so the
                                    // views are touched only while all three are bound.
                                    if (mRv != null && tvEmpty != null && mSwipeLayout != null) {
                                        // A null or empty list shows the empty text and leaves
                                        // pull-to-refresh disabled, so onRefresh cannot run
                                        // without an adapter.
                                        if (mBean == null || mBean.size() == 0) {
                                            mRv.setVisibility(View.GONE);
                                            tvEmpty.setVisibility(View.VISIBLE);
                                        } else {
                                            initAdapter();
                                            tvEmpty.setVisibility(View.GONE);
                                            mRv.setVisibility(View.VISIBLE);
                                            // Enabling refresh only here guarantees that mAdapter
                                            // exists before onRefresh can dereference it.
                                            mSwipeLayout.setEnabled(true);
                                        }
                                    }
                                }
                            }
                        });
                    } catch (Exception e) {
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


    /**
     * Each call builds a new adapter over mBean and registers this fragment as its load-more
     * listener on mRv, so onLoadMoreRequested is only reached once an adapter exists.
     */
    private void initAdapter() {
        mAdapter = new UnderwayAdapter(getActivity(), mBean);
        mAdapter.setOnLoadMoreListener(this, mRv);
        if (mRv != null) mRv.setAdapter(mAdapter);
    }

    /**
     * Runs after ButterKnife.bind has filled mRv and mSwipeLayout; refresh starts disabled and is
     * switched on by the first non-empty load.
     */
    private void initSwipeRefreshLayout() {
        mSwipeLayout.setEnabled(false);
        mSwipeLayout.setOnRefreshListener(this);
        mSwipeLayout.setColorSchemeColors(Color.rgb(47, 223, 189));
        mRv.setHasFixedSize(true);
        mRv.setLayoutManager(new LinearLayoutManagerWrapper(UIUtils.getContext()));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // Binding after the base class inflates the root view fills tvEmpty, mRv and mSwipeLayout
        // from it.
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    public void onLoadMoreRequested() {

        final Map map = new HashMap();
        map.put("userId", GApp.mUserInfo.uId);
        map.put("pageSize", Constants.PAGE_SIZE);
        // The counter advances before the checks below: for example, from 1 after the first page
        // it sends a request for page "2", passed as a string.
        map.put("pageNumber", "" + (++mHasmoreIndex));

        // Fewer rows than one page means the server already returned everything; for example, with
        // a page size of 10 and 7 rows shown, loading ends without a request.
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
                    final GetAHaveInHandListNet net = new GetAHaveInHandListNet();
                    final JSONObject json = NetWorkUtil.getInstance().getBaseJson(new JSONObject(map));
                    // Snapshot of the refresh generation at request time, compared again when the
                    // result is delivered.
                    final int generation = mRefreshGeneration;
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            // data stays null when loadData throws, so an exception and a null
                            // response both take the failure path below.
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
                                    if (generation != mRefreshGeneration) {
                                        return;
                                    }
                                    if (finalData == null) {
                                        // request failed: allow the same page to be requested again
                                        mHasmoreIndex--;
                                        MyToast.warn(UIUtils.getString(R.string.request_error));
                                        mAdapter.loadMoreComplete();
                                        return;
                                    }
                                    mHasmore = finalData.hasmore;
                                    List<GetAHaveInHandListBean> more = JSON.parseArray(finalData.data, GetAHaveInHandListBean.class);
                                    // A null parse result adds nothing, but loadMoreComplete is
                                    // still called so the adapter leaves its loading state.
                                    if (more != null) {
                                        mAdapter.addData(more);
                                    }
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

    @Override
    public void onRefresh() {

        // Paging is off while page 1 reloads, and a load-more already in flight is ignored when it
        // returns after the list was replaced, so it cannot interleave with the reset of the counter.
        mAdapter.setEnableLoadMore(false);
        Map<String, Object> map = new HashMap<>();
        map.put("userId", GApp.mUserInfo.uId);
        map.put("pageSize", Constants.PAGE_SIZE);
        map.put("pageNumber", Constants.INDEX);

        final JSONObject json = NetWorkUtil.getInstance().getBaseJson(new JSONObject(map));
        final GetAHaveInHandListNet net = new GetAHaveInHandListNet();

        try {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        final BaseCodeHasDataBean data = net.loadData(json);
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Every outcome below stops the spinner and re-enables load-more,
                                // so paging resumes even when the list is kept.
                                if (data == null) {
                                    MyToast.warn(UIUtils.getString(R.string.request_error));
                                    mSwipeLayout.setRefreshing(false);
                                    mAdapter.setEnableLoadMore(true);
                                } else {
                                    // A code of 1 or a null payload counts as no data; the current
                                    // list, page counter and generation stay as they were, so a
                                    // pending load-more still applies.
                                    if (data.data == null || data.code == 1) {
                                        MyToast.warn(UIUtils.getString(R.string.no_data));
                                        mSwipeLayout.setRefreshing(false);
                                        mAdapter.setEnableLoadMore(true);
                                    } else {
                                        mBean = JSON.parseArray(data.data, GetAHaveInHandListBean.class);
                                        // The new rows replace the list before the page counter
                                        // resets to 1 and the generation is bumped, which
                                        // invalidates any load-more started on the old list.
                                        mAdapter.setNewData(mBean);
                                        mHasmoreIndex = 1;
                                        mRefreshGeneration++;
                                        mHasmore = data.hasmore;
                                        mAdapter.setEnableLoadMore(true);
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
                                mSwipeLayout.setRefreshing(false);
                                mAdapter.setEnableLoadMore(true);
                            }
                        });
                    }
                }
            }).start();
        } catch (Exception e) {
            // Reached only if creating or starting the thread fails; the spinner is stopped so the
            // swipe layout does not stay in its refreshing state.
            MyToast.error(UIUtils.getString(R.string.refresh_error));
            mSwipeLayout.setRefreshing(false);
            e.printStackTrace();
        }
    }
}
