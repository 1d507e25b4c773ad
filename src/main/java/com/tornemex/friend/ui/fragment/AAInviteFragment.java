/*
 * Shows a paged list of activities for the signed-in user's address inside InteractActivity, with
 * pull-to-refresh, load-more and filtering. init runs the first load through getDataPageList, and
 * a non-empty result builds the adapter in initAdapter; refresh and load-more both work through
 * that adapter. Every request calls GetActivityListByPageNet.loadData on a new thread and hands
 * the result back with runOnUiThread before any view is touched. mIndex tracks the last page
 * requested, mHasmore holds the server's more-pages flag, and activityFilterList holds the filter
 * choices that load-more reuses until a refresh clears them.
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

public class AAInviteFragment extends BaseFragment
        implements
        SwipeRefreshLayout.OnRefreshListener,
        BaseQuickAdapter.RequestLoadMoreListener,

        InteractActivity.AAFilterSureListener {
    @Bind(R.id.rv)
    RecyclerView mRv;
    @Bind(R.id.swipeLayout)
    SwipeRefreshLayout mSwipeLayout;
    /**
     * Set only in initAdapter, so refresh and load-more can act only after a first non-empty page
     * has been shown.
     */
    private InteractAdapter mAdapter;

    @Bind(R.id.tv_empty)
    TextView tvEmpty;
    private InteractActivity mActivity;
    /**
     * Server's more-pages flag from the latest response; getAddDataPageList asks for another page
     * only when it equals 1.
     */
    private int mHasmore;
    /**
     * Latest parsed page, or, after load-more or a follow click, the list returned by
     * mAdapter.getData().
     */
    private List<ActivityBean> mBean;
    private UserInfoBean userInfo;
    /**
     * Number of the last page requested, starting at 1. Load-more raises it before each request
     * and every failure path lowers it again, so a failed page is asked for again on the next
     * attempt.
     */
    private int mIndex = 1;
    private String addressId;


    /**
     * Filter selections from the last onFilterSure call. While this is non-null, load-more adds
     * the same filter keys to each next-page request; onRefresh sets it back to null.
     */
    private List<FilterBean> activityFilterList;

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_sub_activity;
    }

    @Override
    protected void init() {
        initView();
        initData();
    }


    private void initView() {
        // The cast requires the host to be InteractActivity, and mActivity is used later to post
        // network results back to the UI thread.
        mActivity = ((InteractActivity) getActivity());

        ((InteractActivity) getActivity()).setOnAAFilterSureListener(this);
        mSwipeLayout.setOnRefreshListener(this);
        mSwipeLayout.setColorSchemeColors(Color.rgb(47, 223, 189));
        mRv.setHasFixedSize(true);
        mRv.setLayoutManager(new LinearLayoutManagerWrapper(UIUtils.getContext()));
    }

    private void initData() {
        // With no signed-in user nothing is loaded, and onRefresh, load-more and onFilterSure also
        // do nothing while userInfo is null.
        userInfo = GApp.mUserInfo;
        if (userInfo != null) {
            addressId = userInfo.uAddress;
            Map map = getMap(addressId, Constants.PAGE_SIZE, userInfo.uId, Constants.INDEX);

            getDataPageList(map);
        }

    }

    /**
     * Every request carries inviteType "4". Callers may add filter keys afterwards, and the raw
     * Map is then wrapped in a JSONObject and passed through NetWorkUtil.getBaseJson.
     */
    private Map getMap(String addressId, String pageSize, String userId, String pageNumber) {
        Map map = new HashMap();
        map.put("pageSize", pageSize);
        map.put("userId", userId);
        map.put("pageNumber", pageNumber);
        map.put("inviteType", 4 + "");
        map.put("addressId", addressId);
        return map;
    }


    /**
     * 获取数据并填充
     */
    private void getDataPageList(final Map map) {
        // Pull-to-refresh stays disabled until a non-empty list is shown, because onRefresh leads
        // to calls on mAdapter, which only exists once initAdapter has run.
        mSwipeLayout.setEnabled(false);

        JSONObject json = NetWorkUtil.getInstance().getBaseJson(new JSONObject(map));
        final GetActivityListByPageNet net = new GetActivityListByPageNet();
        try {
            // The network call runs on a plain background thread, and its result is applied
            // through mActivity.runOnUiThread because views may only be changed on the UI thread.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        final BaseCodeHasDataBean data = net.loadData(json);

                        mActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // A null response posts a MessageEvent with TAB set and leaves the
                                // list as it is. Code 1 or missing data is dropped without any
                                // message.
                                if (data == null) {
                                    MessageEvent e = new MessageEvent();
                                    e.TAB = true;
                                    EventBus.getDefault().post(e);
                                    return;
                                }
                                if (data.data == null || data.code == 1) {
                                    return;
                                }
                                // ButterKnife.unbind in onDestroyView nulls these fields, so a
                                // response that arrives after the view is gone stops here.
                                if (mRv == null || tvEmpty == null) {
                                    return;
                                }
                                mHasmore = data.hasmore;
                                mBean = JSON.parseArray(data.data, ActivityBean.class);
                                // An empty first page shows tvEmpty instead of the list, and the
                                // adapter is not built.
                                if (mBean == null || mBean.size() == 0) {
                                    mRv.setVisibility(View.GONE);
                                    tvEmpty.setVisibility(View.VISIBLE);
                                    return;
                                }
                                // Each successful first load or filter builds a new
                                // InteractAdapter, which replaces the previous adapter and its
                                // listeners.
                                initAdapter();
                                tvEmpty.setVisibility(View.GONE);
                                mRv.setVisibility(View.VISIBLE);
                                if (mSwipeLayout != null) {
                                    mSwipeLayout.setEnabled(true);
                                }


                            }
                        });

                    } catch (Exception e) {
                        // A failure inside loadData is only logged, and the list and swipe state
                        // stay as they were.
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
            // Refresh always asks for page 1 and carries no filter selections, and drops them for
            // the pages that follow too.
            activityFilterList = null;
            Map map = getMap(addressId, Constants.PAGE_SIZE, userInfo.uId, Constants.INDEX);
            getNewDataPageList(map);
        }
    }


    /**
     * 刷新获取数据并填充
     */
    private void getNewDataPageList(final Map map) {
        // Load-more is paused while the refresh runs, so a next-page request does not run at the
        // same time.
        mAdapter.setEnableLoadMore(false);
        JSONObject json = NetWorkUtil.getInstance().getBaseJson(new JSONObject(map));
        final GetActivityListByPageNet net = new GetActivityListByPageNet();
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
                                    if (mSwipeLayout != null) {
                                        mSwipeLayout.setRefreshing(false);
                                    }
                                    // Without a response the spinner is stopped, a failure toast
                                    // is shown, and the current list is kept.
                                    MyToast.error("请求失败!");
                                    return;
                                }
                                // Code 1 or no data counts as a refusal: the server's message is
                                // shown and the current rows stay on screen.
                                if (data.code == 1 || data.data == null) {
                                    MyToast.warn(data.msg);
                                    if (mSwipeLayout != null) {
                                        mSwipeLayout.setRefreshing(false);
                                    }
                                    mAdapter.setEnableLoadMore(true);
                                    return;
                                }
                                mBean = JSON.parseArray(data.data, ActivityBean.class);
                                if (mBean != null) {
                                    for (ActivityBean bean : mBean) {
                                        String idol = bean.isIdol;
                                        // isFollow is true only when isIdol parses to 1; null or
                                        // empty gives false. For example, "1" gives true and "0"
                                        // gives false.
                                        bean.isFollow = !TextUtils.isEmpty(idol) ? Integer.parseInt(idol) == 1 : false;
                                    }
                                    // Replaces the whole list, then resets paging to page 1 with
                                    // the new more-pages flag.
                                    mAdapter.setNewData(mBean);
                                    mIndex = 1;
                                    mHasmore = data.hasmore;
                                    mAdapter.setEnableLoadMore(true);
                                }
                                if (mSwipeLayout != null) {
                                    mSwipeLayout.setRefreshing(false);
                                }


                            }
                        });

                    } catch (Exception e) {
                        e.printStackTrace();
                        // An exception from loadData still stops the spinner and turns load-more
                        // back on, on the UI thread.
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

    /**
     * Load more data and add data
     */
    @Override
    public void onLoadMoreRequested() {
        if (userInfo != null) {
            // Without filters the next page uses the base parameters. With filters, each
            // FilterBean's selected sub-entry id is added under its key, the same way onFilterSure
            // builds its request.
            if (activityFilterList == null) {
                // ++mIndex raises the counter before the string is built, so when the counter is 1
                // this requests page "2".
                Map map = getMap(addressId, Constants.PAGE_SIZE, userInfo.uId, ++mIndex + "");
                getAddDataPageList(map);
            } else {
                Map addMap = getMap(addressId, Constants.PAGE_SIZE, userInfo.uId, ++mIndex + "");
                int size = activityFilterList.size();
                for (int i = 0; i < size; i++) {
                    FilterBean filterBean = activityFilterList.get(i);
                    for (int j = 0; j < filterBean.list.size(); j++) {
                        FilterBean.SubFilterBean subFilterBean = filterBean.list.get(j);
                        if (subFilterBean.select) {
                            // When several sub-entries under one key are selected, each put
                            // overwrites the one before it, so only the last selected id is sent.
                            addMap.put(filterBean.key, subFilterBean.id);
                        }
                    }
                }
                getAddDataPageList(addMap);
            }
        }

    }

    /**
     * 加载更多数据并追加
     */
    private void getAddDataPageList(Map map) {
        int size = mAdapter.getData().size();
        // A list shorter than one page means nothing more can follow, so load-more ends without a
        // request. For example, with PAGE_SIZE "10" and 7 rows loaded, loadMoreEnd is called.
        if (size < Integer.parseInt(Constants.PAGE_SIZE)) {
            try {
                mAdapter.loadMoreEnd();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return;
        }
        // Otherwise a request is made only when the last response's hasmore is 1.
        if (mHasmore != 1) {
            mAdapter.loadMoreEnd();
            return;
        }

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
                                if (finalData == null) {
                                    // Undoes the ++mIndex from onLoadMoreRequested, so a retry
                                    // asks for the same page.
                                    mIndex--;
                                    mAdapter.loadMoreFail();
                                    return;
                                }
                                List<ActivityBean> asList
                                        = JSON.parseArray(finalData.data, ActivityBean.class);
                                if (finalData.code == 1 || asList == null) {
                                    mIndex--;
                                    mAdapter.loadMoreFail();
                                    return;
                                }
                                mHasmore = finalData.hasmore;
                                // Computes isFollow for the new page only.
                                for (ActivityBean bean : asList) {
                                    String idol = bean.isIdol;
                                    bean.isFollow = !TextUtils.isEmpty(idol) ? Integer.parseInt(idol) == 1 : false;
                                }
                                // Appends the page to the adapter and points mBean at the
                                // adapter's data, so mBean covers all loaded rows.
                                mAdapter.addData(asList);
                                mBean = mAdapter.getData();
                                mAdapter.loadMoreComplete();

                            }
                        });

                    } catch (Exception e) {
                        e.printStackTrace();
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

    /**
     * 给RecylerView设置adapter
     */
    private void initAdapter() {
        // Sets isFollow on the first page before the adapter reads the beans.
        for (ActivityBean bean : mBean) {
            String idol = bean.isIdol;
            bean.isFollow = !TextUtils.isEmpty(idol) ? Integer.parseInt(idol) == 1 : false;
        }
        mAdapter = new InteractAdapter(getActivity(), mBean);
        if (mRv != null) {
            mRv.setAdapter(mAdapter);
        }
        mAdapter.isFirstOnly(true);
        // Registers this fragment as the load-more listener, which calls onLoadMoreRequested when
        // the list is scrolled to its end.
        mAdapter.setOnLoadMoreListener(this, mRv);

        mAdapter.setOnFollowListener(new InteractAdapter.FollowListener() {
            @Override
            public void onFollow(ActivityBean item) {
                mBean = mAdapter.getData();
                for (ActivityBean bean : mBean) {
                    // Flips isFollow on every row whose uId matches the clicked item's, so all
                    // activities by that user show the new state, then redraws the whole list.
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
                List<ActivityBean> beans = mAdapter.getData();
                // Opens the detail screen with the activity id and the row position, under request
                // code 666.
                ActivityBean activityBean = beans.get(position);
                Intent intent = new Intent(UIUtils.getContext(), ActivityDetailActivity.class);
                intent.putExtra("activityId", activityBean.aId);
                intent.putExtra("position", position);

                startActivityForResult(intent, 666);


            }
        });

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // Fills the three @Bind fields from the root view returned by BaseFragment.
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls mRv, mSwipeLayout and tvEmpty, which is why the UI-thread callbacks
        // check them for null.
        ButterKnife.unbind(this);

    }

    @Override
    public void onFilterSure(int tabPosition, List<FilterBean> activityFilterList) {
        // Only tab position 1 drives this list, and other positions are ignored. A new filter
        // restarts paging at Constants.INDEX and reloads through getDataPageList, which builds a
        // fresh adapter.
        if (tabPosition == 1 && userInfo != null) {
            Map map = getMap(addressId, Constants.PAGE_SIZE, userInfo.uId, Constants.INDEX);
            this.activityFilterList = activityFilterList;
            mIndex = Integer.parseInt(Constants.INDEX);
            int size = activityFilterList.size();
            for (int i = 0; i < size; i++) {
                FilterBean filterBean = activityFilterList.get(i);
                for (int j = 0; j < filterBean.list.size(); j++) {
                    FilterBean.SubFilterBean subFilterBean = filterBean.list.get(j);
                    if (subFilterBean.select) {
                        // For example, a FilterBean with key "type" whose selected sub-entry has
                        // id "3" adds type=3 to the request.
                        map.put(filterBean.key, subFilterBean.id);
                    }
                }
            }
            getDataPageList(map);
        }

    }
}
