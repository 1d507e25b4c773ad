/*
 * Shows recommended users in a two-column staggered grid with pull-to-refresh, paging and a
 * filter. The first page goes through getDataPageList, which creates the adapter. Refresh and
 * filter events go through getNewDataPageList, which swaps the rows of an existing adapter, and
 * load-more goes through getAddDataPageList, which appends. Each request runs on its own thread
 * and applies its reply on the UI thread. The filter fields, the page counter mIndex and the flag
 * mHasmore are shared by all three paths, and a reply with code 1 counts as a failure.
 */
package com.tornemex.friend.ui.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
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
import com.tornemex.friend.adapter.RecommendAdapter;
import com.tornemex.friend.base.BaseFragment;
import com.tornemex.friend.comm.Constants;
import com.tornemex.friend.modle.BaseCodeHasDataBean;
import com.tornemex.friend.modle.FilterBean;
import com.tornemex.friend.modle.RecommendUserBean;
import com.tornemex.friend.modle.UserInfoBean;
import com.tornemex.friend.protocol.GetRecommendUserListNet;
import com.tornemex.friend.ui.activity.MainActivity;
import com.tornemex.friend.ui.activity.OtherMainPageActivity;
import com.tornemex.friend.utils.MessageEvent;
import com.tornemex.friend.utils.NetWorkUtil;
import com.tornemex.friend.utils.UIUtils;
import com.tornemex.friend.view.MyToast;
import com.tornemex.friend.widget.SpacesItemDecoration;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class RecommendFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {
    @Bind(R.id.rv_hd)
    RecyclerView rvHd;
    @Bind(R.id.swipeLayout)
    SwipeRefreshLayout swipeLayout;

    /**
     * Server hasmore flag from the latest successful reply; load-more sends a request only when it
     * is 1.
     */
    private int mHasmore;
    /**
     * Number of the last page shown. onLoadMoreRequested raises it before asking, a failed
     * load-more lowers it back, and a successful refresh resets it to 1.
     */
    private int mIndex = 1;
    /**
     * Rows handed to the adapter by the first load or a refresh; item clicks look positions up in
     * this list.
     */
    private List<RecommendUserBean> mBean;
    private UserInfoBean userInfo;
    private RecommendAdapter mAdapter;
    /**
     * Set in initView by casting the host activity, so the fragment has to live in a MainActivity;
     * replies reach the UI thread through it.
     */
    private MainActivity mActivity;
    /**
     * Filter values sent as "type" and "id". type stays null until initData sees
     * mActivity.mVanish, a refresh clears it, or doFilter sets it, and a null goes into the
     * request map as it is.
     */
    private String type;
    private String skillId;


    @Override
    public int getLayoutResId() {
        return R.layout.fragment_recommend;
    }

    @Override
    protected void init() {
        initView();
        initData();
    }

    private void initView() {
        mActivity = (MainActivity) getActivity();
        //注册下拉监听
        swipeLayout.setOnRefreshListener(this);
        //设置下拉的颜色
        swipeLayout.setColorSchemeColors(Color.rgb(47, 223, 189));

        rvHd.setHasFixedSize(true);
        rvHd.setNestedScrollingEnabled(true);
        // Two columns stacked vertically, with SpacesItemDecoration(6) adding the gaps between
        // cells.
        rvHd.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        SpacesItemDecoration decoration = new SpacesItemDecoration(6);
        rvHd.addItemDecoration(decoration);
    }

    private void initData() {
        userInfo = GApp.mUserInfo;
        // userInfo is read only once, here. If it is null, neither the first load nor a later
        // refresh or load-more sends anything.
        if (mActivity.mVanish) {
            type = "";
        }
        skillId = "";
        if (userInfo != null) getDataPageList(getMap(Constants.PAGE_SIZE, userInfo.uId, Constants.INDEX, type, skillId));
    }

    /**
     * Each call builds a new raw map holding the five keys the recommend request sends, with
     * pageNumber always passed as a string.
     */
    @NonNull
    private Map getMap(String pageSize, String userId, String pageNumber, String type, String id) {
        Map map = new HashMap<>();
        map.put("pageSize", pageSize);
        map.put("userId", userId);
        map.put("pageNumber", pageNumber);
        map.put("type", type);
        map.put("id", id);
        return map;
    }

    private void getDataPageList(Map map) {
        // Pull-to-refresh stays off until the reply arrives. A refresh before the first page has
        // arrived loads it through here, as refreshing needs mAdapter.
        if (swipeLayout != null) swipeLayout.setEnabled(false);
        final JSONObject json = NetWorkUtil.getInstance().getBaseJson(new JSONObject(map));
        final GetRecommendUserListNet net = new GetRecommendUserListNet();
        try {
            Thread thread = new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        final BaseCodeHasDataBean data = net.loadData(json);
                        mActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (swipeLayout != null) swipeLayout.setEnabled(true);
                                // A null result is reported by posting a MessageEvent with TAB set
                                // and showing the request error.
                                if (data == null) {
                                    MessageEvent event = new MessageEvent();
                                    event.TAB = true;
                                    EventBus.getDefault().post(event);
                                    MyToast.error(UIUtils.getString(R.string.request_error));
                                } else {
                                    // Success needs both a non-null payload and a code other than
                                    // 1. Each success builds a new adapter and replaces any
                                    // earlier one.
                                    if (data.data != null && data.code != 1) {
                                        mHasmore = data.hasmore;
                                        mBean = JSON.parseArray(data.data, RecommendUserBean.class);
                                        initAdapter(mBean);
                                    } else {
                                        MyToast.warn(data.msg);
                                    }
                                }
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                        // On a thrown error the swipe layout is switched back on, so the user can
                        // retry by pulling, which comes back here while mAdapter is still null.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (swipeLayout != null) swipeLayout.setEnabled(true);
                                MyToast.error(UIUtils.getString(R.string.request_error));
                            }
                        });
                    }
                }
            });
            thread.start();
        } catch (Exception e) {
            if (swipeLayout != null) swipeLayout.setEnabled(false);
            MyToast.error(UIUtils.getString(R.string.request_error));
            e.printStackTrace();
        }
    }

    private void initAdapter(List<RecommendUserBean> listData) {
        mAdapter = new RecommendAdapter(listData);
        if (rvHd != null) rvHd.setAdapter(mAdapter);
        mAdapter.isFirstOnly(true);
        // Load-more callbacks for rvHd go to onLoadMoreRequested.
        mAdapter.setOnLoadMoreListener(this, rvHd);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes mBean, so mBean has to hold the rows the adapter shows, and uId
                // must be an integer string or parseInt throws.
                startActivity(new Intent(UIUtils.getContext(), OtherMainPageActivity.class)
                        .putExtra("oId", Integer.parseInt(mBean.get(position).uId)));
            }
        });
    }

    @Override
    public void onRefresh() {
        // Before reloading, it posts a MessageEvent built from this fragment and false. The filter
        // is then cleared, so the refreshed page is unfiltered.
        EventBus.getDefault().post(new MessageEvent(this, false));
        if (userInfo != null) {
            type = "";
            skillId = "";
            getNewDataPageList(getMap(Constants.PAGE_SIZE, userInfo.uId, Constants.INDEX, type, skillId));
        }
    }

    /**
     * Replaces the rows of the existing adapter with page one. Without an adapter there is nothing
     * to swap, so the spinner stops and the first-load path runs instead.
     */
    private void getNewDataPageList(Map map) {
        if (mAdapter == null) {
            swipeLayout.setRefreshing(false);
            getDataPageList(map);
            return;
        }
        // Load-more stays off until the reply arrives, so no page is appended to rows that are
        // about to be replaced.
        mAdapter.setEnableLoadMore(false);

        final JSONObject json = NetWorkUtil.getInstance().getBaseJson(new JSONObject(map));
        final GetRecommendUserListNet net = new GetRecommendUserListNet();

        try {
            Thread thread = new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        final BaseCodeHasDataBean data = net.loadData(json);
                        mActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (data == null) {
                                    if (swipeLayout != null) swipeLayout.setRefreshing(false);
                                    MyToast.error("请求失败!");
                                } else {
                                    if (data.code != 1 && data.data != null) {
                                        mBean = JSON.parseArray(data.data, RecommendUserBean.class);
                                        mAdapter.setNewData(mBean);
                                        // The counter goes back to 1 only on success, so a failed
                                        // refresh leaves paging where it was.
                                        mIndex = 1;
                                        mHasmore = data.hasmore;
                                        mAdapter.setEnableLoadMore(true);
                                        if (swipeLayout != null)
                                            swipeLayout.setRefreshing(false);
                                    } else {
                                        mAdapter.setEnableLoadMore(true);
                                        if (swipeLayout != null)
                                            swipeLayout.setRefreshing(false);
                                        MyToast.warn(data.msg);
                                    }
                                }
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            thread.start();
        } catch (Exception e) {
            MyToast.error(UIUtils.getString(R.string.refresh_error));
            if (swipeLayout != null) swipeLayout.setRefreshing(false);
            e.printStackTrace();
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // Example: with mIndex at 1 this asks for page "2". If that fails, getAddDataPageList
        // lowers mIndex back to 1, and loadMoreFail lets the next attempt ask for page 2 again.
        // When no request is sent because paging has ended, mIndex stays raised until a refresh
        // resets it.
        if (userInfo != null) getAddDataPageList(getMap(Constants.PAGE_SIZE, userInfo.uId, "" + (++mIndex), type, skillId));
    }

    private void getAddDataPageList(Map map) {
        // If PAGE_SIZE were "20", a grid of 13 rows means the first page was short, so paging ends
        // without a request. Once 20 or more rows are shown this stays false, and mHasmore alone
        // decides.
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
                    final GetRecommendUserListNet net = new GetRecommendUserListNet();
                    final JSONObject json = NetWorkUtil.getInstance().getBaseJson(new JSONObject(map));
                    Thread thread = new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                final BaseCodeHasDataBean finalData = net.loadData(json);
                                mActivity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // All three checks must pass before rows are appended. A
                                        // null reply, code 1 or an empty payload undoes the page
                                        // advance.
                                        if (finalData != null && finalData.code != 1 && finalData.data != null) {
                                            mHasmore = finalData.hasmore;
                                            mAdapter.addData(JSON.parseArray(finalData.data, RecommendUserBean.class));
                                            mAdapter.loadMoreComplete();
                                        } else {
                                            mIndex--;
                                            mAdapter.loadMoreFail();
                                        }
                                    }
                                });
                            } catch (Exception e) {
                                e.printStackTrace();
                                // A thrown error is handled like a failed reply: the page advance
                                // is undone and the footer shows the failure, so the user can
                                // retry.
                                mActivity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        mIndex--;
                                        mAdapter.loadMoreFail();
                                    }
                                });
                            }
                        }
                    });
                    thread.start();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Only filterType 1 is handled. The filter is stored before reloading page one so that later
     * load-more pages keep it. userInfo must already be set when the event arrives.
     */
    @Subscribe
    public void doFilter(MessageEvent event) {
        // With no threadMode given, EventBus calls this on the posting thread, and
        // getNewDataPageList touches views, so these events must be posted from the UI thread.
        if (event.filterType == 1) {
            FilterBean.SubFilterBean filterBean = event.item;
            if (filterBean != null) {
                type = filterBean.type;
                skillId = filterBean.id;
                getNewDataPageList(getMap(Constants.PAGE_SIZE, userInfo.uId, Constants.INDEX, type, skillId));
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View inflate = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, inflate);
        // Registering here and unregistering in onDestroyView means doFilter runs only while the
        // views are bound.
        EventBus.getDefault().register(this);
        return inflate;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        EventBus.getDefault().unregister(this);
    }
}
