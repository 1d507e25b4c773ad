/*
 * Lists activities for the user's city one page at a time in a pull-to-refresh RecyclerView. Each
 * request builds its parameters with getMap from the shared addressId, id and type fields, runs
 * GetActivityListByPageNet.loadData on a new thread and applies the result on the UI thread.
 * getDataPageList replaces the whole adapter, getNewDataPageList swaps new rows into the existing
 * adapter on refresh, and getAddDataPageList appends the next page using mIndex and mHasmore. The
 * three EventBus handlers all take MessageEvent, so each receives every posted MessageEvent and
 * checks its own fields to decide whether to reload.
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

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.tornemex.friend.GApp;
import com.tornemex.friend.R;
import com.tornemex.friend.adapter.ActivityNewAdapter;
import com.tornemex.friend.base.BaseFragment;
import com.tornemex.friend.comm.Constants;
import com.tornemex.friend.modle.ActivityBean;
import com.tornemex.friend.modle.BaseCodeHasDataBean;
import com.tornemex.friend.modle.FilterBean;
import com.tornemex.friend.modle.UserInfoBean;
import com.tornemex.friend.protocol.GetActivityListByPageNet;
import com.tornemex.friend.ui.activity.ActivityDetailActivity;
import com.tornemex.friend.ui.activity.MainActivity;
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

public class ActivityFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    @Bind(R.id.rv_hd)
    RecyclerView rvHd;
    @Bind(R.id.swipeLayout)
    SwipeRefreshLayout swipeLayout;
    private MainActivity mActivity;
    /**
     * Rows behind the item click handler; replaced on every full load and every refresh.
     */
    private List<ActivityBean> mBean;
    /**
     * Page number last requested. A full load or refresh resets it to 1, load-more increments it
     * before requesting, and a failed load-more decrements it again.
     */
    private int mIndex = 1;
    /**
     * City id sent with each request; taken from the user info, then replaced by address events.
     */
    private String addressId;
    /**
     * Filter id and type sent with each request; doFilter sets them and onRefresh clears them.
     */
    private String id, type;
    private ActivityNewAdapter mAdapter;
    /**
     * hasmore flag from the last response; only the value 1 lets load-more fetch another page.
     */
    private int mHasmore;
    /**
     * Read once in initData. Every request path skips when it is null, except doFilter.
     */
    private UserInfoBean userInfo;

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_activity;
    }

    @Override
    protected void init() {
        initView();
        initData();
    }

    private void initView() {
        // The cast ties this fragment to MainActivity, whose mVanish flag and runOnUiThread the
        // loading code uses.
        mActivity = (MainActivity) getActivity();

        swipeLayout.setOnRefreshListener(this);
        swipeLayout.setColorSchemeColors(Color.rgb(47, 223, 189));
        rvHd.setHasFixedSize(true);
        rvHd.setNestedScrollingEnabled(true);
        rvHd.setLayoutManager(new LinearLayoutManagerWrapper(UIUtils.getContext()));
    }

    private void initData() {
        userInfo = GApp.mUserInfo;
        // type becomes empty only when mVanish is set. Otherwise it keeps its current value, which
        // is null on a new fragment, and that value goes into the map.
        if (mActivity.mVanish) {
            this.type = "";//筛选是否是我隐藏的数据
        }
        this.id = "";
        // Without user info no request is made.
        if (userInfo != null) {
            addressId = userInfo.uAddress;
            getDataPageList(getMap(addressId, Constants.PAGE_SIZE, userInfo.uId, Constants.INDEX, this.id, this.type));
        }
    }

    /**
     * Keys are the request parameter names. Values go in as given, null included, and NetWorkUtil
     * wraps the map into its base JSON.
     */
    private Map getMap(String addressId, String pageSize, String uId, String pageNumber, String id, String type) {
        Map map = new HashMap();
        map.put("pageSize", pageSize);
        map.put("userId", uId);
        map.put("pageNumber", pageNumber);
        map.put("type", type);
        map.put("id", id);
        map.put("addressId", addressId);
        return map;
    }

    private void getDataPageList(Map map) {
        // Swipe stays disabled until the response arrives, so a failed first load can be pulled
        // again.
        swipeLayout.setEnabled(false);
        JSONObject json = NetWorkUtil.getInstance().getBaseJson(new JSONObject(map));
        GetActivityListByPageNet net = new GetActivityListByPageNet();
        try {
            // loadData runs off the main thread and results are applied through runOnUiThread. The
            // outer catch only covers starting the thread. Errors inside loadData are caught in
            // run, shown, and leave the swipe enabled.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        final BaseCodeHasDataBean data = net.loadData(json);
                        mActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (swipeLayout != null)
                                    swipeLayout.setEnabled(true);
                                // A null response posts a MessageEvent with TAB set and shows the
                                // request error.
                                if (data == null) {
                                    MessageEvent messageEvent = new MessageEvent();
                                    messageEvent.TAB = true;
                                    EventBus.getDefault().post(messageEvent);
                                    MyToast.error(UIUtils.getString(R.string.request_error));
                                    return;
                                }
                                // A code of 1 or a missing data field counts as a server-side
                                // failure and shows the server's message. The swipe was already
                                // re-enabled above.
                                if (data.data == null || data.code == 1) {
                                    MyToast.warn(data.msg);
                                    return;
                                }
                                mHasmore = data.hasmore;
                                // A full load always restarts paging at page 1.
                                mIndex = 1;

                                mBean = JSON.parseArray(data.data, ActivityBean.class);
                                // Each successful load builds a new adapter, which discards the
                                // old one along with its load-more state.
                                initAdapter(mBean);
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (swipeLayout != null)
                                    swipeLayout.setEnabled(true);
                                MyToast.error(UIUtils.getString(R.string.request_error));
                            }
                        });
                    }
                }
            }).start();
        } catch (Exception e) {
            if (swipeLayout != null)
                swipeLayout.setEnabled(false);
            MyToast.error(UIUtils.getString(R.string.request_error));
            e.printStackTrace();
        }
    }

    private void initAdapter(List<ActivityBean> listData) {
        // Item taps index into mBean, so mBean has to hold the rows being shown.
        mAdapter = new ActivityNewAdapter(getActivity(), listData, false);
        if (rvHd != null) rvHd.setAdapter(mAdapter);
        mAdapter.isFirstOnly(true);
        // Registers this fragment as the load-more callback, so onLoadMoreRequested runs when the
        // list scrolls to its end.
        mAdapter.setOnLoadMoreListener(this, rvHd);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Request code 666 and the position extra let a returned result be matched to this
                // row.
                startActivityForResult(new Intent(UIUtils.getContext(), ActivityDetailActivity.class)
                        .putExtra("activityId", mBean.get(position).aId)
                        .putExtra("position", position), 666);
            }
        });
    }

    @Override
    public void onRefresh() {
        EventBus.getDefault().post(new MessageEvent(this, true));
        if (userInfo != null) {
            // A refresh drops any filter by clearing id and type, but it keeps the current
            // addressId.
            this.id = "";
            this.type = "";//筛选是否是我隐藏的数据
            getNewDataPageList(getMap(addressId, Constants.PAGE_SIZE, userInfo.uId, Constants.INDEX, this.id, this.type));
        }
    }

    private void getNewDataPageList(Map map) {
        // Load-more stays off during refresh and comes back on after a list is parsed or the
        // server reports an error. The parse also resets mIndex to 1.
        if (mAdapter == null) {
            // Until an adapter exists, a refresh stops the spinner at once and falls back to a
            // full load.
            swipeLayout.setRefreshing(false);
            getDataPageList(map);
            return;
        }
        mAdapter.setEnableLoadMore(false);
        JSONObject json = NetWorkUtil.getInstance().getBaseJson(new JSONObject(map));
        GetActivityListByPageNet net = new GetActivityListByPageNet();
        try {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        final BaseCodeHasDataBean data = net.loadData(json);
                        mActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (data == null) {
                                    if (swipeLayout != null)
                                        swipeLayout.setRefreshing(false);
                                    MyToast.error("请求失败!");
                                    return;
                                }
                                // On a server error the old rows stay and load-more is turned back
                                // on.
                                if (data.code == 1 || data.data == null) {
                                    MyToast.warn(data.msg);
                                    if (swipeLayout != null)
                                        swipeLayout.setRefreshing(false);
                                    mAdapter.setEnableLoadMore(true);
                                    return;
                                }
                                mBean = JSON.parseArray(data.data, ActivityBean.class);
                                // If parsing yields null, the old rows stay and load-more stays
                                // off.
                                if (mBean != null) {
                                    mAdapter.setNewData(mBean);
                                    mIndex = 1;
                                    mHasmore = data.hasmore;

                                    mAdapter.setEnableLoadMore(true);
                                }
                                if (swipeLayout != null)
                                    swipeLayout.setRefreshing(false);
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }).start();
        } catch (Exception e) {
            MyToast.error(UIUtils.getString(R.string.refresh_error));
            if (swipeLayout != null)
                swipeLayout.setRefreshing(false);
            e.printStackTrace();
        }
    }

    @Override
    public void onLoadMoreRequested() {
        if (userInfo != null) {
            // The page number is incremented before the request: from mIndex 1 the request asks
            // for page "2", and a failed load steps it back to 1.
            getAddDataPageList(getMap(addressId, Constants.PAGE_SIZE, userInfo.uId, ((++mIndex) + ""), this.id, this.type));
        }
    }

    private void getAddDataPageList(Map map) {
        // A list shorter than one page means no further page exists, so load-more ends without a
        // request. Integer.parseInt needs PAGE_SIZE to be numeric.
        if (mAdapter.getData().size() < Integer.parseInt(Constants.PAGE_SIZE)) {
            try {
                mAdapter.loadMoreEnd();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (mHasmore == 1) {
            try {
                final GetActivityListByPageNet net = new GetActivityListByPageNet();
                final JSONObject json = NetWorkUtil.getInstance().getBaseJson(new JSONObject(map));
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            final BaseCodeHasDataBean finalData = net.loadData(json);
                            mActivity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // A null response or missing data marks the load as failed
                                    // so the same page can be requested again.
                                    if (finalData != null && finalData.data != null) {
                                        mHasmore = finalData.hasmore;
                                        // New rows are appended to the adapter, and the hasmore
                                        // flag from this page decides whether the next load-more
                                        // runs.
                                        mAdapter.addData(JSON.parseArray(finalData.data, ActivityBean.class));
                                        mAdapter.loadMoreComplete();
                                    } else {
                                        mIndex--;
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

        } else
            mAdapter.loadMoreEnd();
    }

    @Subscribe
    public void doFilter(MessageEvent event) {
        // Only filter type 2 applies here, and a null item is ignored.
        if (event.filterType == 2) {
            FilterBean.SubFilterBean item = event.item;
            if (item != null) {
                // The filter stays in id and type, so later load-more pages use it too.
                this.type = item.type;
                this.id = item.id;
                // The query keeps the current city. userInfo must be non-null here.
                getDataPageList(getMap(addressId, Constants.PAGE_SIZE, userInfo.uId, Constants.INDEX, this.id, this.type));
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, rootView);
        // Registering here and unregistering in onDestroyView keeps one registration per view;
        // EventBus throws if the same object registers twice.
        EventBus.getDefault().register(this);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        EventBus.getDefault().unregister(this);
    }

    /**
     * 地址监听
     */
    @Subscribe
    public void getAddressId(MessageEvent event) {
        // An empty addressId is ignored. The new city is stored for later requests, and the
        // current filter is kept.
        if (!TextUtils.isEmpty(event.addressId)) {

            this.addressId = event.addressId;
            if (userInfo != null)
                getDataPageList(getMap(event.addressId, Constants.PAGE_SIZE, userInfo.uId, Constants.INDEX, this.id, this.type));
        }
    }

    @Subscribe
    public void onPublishComplete(MessageEvent event) {
        // Only an event that has flag set and update equal to 0 triggers a refresh.
        if (event.flag) {
            if (event.update == 0) {
                onRefresh();
            }
        }
    }
}
