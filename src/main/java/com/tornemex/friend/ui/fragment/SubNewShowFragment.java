/*
 * Shows the newest shows of one type as a paged, pull-to-refresh list. init reads the type from
 * the intent, sets up the views and requests page Constants.INDEX on a worker thread; the reply is
 * posted to the UI thread, where it builds the adapter. Reaching the end of the list calls
 * onLoadMoreRequested, which asks for the next page number and appends that page, while a pull
 * resets paging and replaces the data. The first load, load-more and refresh all share
 * mHasmoreIndex and mHasmore, and each changes them on the UI thread.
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
import com.tornemex.friend.adapter.SubShowAdapter;
import com.tornemex.friend.base.BaseFragment;
import com.tornemex.friend.comm.Constants;
import com.tornemex.friend.modle.BaseCodeHasDataBean;
import com.tornemex.friend.modle.ShowInfoBean;
import com.tornemex.friend.protocol.GetShowInfoListPageNet;
import com.tornemex.friend.ui.activity.ShowDetailsActivtiy;
import com.tornemex.friend.utils.LinearLayoutManagerWrapper;
import com.tornemex.friend.utils.NetWorkUtil;
import com.tornemex.friend.utils.UIUtils;
import com.tornemex.friend.view.MyToast;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SubNewShowFragment extends BaseFragment implements BaseQuickAdapter.RequestLoadMoreListener, SwipeRefreshLayout.OnRefreshListener {
    @Bind(R.id.rv)
    RecyclerView mRv;
    @Bind(R.id.tv_empty)
    TextView tvEmpty;
    @Bind(R.id.swipeLayout)
    SwipeRefreshLayout mSwipeLayout;
    private SubShowAdapter mAdapter;
    private int mTypeId;
    private List<ShowInfoBean> mBean;
    /**
     * The last page number requested. It starts at 1, is pre-incremented each time load-more is
     * asked for, is rolled back when that page fails and is reset to 1 by a successful refresh.
     */
    private long mHasmoreIndex = 1;
    /**
     * The server's hasmore value from the latest reply; only 1 lets load-more send another
     * request. It stays 0 until a reply sets it.
     */
    private int mHasmore;

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_sub_activity;
    }

    @Override
    protected void init() {
        // The intent extra is one lower than the type id sent, so index 0, or no extra at all,
        // gives typeId 1.
        mTypeId = getActivity().getIntent().getIntExtra("index", 0) + 1;
        initSwipeRefreshLayoutAndRecyclerView();
        getShowInfoListPageNet();
        super.init();
    }

    /**
     * 给下拉刷新加上颜色
     */
    private void initSwipeRefreshLayoutAndRecyclerView() {
        mSwipeLayout.setOnRefreshListener(this);
        mSwipeLayout.setColorSchemeColors(Color.rgb(47, 223, 189));
        mRv.setHasFixedSize(true);
        mRv.setLayoutManager(new LinearLayoutManagerWrapper(UIUtils.getContext()));
    }

    /**
     * 最新
     */
    private void getShowInfoListPageNet() {
        Map<String, Object> params = new HashMap<>();
        params.put("pageSize", Constants.PAGE_SIZE);
        params.put("userId", GApp.mUserInfo.uId);
        // classify is sent as the string "1" on every request this fragment makes: the first load,
        // later pages and refresh alike.
        params.put("classify", "1");
        params.put("typeId", mTypeId + "");
        params.put("pageNumber", Constants.INDEX);
        JSONObject json = NetWorkUtil.getInstance().getBaseJson(new JSONObject(params));
        final GetShowInfoListPageNet net = new GetShowInfoListPageNet();
        try {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        final BaseCodeHasDataBean data = net.loadData(json);
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (data != null) {
                                    // A missing payload or code 1 both count as a failed request,
                                    // and the server's own msg is shown.
                                    if (data.data == null || data.code == 1) {
                                        MyToast.warn(data.msg);
                                    } else {
                                        // hasmore is saved before the view check, so the paging
                                        // state follows the reply even if the view has been
                                        // unbound.
                                        mHasmore = data.hasmore;
                                        mBean = JSON.parseArray(data.data, ShowInfoBean.class);
                                        // The reply can arrive after onDestroyView has nulled
                                        // these fields, so in that case no view is touched.
                                        if (mRv == null || tvEmpty == null || mSwipeLayout == null) {
                                            return;
                                        }
                                        // A null or empty first page hides the list and shows the
                                        // empty label without creating an adapter.
                                        if (mBean == null || mBean.size() == 0) {
                                            mRv.setVisibility(View.GONE);
                                            tvEmpty.setVisibility(View.VISIBLE);
                                        } else {
                                            // The adapter exists only after a non-empty first
                                            // page; until then onRefresh falls back to a full
                                            // first load.
                                            initAdapter(mBean);
                                            tvEmpty.setVisibility(View.GONE);
                                            mRv.setVisibility(View.VISIBLE);
                                            mSwipeLayout.setEnabled(true);
                                        }
                                    }
                                }
                            }
                        });
                    } catch (Exception e) {
                        // Network or parse failures on the worker thread only show the request
                        // error; no adapter is created.
                        e.printStackTrace();
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                MyToast.error(UIUtils.getString(R.string.request_error));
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
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    private void initAdapter(List<ShowInfoBean> showInfoBeen) {
        mAdapter = new SubShowAdapter(getActivity(), showInfoBeen);
        // Registers this fragment as the load-more listener tied to mRv, so scrolling to the end
        // of the list calls onLoadMoreRequested.
        mAdapter.setOnLoadMoreListener(this, mRv);
        mRv.setAdapter(mAdapter);

        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Opens the details screen for the clicked show, passing its sId as showInfoId.
                startActivity(new Intent(UIUtils.getContext(), ShowDetailsActivtiy.class)
                        .putExtra("showInfoId", mBean.get(position).sId));
            }
        });
    }

    @Override
    public void onLoadMoreRequested() {
        Map<String, Object> params = new HashMap<>();
        params.put("userId", GApp.mUserInfo.uId);
        params.put("pageSize", Constants.PAGE_SIZE);
        // The page number is bumped before any check and sent as a string. Right after a first
        // load or refresh it is 1, so this sends "2".
        params.put("pageNumber", ++mHasmoreIndex + "");
        params.put("classify", "1");
        params.put("typeId", mTypeId + "");
        // A list shorter than one full page means nothing more exists, so loading ends without a
        // request. With a page size of 10 and 7 items shown, 7 < 10 ends it. PAGE_SIZE is a
        // string, hence the parse.
        if (mAdapter.getData().size() < Integer.parseInt(Constants.PAGE_SIZE)) {
            try {
                mAdapter.loadMoreEnd();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // With at least a full page shown, the server's last hasmore decides, and any value
            // other than 1 ends loading.
            if (mHasmore != 1) {
                mAdapter.loadMoreEnd();
            } else {
                try {
                    final GetShowInfoListPageNet net = new GetShowInfoListPageNet();
                    // The JSON is built only on this branch, from the params filled in above.
                    final JSONObject json = NetWorkUtil.getInstance().getBaseJson(new JSONObject(params));
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                final BaseCodeHasDataBean finalData = net.loadData(json);
                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (finalData != null) {
                                            // hasmore is updated from every non-null reply, so a
                                            // page whose hasmore is not 1 stops the next request.
                                            mHasmore = finalData.hasmore;
                                            List<ShowInfoBean> more = JSON.parseArray(finalData.data, ShowInfoBean.class);
                                            if (more != null) {
                                                // New items are appended to what the adapter already
                                                // holds, and the footer is freed for the next
                                                // request.
                                                mAdapter.addData(more);
                                                mAdapter.loadMoreComplete();
                                            } else {
                                                // A reply with no parsable list rolls the page
                                                // number back so that a retry asks for the same
                                                // page. If page 3 fails, mHasmoreIndex returns to 2
                                                // and the retry sends 3 again.
                                                --mHasmoreIndex;
                                                mAdapter.loadMoreFail();
                                            }
                                        } else {
                                            // The same rollback applies when the reply itself is
                                            // null.
                                            --mHasmoreIndex;
                                            mAdapter.loadMoreFail();
                                        }
                                    }
                                });
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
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
        // Before any non-empty page has built the adapter, a pull only stops the spinner and
        // repeats the first load, which builds the adapter if data comes back now.
        if (mAdapter == null) {
            mSwipeLayout.setRefreshing(false);
            getShowInfoListPageNet();
            return;
        }
        // Load-more is paused so that a scroll cannot append to a list that is about to be
        // replaced. Each reply branch past the view check turns it back on.
        mAdapter.setEnableLoadMore(false);
        Map<String, Object> params = new HashMap<>();
        params.put("userId", GApp.mUserInfo.uId);
        params.put("pageSize", Constants.PAGE_SIZE);
        // A refresh always fetches the first page again.
        params.put("pageNumber", Constants.INDEX);
        params.put("classify", "1");
        params.put("typeId", mTypeId + "");
        JSONObject json = NetWorkUtil.getInstance().getBaseJson(new JSONObject(params));
        final GetShowInfoListPageNet net = new GetShowInfoListPageNet();
        try {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        final BaseCodeHasDataBean data = net.loadData(json);
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // This check comes first because every branch below stops the
                                // spinner through this view.
                                if (mSwipeLayout == null) {
                                    return;
                                }
                                // A null reply restores load-more and the spinner and leaves the
                                // current list as it was.
                                if (data == null) {
                                    mAdapter.setEnableLoadMore(true);
                                    mSwipeLayout.setRefreshing(false);
                                    MyToast.error(UIUtils.getString(R.string.request_error));
                                } else if (data.data == null || data.code == 1) {
                                    mAdapter.setEnableLoadMore(true);
                                    mSwipeLayout.setRefreshing(false);
                                    MyToast.warn(data.msg);
                                } else {
                                    mBean = JSON.parseArray(data.data, ShowInfoBean.class);
                                    // setNewData replaces the whole list, so pages appended by
                                    // load-more are dropped.
                                    mAdapter.setNewData(mBean);
                                    // Paging restarts: the page number goes back to 1 and hasmore
                                    // comes from this fresh first page, so the next load-more asks
                                    // for page 2.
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
                                // A thrown error also restores load-more, and the spinner is
                                // stopped only if the view is still bound.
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
            // Reached only if creating or starting the thread throws; here the spinner is stopped
            // directly.
            MyToast.error(UIUtils.getString(R.string.refresh_error));
            mSwipeLayout.setRefreshing(false);
            e.printStackTrace();
        }
    }
}
