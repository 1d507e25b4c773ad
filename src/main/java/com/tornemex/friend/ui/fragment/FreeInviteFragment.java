/*
 * Shows a paged list of invites of type "1" for the current user's address, with pull to refresh,
 * load more and a filter confirmed in the hosting InteractActivity. Each request builds a
 * parameter map with getMap and wraps it with NetWorkUtil.getBaseJson.
 * GetActivityListByPageNet.loadData then runs on a new thread, and the result comes back to the UI
 * thread through mActivity.runOnUiThread. A first or filtered page goes through getDataPageList,
 * which builds the adapter; refresh replaces the adapter's data, and load more appends to it. The
 * three paths share mIndex (the last page requested), mHasmore (the server's flag) and
 * activityFilterList (the filter to repeat).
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

public class FreeInviteFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener,
        BaseQuickAdapter.RequestLoadMoreListener, InteractActivity.FreeFilterSureListener {
    @Bind(R.id.rv)
    RecyclerView mRv;
    @Bind(R.id.swipeLayout)
    SwipeRefreshLayout mSwipeLayout;
    @Bind(R.id.tv_empty)
    TextView tvEmpty;
    /**
     * Host activity, cast in initView; used to reach the UI thread from the request threads and to
     * receive filter confirmations.
     */
    private InteractActivity mActivity;
    /**
     * Last page number requested. It is incremented before each load-more request and decremented
     * when that request fails. Refresh resets it to 1, and a confirmed filter resets it to
     * Constants.INDEX.
     */
    private int mIndex = 1;
    /**
     * Holds the most recently parsed page, or the adapter's full list after an append; initAdapter
     * builds the adapter around it.
     */
    private List<ActivityBean> mBean;
    /**
     * Created only when getDataPageList receives a non-empty page; refresh, load more and the
     * follow listener all call into it afterwards.
     */
    private com.tornemex.friend.adapter.InteractAdapter mAdapter;
    /**
     * hasmore value from the latest successful response; load more only sends a request while it
     * equals 1.
     */
    private int mHasmore;
    /**
     * Copied from GApp.mUserInfo in initData. While it is null, init, refresh, load more and
     * filter all send nothing.
     */
    private UserInfoBean userInfo;
    private String addressId;
    /**
     * Filter groups confirmed in onFilterSure. While non-null, each load-more request repeats the
     * selected values; refresh sets it back to null.
     */
    private List<FilterBean> activityFilterList;

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_sub_activity;
    }

    /**
     * initView must run first, because getDataPageList uses mSwipeLayout and mActivity, which are
     * set up there.
     */
    @Override
    protected void init() {
        // 加载视图
        initView();
        // 加载数据
        initData();
    }

    private void initView() {
        // The cast requires the host to be an InteractActivity; registering as its listener is
        // what routes filter confirmations to onFilterSure.
        mActivity = (InteractActivity) getActivity();
        mActivity.setOnFreeFilterSureListener(this);
        mSwipeLayout.setOnRefreshListener(this);
        mSwipeLayout.setColorSchemeColors(Color.rgb(47, 223, 189));
        mRv.setHasFixedSize(true);
        mRv.setLayoutManager(new LinearLayoutManagerWrapper(UIUtils.getContext()));
    }

    /**
     * Requests page Constants.INDEX without filter keys. Without user info, no request is made and
     * the layout stays as inflated.
     */
    private void initData() {
        userInfo = GApp.mUserInfo;
        if (userInfo != null) {
            addressId = userInfo.uAddress;
            getDataPageList(getMap(addressId, Constants.PAGE_SIZE, userInfo.uId, Constants.INDEX));
        }
    }

    /**
     * Every value is a String, and inviteType is fixed to "1" for every request of this fragment.
     * Callers add filter keys to the returned map afterwards, so a filter key equal to one of
     * these five names would replace that value.
     */
    private Map getMap(String uAddress, String pageSize, String userId, String index) {
        Map map = new HashMap();
        map.put("pageSize", pageSize);
        map.put("userId", userId);
        map.put("pageNumber", index);
        map.put("inviteType", "1");
        map.put("addressId", uAddress);
        return map;
    }

    /**
     * 获取动态页面数据
     *
     * @param map 集合数据
     */
    private void getDataPageList(Map map) {
        // Swipe stays disabled until a non-empty page arrives. Because of this, onRefresh cannot
        // run before mAdapter exists.
        mSwipeLayout.setEnabled(false);
        // Building the JSON body happens on the calling thread; only loadData runs on the
        // background thread.
        final JSONObject json = NetWorkUtil.getInstance().getBaseJson(new JSONObject(map));
        final GetActivityListByPageNet net = new GetActivityListByPageNet();
        try {
            // The outer catch only sees failures in creating or starting the thread. Errors thrown
            // by loadData are caught inside run and only printed, and swipe stays disabled.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        final BaseCodeHasDataBean data = net.loadData(json);
                        // 运行主界面
                        mActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // A null result is not shown here. Instead a MessageEvent with TAB
                                // set is posted on the default EventBus.
                                if (data == null) {
                                    MessageEvent mMessageEvent = new MessageEvent();
                                    mMessageEvent.TAB = true;
                                    EventBus.getDefault().post(mMessageEvent);
                                } else {
                                    // code 1 means failure, as in the other request paths. The
                                    // view checks skip the update if the view was unbound while
                                    // the request ran; in those cases nothing changes, not even
                                    // mHasmore.
                                    if (data.data != null && data.code != 1 && mRv != null && tvEmpty != null) {
                                        mHasmore = data.hasmore;
                                        // data.data holds the items as a JSON array string, which
                                        // fastjson parses into ActivityBean objects.
                                        mBean = JSON.parseArray(data.data, ActivityBean.class);
                                        // A non-empty page builds a new adapter with new
                                        // listeners, replacing any earlier one. An empty page
                                        // hides the list, shows tvEmpty and leaves swipe disabled.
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
        // Reachable only after a non-empty first page has enabled swipe, so mAdapter is already
        // built when getNewDataPageList runs.
        if (userInfo != null) {
            // Refresh always restarts at page "1" and sends no filter keys, even if a filter was
            // confirmed earlier, so the filter is dropped for the pages that follow too.
            activityFilterList = null;
            getNewDataPageList(getMap(addressId, Constants.PAGE_SIZE, userInfo.uId, Constants.INDEX));
        }
    }

    private void getNewDataPageList(Map map) {
        // Load more is switched off during the reload so a load-more callback cannot advance
        // mIndex or append to the list mid-refresh. The failure-code branch, a successful parse
        // and the exception branch switch it back on.
        mAdapter.setEnableLoadMore(false);
        final JSONObject json = NetWorkUtil.getInstance().getBaseJson(new JSONObject(map));
        final GetActivityListByPageNet net = new GetActivityListByPageNet();
        try {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        final BaseCodeHasDataBean data = net.loadData(json);
                        // 运行主界面
                        mActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // A null result counts as a failed request: the spinner stops, a
                                // fixed error toast is shown, and the old list stays.
                                if (data == null) {
                                    if (mSwipeLayout != null) {
                                        mSwipeLayout.setRefreshing(false);
                                    }
                                    MyToast.error("请求失败!");
                                } else {
                                    // When code is 1 or no data came back, the server's msg is
                                    // shown as a warning and the existing list is kept unchanged.
                                    if (data.code == 1 || data.data == null) { // 请求失败
                                        MyToast.warn(data.msg);
                                        if (mSwipeLayout != null) {
                                            mSwipeLayout.setRefreshing(false);
                                        }
                                        mAdapter.setEnableLoadMore(true);
                                    } else {
                                        mBean = JSON.parseArray(data.data, ActivityBean.class);
                                        if (mBean != null) {
                                            for (ActivityBean item : mBean) {
                                                String isIdol = item.isIdol;
                                                // Only an isIdol that parses to 1 marks the author
                                                // as followed; null or empty gives false. For
                                                // example, "1" gives true and "0" gives false.
                                                item.isFollow = !TextUtils.isEmpty(isIdol) && Integer.parseInt(isIdol) == 1;
                                            }
                                            mAdapter.setNewData(mBean);
                                            // A refresh restarts paging at 1 and takes the new
                                            // hasmore value, so the next load more asks for page
                                            // 2.
                                            mIndex = 1;
                                            mHasmore = data.hasmore;
                                            mAdapter.setEnableLoadMore(true);
                                        }
                                        if (mSwipeLayout != null) {
                                            mSwipeLayout.setRefreshing(false);
                                        }
                                    }
                                }
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                        // An exception from loadData stops the spinner and re-enables load more
                        // without a toast, keeping the old list.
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
            // Only a failure to create or start the thread reaches here.
            MyToast.error(UIUtils.getString(R.string.refresh_error));
            if (mSwipeLayout != null) {
                mSwipeLayout.setRefreshing(false);
            }
            e.printStackTrace();
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // The adapter calls this when the list is scrolled to its end. ++mIndex advances the page
        // before the request is sent. If getAddDataPageList ends the list without sending a
        // request, mIndex stays advanced until a refresh or a filter resets it.
        if (userInfo != null) {
            if (activityFilterList == null) {
                getAddDataPageList(getMap(addressId, Constants.PAGE_SIZE, userInfo.uId, ++mIndex + ""));
            } else {
                // Repeats the filter values from onFilterSure so later pages match the filtered
                // first page. Within one group, each selected item writes the same key, so the
                // last selected item wins: if the second and third items are both selected, the
                // third item's id is sent.
                Map map = getMap(addressId, Constants.PAGE_SIZE, userInfo.uId, ++mIndex + "");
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
                getAddDataPageList(map);
            }
        }
    }

    private void getAddDataPageList(final Map map) {
        // No request is sent if the list holds fewer than PAGE_SIZE items in total, because the
        // first page already came back short. For example, if PAGE_SIZE were 10 and 7 items are
        // shown, loadMoreEnd is called at once.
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
                final JSONObject json = NetWorkUtil.getInstance().getBaseJson(new JSONObject(map));
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            final BaseCodeHasDataBean finalData = net.loadData(json);
                            // 运行主界面
                            mActivity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // A null result, a null parse or code 1 all count as failure.
                                    // mIndex is rolled back so the next attempt asks for the same
                                    // page again, and the adapter shows its load-fail state.
                                    List<ActivityBean> newData = finalData == null ? null : JSON.parseArray(finalData.data, ActivityBean.class);
                                    if (newData == null || finalData.code == 1) {
                                        mIndex--;
                                        mAdapter.loadMoreFail();
                                    } else {
                                        // The flag from this page decides whether the next
                                        // load-more request is sent.
                                        mHasmore = finalData.hasmore;
                                        // Follow flags are computed for the new page only.
                                        for (ActivityBean item : newData) {
                                            String followIdols = item.isIdol;
                                            item.isFollow = !TextUtils.isEmpty(followIdols) && Integer.parseInt(followIdols) == 1;
                                        }
                                        // 加载后的数据添加到总的数据当中
                                        mAdapter.addData(newData);
                                        // Points mBean at the adapter's complete list, so it
                                        // covers every page loaded, not just the last one.
                                        mBean = mAdapter.getData();
                                        mAdapter.loadMoreComplete();
                                    }
                                }
                            });
                        } catch (Exception e) {
                            e.printStackTrace();
                            mActivity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // An exception from loadData is handled the same way: the page
                                    // is rolled back and the adapter shows its load-fail state.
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
     * Requires mBean to be non-null. Sets each item's follow flag from isIdol, then wraps the same
     * list in a new InteractAdapter.
     */
    private void initAdapter() {
        // 设置是否关注
        for (ActivityBean item : mBean) {
            String followIdols = item.isIdol;
            item.isFollow = !TextUtils.isEmpty(followIdols) && Integer.parseInt(followIdols) == 1;
        }
        mAdapter = new InteractAdapter(getActivity(), mBean);
        if (mRv != null) {
            mRv.setAdapter(mAdapter);
        }
        mAdapter.isFirstOnly(true);
        // Registering against mRv is what makes the adapter call onLoadMoreRequested at the end of
        // the list.
        mAdapter.setOnLoadMoreListener(this, mRv);
        mAdapter.setOnFollowListener(new InteractAdapter.FollowListener() {
            @Override
            public void onFollow(ActivityBean item) {
                // Toggles isFollow on every loaded item by the same user, not just the tapped one,
                // so all of that user's invites show the same state.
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
                // Opens the detail screen with the item's aId and its adapter position at tap
                // time, using request code 666.
                startActivityForResult(new Intent(UIUtils.getContext(), ActivityDetailActivity.class)
                        .putExtra("activityId", mAdapter.getData().get(position).aId)
                        .putExtra("position", position), 666);
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Binding must use the root view returned by the superclass. The unbind in onDestroyView
        // nulls the fields that the request callbacks check before touching views.
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    public void onFilterSure(int index, List<FilterBean> list) {
        // Only confirmations with index 2 are handled here; any other index is ignored. The filter
        // starts again at page Constants.INDEX with the selected values added, and the list is
        // kept so load more can repeat them.
        if (index == 2 && userInfo != null) {
            Map map = getMap(addressId, Constants.PAGE_SIZE, userInfo.uId, Constants.INDEX);
            activityFilterList = list;
            mIndex = Integer.parseInt(Constants.INDEX);
            int size = list.size();
            for (int i = 0; i < size; i++) {
                FilterBean filterBean = list.get(i);
                for (int j = 0; j < filterBean.list.size(); j++) {
                    FilterBean.SubFilterBean subFilterBean = filterBean.list.get(j);
                    if (subFilterBean.select) {
                        map.put(filterBean.key, subFilterBean.id);
                    }
                }
            }
            // The filtered query goes through getDataPageList. The first filtered page therefore
            // rebuilds the adapter.
            getDataPageList(map);
        }
    }
}
