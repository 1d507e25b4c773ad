/*
 * Shows the current user's activities as a paged list with swipe refresh. init fetches the first
 * page on a new thread and applies the result on the UI thread: a non-empty list builds the
 * adapter and turns swipe refresh on, and an empty one shows tvEmpty. Load-more then fetches page
 * mHasmoreIndex and appends it, while refresh reloads from the first page and resets that index.
 * The server's hasmore flag decides whether paging continues, and mRefreshCount lets a refresh
 * cancel a next-page result that is still in flight. A deletion reported by the adapter triggers a
 * full refresh.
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
import com.tornemex.friend.protocol.GetApplyActivityListNet;
import com.tornemex.friend.ui.activity.ActivityDetailActivity;
import com.tornemex.friend.ui.activity.BidDetailActivity;
import com.tornemex.friend.utils.LinearLayoutManagerWrapper;
import com.tornemex.friend.utils.NetWorkUtil;
import com.tornemex.friend.utils.UIUtils;
import com.tornemex.friend.view.MyToast;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ApplyFragment extends BaseFragment implements BaseQuickAdapter.RequestLoadMoreListener,
        SwipeRefreshLayout.OnRefreshListener, ActivityAdapter.OnActivityDeletedListener {
    @Bind(R.id.rv)
    RecyclerView mRv;
    @Bind(R.id.tv_empty)
    TextView tvEmpty;
    @Bind(R.id.swipeLayout)
    SwipeRefreshLayout mSwipeLayout;
    private ActivityAdapter mAdapter;
    /**
     * The hasmore value from the latest response; only a value of 1 lets load-more request another
     * page.
     */
    private int mHasmore;
    /**
     * Set once the first load has been retried after an access failure; init clears it.
     */
    private boolean mRetried;
    /**
     * Page number of the latest page request: 1 after the first load or a refresh, raised on each
     * load-more request and lowered again when that page fails.
     */
    private int mHasmoreIndex = 1;
    /**
     * The list given to the adapter by initAdapter or onRefresh; item clicks look up entries in it
     * by position.
     */
    private List<ActivityBean> mBean;
    /**
     * Counts refreshes, so a load-more page requested before a refresh is not appended after it.
     */
    private int mRefreshCount;

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_sub_activity;
    }

    /**
     * Clears the retry flag before loading, so each init allows one more retry of the first page
     * after an access failure.
     */
    @Override
    protected void init() {
        initSwipeRefreshLayout();
        mRetried = false;
        getApplyActivityListNet();
    }

    private void initSwipeRefreshLayout() {
        // Swipe refresh stays disabled until a non-empty first page has created mAdapter, because
        // onRefresh uses mAdapter without a null check.
        mSwipeLayout.setEnabled(false);
        mSwipeLayout.setOnRefreshListener(this);
        mSwipeLayout.setColorSchemeColors(Color.rgb(47, 223, 189));
        mRv.setHasFixedSize(true);
        mRv.setLayoutManager(new LinearLayoutManagerWrapper(UIUtils.getContext()));
    }

    /**
     * Sends the first-page request off the UI thread and handles every outcome on it. A null
     * response shows a warning. Data with a code other than 1 fills the list or the empty view.
     * Otherwise, a message equal to the access-failure text calls this method once more, guarded
     * by mRetried.
     */
    private void getApplyActivityListNet() {
        Map<String, Object> map = new HashMap<>();
        map.put("userId", GApp.mUserInfo.uId);
        map.put("pageSize", Constants.PAGE_SIZE);
        map.put("pageNumber", Constants.INDEX);
        final JSONObject json = NetWorkUtil.getInstance().getBaseJson(new JSONObject(map));
        final GetApplyActivityListNet net = new GetApplyActivityListNet();
        try {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        final BaseCodeHasDataBean data = net.loadData(json);
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (data == null) {
                                    MyToast.warn("没有数据!");
                                } else if (data.data != null && data.code != 1) {
                                    mHasmore = data.hasmore;
                                    mBean = JSON.parseArray(data.data, ActivityBean.class);
                                    // These views are null after unbind, so a response that
                                    // arrives after onDestroyView is parsed but changes nothing on
                                    // screen.
                                    if (mRv != null && tvEmpty != null && mSwipeLayout != null) {
                                        if (mBean != null && mBean.size() != 0) {
                                            initAdapter();
                                            tvEmpty.setVisibility(View.GONE);
                                            mRv.setVisibility(View.VISIBLE);
                                            mSwipeLayout.setEnabled(true);
                                        } else {
                                            mRv.setVisibility(View.GONE);
                                            tvEmpty.setVisibility(View.VISIBLE);
                                        }
                                    }
                                } else if ("访问失败".equals(data.msg) && !mRetried) {
                                    // retry once when the server reports an access failure
                                    mRetried = true;
                                    getApplyActivityListNet();
                                }
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                        // A failed request shows the error toast and swaps the list for the empty
                        // view, if the views are still bound.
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
            // This outer catch covers only creating and starting the thread; failures inside the
            // request are handled by the inner catch.
            MyToast.error(UIUtils.getString(R.string.request_error));
            e.printStackTrace();
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root view comes from the base class; binding it fills mRv, tvEmpty and mSwipeLayout
        // through the generated ViewBinder.
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        //绑定
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding sets the view fields to null, which the asynchronous callbacks test before
        // they touch the views.
        ButterKnife.unbind(this);
    }

    private void initAdapter() {
        mAdapter = new ActivityAdapter(getActivity(), 4, mBean);
        if (mRv != null) {
            mRv.setAdapter(mAdapter);
        }
        // Load-more requests come back to onLoadMoreRequested, and deletions come back to
        // onDeleted.
        mAdapter.setOnLoadMoreListener(this, mRv);
        mAdapter.setOnActivityDeletedListener(this);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ActivityBean activityBean = mBean.get(position);
                // An activity type of "3" opens the bid detail screen with the id parsed to an
                // int. Any other type opens the activity detail screen with the id passed as a
                // string.
                if ("3".equals(activityBean.activityType)) {
                    startActivity(new Intent(UIUtils.getContext(), BidDetailActivity.class)
                            .putExtra("aId", Integer.parseInt(activityBean.aId))
                            .putExtra("type", "0"));
                } else {
                    startActivity(new Intent(UIUtils.getContext(), ActivityDetailActivity.class)
                            .putExtra("layoutIndex", 0)
                            .putExtra("index", 0)
                            .putExtra("activityId", activityBean.aId));
                }
            }
        });
    }

    /**
     * Decides whether a next page can exist and fetches it if so. A list shorter than one page
     * size ended on its first page, and a hasmore other than 1 means the server has nothing more.
     * Otherwise the next page is requested. For example, with a page size of 10, 20 loaded items
     * and hasmore 1, mHasmoreIndex goes from 2 to 3 and page 3 is fetched.
     */
    @Override
    public void onLoadMoreRequested() {
        Map map = new HashMap();
        map.put("userId", GApp.mUserInfo.uId);
        map.put("pageSize", Constants.PAGE_SIZE);
        // The index is raised before the checks below run, and it is sent as a string.
        map.put("pageNumber", (++mHasmoreIndex) + "");
        // PAGE_SIZE is held as a string, so it is parsed here before being compared with the item
        // count.
        if (mAdapter.getData().size() < Integer.parseInt(Constants.PAGE_SIZE)) {
            try {
                mAdapter.loadMoreEnd();
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else if (mHasmore != 1) {
            mAdapter.loadMoreEnd();
        } else {
            try {
                final GetApplyActivityListNet net = new GetApplyActivityListNet();
                final JSONObject json = NetWorkUtil.getInstance().getBaseJson(new JSONObject(map));
                // Records which refresh this request belongs to, so the result can be matched
                // against mRefreshCount when it arrives.
                final int refreshCount = mRefreshCount;
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // Any exception from loadData leaves data null, so a failed request and an
                        // empty response take the same failure path.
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
                                // A refresh happened while this page was loading; appending it
                                // would mix old rows into the new list.
                                if (refreshCount != mRefreshCount) {
                                    return;
                                }
                                if (finalData == null) {
                                    // Lowers the index again so that the retry asks for the same
                                    // page.
                                    mHasmoreIndex--;
                                    mAdapter.loadMoreFail();
                                    return;
                                }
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
        }
    }

    /**
     * Reloads the first page and replaces the adapter's data. Load-more is switched off while the
     * request runs, and raising mRefreshCount makes any next-page result already in flight get
     * dropped. The null-response, success and inner-exception paths each turn load-more back on
     * and stop the spinner.
     */
    @Override
    public void onRefresh() {
        mAdapter.setEnableLoadMore(false);
        mRefreshCount++;
        Map<String, Object> map = new HashMap<>();
        map.put("userId", GApp.mUserInfo.uId);
        map.put("pageSize", Constants.PAGE_SIZE);
        map.put("pageNumber", Constants.INDEX);
        final JSONObject json = NetWorkUtil.getInstance().getBaseJson(new JSONObject(map));
        final GetApplyActivityListNet net = new GetApplyActivityListNet();
        try {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        final BaseCodeHasDataBean data = net.loadData(json);
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (data == null) {
                                    MyToast.error(UIUtils.getString(R.string.request_error));
                                    mAdapter.setEnableLoadMore(true);
                                    mSwipeLayout.setRefreshing(false);
                                } else {
                                    mBean = JSON.parseArray(data.data, ActivityBean.class);
                                    mAdapter.setNewData(mBean);
                                    // Paging starts over here: the next load-more raises this to 2
                                    // and asks for the second page.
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

    /**
     * After the adapter reports a deletion, the list is reloaded from the first page rather than
     * edited in place.
     */
    @Override
    public void onDeleted() {
        onRefresh();
    }
}
