/*
 * Lists the invitations of type 2 for the user held in GApp.mUserInfo, with paging,
 * pull-to-refresh and filters chosen in the hosting InteractActivity. getMap builds each request,
 * which is sent through GetActivityListByPageNet on a new worker thread; the result is handled
 * back on the UI thread via mActivity.runOnUiThread. getDataPageList loads page one and builds a
 * fresh adapter, getNewDataPageList reloads page one into the existing adapter, and
 * getAddDataPageList appends the next page. mIndex, mHasmore, mBean and activityFilterList are the
 * shared paging and filter state. Nothing is requested when no user info is present.
 */
package com.tornemex.friend.ui.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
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
import com.tornemex.friend.adapter.InteractAdapter;
import com.tornemex.friend.base.BaseFragment;
import com.tornemex.friend.comm.Constants;
import com.tornemex.friend.modle.ActivityBean;
import com.tornemex.friend.modle.BaseCodeHasDataBean;
import com.tornemex.friend.modle.FilterBean;
import com.tornemex.friend.modle.UserInfoBean;
import com.tornemex.friend.protocol.GetActivityListByPageNet;
import com.tornemex.friend.ui.activity.ActivityDetailActivity;
import com.tornemex.friend.ui.activity.InteractActivity;
import com.tornemex.friend.utils.LinearLayoutManagerWrapper;
import com.tornemex.friend.utils.MessageEvent;
import com.tornemex.friend.utils.NetWorkUtil;
import com.tornemex.friend.utils.UIUtils;
import com.tornemex.friend.view.MyToast;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 他的发出的邀约
 */

public class HisInviteFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener, InteractActivity.HisFilterSureListener {

    /**
     * Last page number requested. It is reset to 1 on each first-page load, raised before each
     * next-page request and lowered if that request fails.
     */
    private int mIndex = 1;
    @Bind(R.id.rv)
    RecyclerView mRv;
    @Bind(R.id.swipeLayout)
    SwipeRefreshLayout mSwipeLayout;
    private InteractAdapter mAdapter;
    /**
     * More-pages flag from the latest successful response; only 1 lets load-more fetch.
     */
    private int mHasmore;
    private List<ActivityBean> mBean;
    /**
     * Taken from userInfo.uAddress in initData and sent as addressId with every request.
     */
    private String addressId;
    /**
     * Filter groups from the last onFilterSure. While this is non-null, next-page requests repeat
     * its selections; onRefresh clears it.
     */
    private List<FilterBean> activityFilterList;
    /**
     * Host activity, cast in initView. Its runOnUiThread carries results off the worker threads,
     * so init must run while the fragment is attached to an InteractActivity.
     */
    private InteractActivity mActivity;
    private UserInfoBean userInfo;
    @Bind(R.id.tv_empty)
    TextView tvEmpty;

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_sub_activity;
    }

    @Override
    protected void init() {
        // initView must come first, because it sets mActivity, which the worker thread started by
        // initData uses.
        initView();
        initData();
    }

    private void initView() {
        mActivity = (InteractActivity) getActivity();
        // Registers for onFilterSure callbacks from the host.
        mActivity.setOnHisFilterSureListener(this);
        mSwipeLayout.setOnRefreshListener(this);
        mSwipeLayout.setColorSchemeColors(Color.rgb(47, 223, 189));

        mRv.setHasFixedSize(true);
        mRv.setLayoutManager(new LinearLayoutManagerWrapper(UIUtils.getContext()));
    }

    private void initData() {
        // userInfo is read once here. Refresh, paging and filters later use this reference and do
        // nothing if it was null.
        userInfo = GApp.mUserInfo;
        if (userInfo != null) {
            addressId = userInfo.uAddress;
            getDataPageList(getMap(addressId, Constants.PAGE_SIZE, userInfo.uId, Constants.INDEX));
        }
    }

    /**
     * Builds the base request from pageSize, userId, pageNumber, inviteType "2" and addressId, all
     * as strings; callers add filter selections on top.
     */
    private Map getMap(String addressId, String pageSize, String uId, String pageNumber) {
        Map map = new HashMap();
        map.put("pageSize", pageSize);
        map.put("userId", uId);
        map.put("pageNumber", pageNumber);
        map.put("inviteType", 2 + "");
        map.put("addressId", addressId);
        return map;
    }

    private void getDataPageList(Map map) {

        // Pull-to-refresh stays off while the first page loads; only a non-empty result turns it
        // back on.
        mSwipeLayout.setEnabled(false);
        JSONObject json = NetWorkUtil.getInstance().getBaseJson(new JSONObject(map));
        GetActivityListByPageNet net = new GetActivityListByPageNet();
        // The outer catch covers building and starting the thread. Failures inside the request are
        // caught on the worker thread and only printed.
        try {
            new Thread(new Runnable() {
                @Override
                public void run() {

                    try {

                        BaseCodeHasDataBean data = net.loadData(json);
                        mActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                                // A null response posts a MessageEvent with TAB set on the default
                                // EventBus instead of changing the list.
                                if (data == null) {
                                    MessageEvent event = new MessageEvent();
                                    event.TAB = true;
                                    EventBus.getDefault().post(event);
                                } else if (data.data != null && mRv != null && tvEmpty != null) {
                                    // A code of 1 leaves the list as it is.
                                    if (data.code == 1) {

                                    } else {

                                        mHasmore = data.hasmore;
                                        mIndex = 1;
                                        mBean = JSON.parseArray(data.data, ActivityBean.class);
                                        // A non-empty page gets a new adapter via initAdapter; an
                                        // empty one hides the list and shows tvEmpty.
                                        if (mBean != null && mBean.size() != 0) {

                                            initAdapter();
                                            tvEmpty.setVisibility(View.GONE);
                                            mRv.setVisibility(View.VISIBLE);
                                            if (mSwipeLayout != null) {
                                                mSwipeLayout.setEnabled(true);
                                            }
                                        } else {
                                            mRv.setVisibility(View.GONE);
                                            tvEmpty.setVisibility(View.VISIBLE);

                                        }
                                    }
                                }
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }).start();

        } catch (Exception e) {
            if (mSwipeLayout != null) {
                mSwipeLayout.setEnabled(false);
            }
            MyToast.error(UIUtils.getString(R.string.request_error));
            e.printStackTrace();
        }
    }

    @Override
    public void onRefresh() {
        if (userInfo != null) {
            // Refresh asks for page "1" with only the base parameters, and drops the filter for
            // the pages that follow too.
            activityFilterList = null;
            getNewDataPageList(getMap(addressId, Constants.PAGE_SIZE, userInfo.uId, Constants.INDEX));
        }
    }

    private void getNewDataPageList(Map map) {
        // mAdapter must already exist, as created by initAdapter. Load-more is off so that no page
        // request runs while page one is replaced.
        mAdapter.setEnableLoadMore(false);

        JSONObject json = NetWorkUtil.getInstance().getBaseJson(new JSONObject(map));
        GetActivityListByPageNet netNew = new GetActivityListByPageNet();
        try {
            new Thread(new Runnable() {
                @Override
                public void run() {

                    try {

                        BaseCodeHasDataBean data = netNew.loadData(json);
                        mActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                                if (data == null) {
                                    if (mSwipeLayout != null) {
                                        mSwipeLayout.setRefreshing(false);
                                    }
                                    MyToast.error("请求失败!");
                                } else if (data.code == 1 || data.data == null) {
                                    MyToast.warn(data.msg);
                                    if (mSwipeLayout != null) {
                                        mSwipeLayout.setRefreshing(false);
                                    }
                                    mAdapter.setEnableLoadMore(true);

                                } else {

                                    mBean = JSON.parseArray(data.data, ActivityBean.class);
                                    if (mBean != null) {
                                        // An isIdol of "1" sets isFollow; a null or empty value,
                                        // or any other number, clears it.
                                        for (ActivityBean bean : mBean) {

                                            String isIdol = bean.isIdol;
                                            bean.isFollow = !TextUtils.isEmpty(isIdol) && Integer.parseInt(isIdol) == 1;
                                        }
                                        // Page one replaces the adapter's list, and paging
                                        // restarts from mIndex 1 with the new hasmore flag.
                                        mAdapter.setNewData(mBean);
                                        mIndex = 1;
                                        mHasmore = data.hasmore;

                                        mAdapter.setEnableLoadMore(true);
                                    }

                                    if (mSwipeLayout != null) {
                                        mSwipeLayout.setRefreshing(false);
                                    }
                                }
                            }
                        });


                    } catch (Exception e) {
                        e.printStackTrace();
                        // Request errors are handled back on the UI thread: the spinner stops and
                        // load-more is switched on again.
                        mActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (mSwipeLayout != null) {
                                    mSwipeLayout.setRefreshing(false);
                                }
                                mAdapter.setEnableLoadMore(true);
                            }
                        });
                    }


                }
            }).start();

        } catch (Exception e) {
            MyToast.error(UIUtils.getString(R.string.refresh_error));
            if (mSwipeLayout != null) {
                mSwipeLayout.setRefreshing(false);
            }
            e.printStackTrace();
        }

    }

    @Override
    public void onLoadMoreRequested() {
        if (userInfo != null) {
            // Without filters the next page uses only the base parameters. With filters, the same
            // selections as in onFilterSure are added, so every page matches the first.
            if (activityFilterList == null) {
                // mIndex is raised before the request. getAddDataPageList lowers it if the request
                // fails, but not when it ends loading without asking.
                getAddDataPageList(getMap(addressId, Constants.PAGE_SIZE, userInfo.uId, (++mIndex) + ""));
            } else {
                Map map = getMap(addressId, Constants.PAGE_SIZE, userInfo.uId, (++mIndex) + "");
                int size = activityFilterList.size();
                for (int i = 0; i < size; i++) {

                    FilterBean filterBean = activityFilterList.get(i);

                    // Each selected sub-item writes its id under the group's key. If several items
                    // in one group are selected, the last one in list order is the one sent.
                    for (int j = 0; j < filterBean.list.size(); j++) {
                        FilterBean.SubFilterBean subFilterBean = filterBean.list.get(j);
                        if (subFilterBean.select) {
                            map.put(filterBean.key, subFilterBean.id);
                        }
                    }
                }
                getAddDataPageList(map);
            }
        }
    }

    private void getAddDataPageList(Map map) {
        // Loading ends without a request when the whole list is shorter than one page, or when the
        // last response did not report more pages. Example: with a page size of 10 and 6 items
        // shown, loading ends; with 20 items and hasmore 1, page mIndex is fetched.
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
                final GetActivityListByPageNet net = new GetActivityListByPageNet();
                JSONObject json = NetWorkUtil.getInstance().getBaseJson(new JSONObject(map));
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {

                            final BaseCodeHasDataBean finalData = net.loadData(json);
                            mActivity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // parseArray is only called for a non-null response, so the
                                    // check below sees either the parsed list or null.
                                    List<ActivityBean> newData = finalData == null ? null
                                            : JSON.parseArray(finalData.data, ActivityBean.class);
                                    // A missing page or code 1 counts as a failure: mIndex goes
                                    // back so the next attempt asks for the same page.
                                    if (newData == null || finalData.code == 1) {
                                        mIndex--;
                                        mAdapter.loadMoreFail();
                                    } else {

                                        mHasmore = finalData.hasmore;
                                        // isFollow is computed for the new page only.
                                        for (ActivityBean bean : newData) {

                                            String isIdol = bean.isIdol;
                                            bean.isFollow = !TextUtils.isEmpty(isIdol) && Integer.parseInt(isIdol) == 1;
                                        }
                                        mAdapter.addData(newData);
                                        // mBean is pointed at the adapter's full list, so it
                                        // covers every loaded page and not just the new one.
                                        mBean = mAdapter.getData();
                                        mAdapter.loadMoreComplete();
                                    }
                                }
                            });


                        } catch (Exception e) {
                            e.printStackTrace();
                            // A thrown error is undone the same way, on the UI thread.
                            mActivity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    mIndex--;
                                    mAdapter.loadMoreFail();
                                }
                            });
                        }
                    }
                }).start();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Requires a non-null mBean; getDataPageList calls this only for a non-empty list.
     */
    private void initAdapter() {
        for (ActivityBean bean : mBean) {

            String isIdol = bean.isIdol;
            bean.isFollow = !TextUtils.isEmpty(isIdol) && Integer.parseInt(isIdol) == 1;
        }
        // A fresh adapter is made on each call and replaces the previous one together with its
        // listeners.
        mAdapter = new InteractAdapter(getActivity(), mBean);

        if (mRv != null) {
            mRv.setAdapter(mAdapter);
        }
        mAdapter.isFirstOnly(true);
        // Registers this fragment for load-more on mRv, so reaching the end calls
        // onLoadMoreRequested.
        mAdapter.setOnLoadMoreListener(this, mRv);
        mAdapter.setOnFollowListener(new InteractAdapter.FollowListener() {
            @Override
            public void onFollow(ActivityBean item) {

                // Flips isFollow on every item whose uId equals the tapped item's, so all
                // invitations from that user change together, then redraws the whole list.
                mBean = mAdapter.getData();
                for (ActivityBean bean : mBean) {
                    if (item.uId == bean.uId) {
                        bean.isFollow = !bean.isFollow;
                    }
                }
                mAdapter.notifyDataSetChanged();
            }
        });
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The tapped row's aId and its position go to the detail screen, which is started
                // with request code 666.
                startActivityForResult(new Intent(UIUtils.getContext(), ActivityDetailActivity.class)
                        .putExtra("activityId", mAdapter.getData().get(position).aId)
                        .putExtra("position", position), 666);
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // Fills mRv, mSwipeLayout and tvEmpty from the inflated root.
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Sets the bound views to null; the null checks in the UI-thread callbacks depend on this.
        ButterKnife.unbind(this);
    }

    @Override
    public void onFilterSure(int tabPosition, List<FilterBean> activityFilterList) {

        // Only tab 0 applies here, and only when user info is present.
        if (tabPosition == 0 && userInfo != null) {
            Map map = getMap(addressId, Constants.PAGE_SIZE, userInfo.uId, Constants.INDEX);
            // Stored so that onLoadMoreRequested adds the same selections to later pages.
            this.activityFilterList = activityFilterList;
            int size = activityFilterList.size();
            for (int i = 0; i < size; i++) {

                FilterBean filterBean = activityFilterList.get(i);

                for (int j = 0; j < filterBean.list.size(); j++) {
                    FilterBean.SubFilterBean subFilterBean = filterBean.list.get(j);
                    if (subFilterBean.select) {
                        map.put(filterBean.key, subFilterBean.id);
                    }
                }
            }

            // Page one with the filters goes through getDataPageList, which builds a new adapter
            // rather than replacing the list in the existing one.
            getDataPageList(map);
        }
    }
}
