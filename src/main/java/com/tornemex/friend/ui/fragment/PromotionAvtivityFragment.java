/*
 * Shows a pull-to-refresh, paged list of promotion items for the user in GApp.mUserInfo. init
 * wires the swipe layout and a linear list, then getInstantList fetches the first page on a
 * background thread and builds the adapter on the UI thread. Refresh and load-more go through
 * requestData, which calls the network on the caller's own thread. The page counter mHasmoreIndex
 * and the server flag kept in mHasmore decide whether another page is asked for, and a refresh
 * sets the counter back to 1.
 */
package com.tornemex.friend.ui.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.reflect.TypeToken;
import com.tornemex.friend.GApp;
import com.tornemex.friend.R;
import com.tornemex.friend.adapter.PromotionAdapter;
import com.tornemex.friend.base.BaseFragment;
import com.tornemex.friend.base.Response;
import com.tornemex.friend.comm.Constants;
import com.tornemex.friend.modle.GetInstantListBean;
import com.tornemex.friend.protocol.GetInstantListNet;
import com.tornemex.friend.utils.JsonUtil;
import com.tornemex.friend.utils.LinearLayoutManagerWrapper;
import com.tornemex.friend.utils.NetWorkUtil;
import com.tornemex.friend.utils.UIUtils;
import com.tornemex.friend.view.MyToast;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PromotionAvtivityFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {
    @Bind(R.id.rv)
    RecyclerView mRv;
    @Bind(R.id.swipeLayout)
    SwipeRefreshLayout mSwipeLayout;
    private PromotionAdapter mAdapter;
    /**
     * Number of the last page appended. onLoadMoreRequested raises it before asking and lowers it
     * when requestData returns null, and onRefresh sets it back to 1.
     */
    private int mHasmoreIndex = 1;
    /**
     * Server hasmore flag from the latest successful reply; only the value 1 lets load-more send
     * another request.
     */
    private int mHasmore;

    @Override
    public int getLayoutResId() {
        return R.layout.promotion_fragment;
    }

    @Override
    protected void init() {
        initRecyclerViewAndSwipeLayout();
        getInstantList();
    }

    private void initRecyclerViewAndSwipeLayout() {
        mSwipeLayout.setOnRefreshListener(this);
        mSwipeLayout.setColorSchemeColors(Color.rgb(47, 223, 189));
        mRv.setHasFixedSize(true);
        mRv.setLayoutManager(new LinearLayoutManagerWrapper(UIUtils.getContext()));
    }

    /**
     * Builds a fresh adapter around the first page and is called only from getInstantList's UI
     * callback. mRv is checked because that reply can arrive after onDestroyView, when unbind has
     * already nulled it.
     */
    private void initAdapter(List<GetInstantListBean.DataBean> data) {
        mAdapter = new PromotionAdapter(getActivity(), data);
        mAdapter.setIndex(0);
        mAdapter.setOnLoadMoreListener(this);
        if (mRv != null) mRv.setAdapter(mAdapter);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View inflate = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, inflate);
        return inflate;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls mRv and mSwipeLayout, so any network callback that lands later has to
        // check them.
        ButterKnife.unbind(this);
    }

    /**
     * Reloads the first page in place. With no adapter yet, the first load never succeeded, so it
     * stops the spinner and reruns the full first-page load, which creates the adapter.
     */
    @Override
    public void onRefresh() {
        if (mAdapter == null) {
            mSwipeLayout.setRefreshing(false);
            getInstantList();
            return;
        }
        showProgressDialog("加载中...");
        // Load-more stays off while page one is replaced, so onLoadMoreRequested cannot append to
        // rows that are about to be swapped out.
        mAdapter.setEnableLoadMore(false);
        mAdapter.setIndex(0);
        Map<String, Object> map = new HashMap<>();
        map.put("userId", GApp.mUserInfo.uId);
        map.put("pageSize", Constants.PAGE_SIZE);
        map.put("pageNumber", Constants.INDEX);
        try {
            final List<GetInstantListBean.DataBean> dataBeen = requestData(map);
            // A null result keeps the old rows, but the page counter below is still reset to 1.
            if (dataBeen != null) mAdapter.setNewData(dataBeen);
            mHasmoreIndex = 1;
            mAdapter.setEnableLoadMore(true);
            mSwipeLayout.setRefreshing(false);
            hideProgressDialog();
        } catch (Exception e) {
            MyToast.error(UIUtils.getString(R.string.refresh_error));
            mSwipeLayout.setRefreshing(false);
            e.printStackTrace();
        }
    }

    /**
     * The outer try covers only building and starting the thread. Errors inside the network call
     * are printed on the background thread, and a null response leaves the screen unchanged.
     */
    private void getInstantList() {
        Map<String, Object> map = new HashMap<>();
        map.put("userId", GApp.mUserInfo.uId);
        map.put("pageSize", Constants.PAGE_SIZE);
        map.put("pageNumber", Constants.INDEX);
        final JSONObject json = NetWorkUtil.getInstance().getBaseJson(new JSONObject(map));
        final GetInstantListNet net = new GetInstantListNet();
        try {
            Thread thread = new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        final Response response = net.loadData(json);
                        if (response != null) {
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Code 1 marks a failed reply whose msg is shown; any other
                                    // code is treated as success.
                                    if (response.code == 1) {
                                        showToast(response.msg);
                                    } else {
                                        mHasmore = response.hasmore;
                                        Type type = new TypeToken<ArrayList<GetInstantListBean.DataBean>>() {
                                        }.getType();
                                        List<GetInstantListBean.DataBean> dataBeen = JsonUtil.fromJson(response.data, type);
                                        if (dataBeen != null)
                                            initAdapter(dataBeen);
                                        if (mSwipeLayout != null)
                                            mSwipeLayout.setRefreshing(false);
                                    }
                                }
                            });
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            thread.start();
        } catch (Exception e) {
            MyToast.error(UIUtils.getString(R.string.refresh_error));
            mSwipeLayout.setRefreshing(false);
            e.printStackTrace();
        }
    }

    /**
     * Returns the parsed page, or null when the reply has code 1 or anything throws; the throw
     * case also shows request_error. On success it updates mHasmore as a side effect, and
     * load-more reads that flag next.
     */
    private List<GetInstantListBean.DataBean> requestData(Map<String, Object> map) {
        List<GetInstantListBean.DataBean> dataBeen = null;
        final JSONObject json = NetWorkUtil.getInstance().getBaseJson(new JSONObject(map));
        final GetInstantListNet net = new GetInstantListNet();
        try {
            final Response response = net.loadData(json);
            if (response.code == 1) {
                showToast(response.msg);
            } else {
                mHasmore = response.hasmore;
                dataBeen = new ArrayList<>();
                Type type = new TypeToken<ArrayList<GetInstantListBean.DataBean>>() {
                }.getType();
                dataBeen = JsonUtil.fromJson(response.data, type);
            }
        } catch (Exception e) {
            MyToast.error(UIUtils.getString(R.string.request_error));
            e.printStackTrace();
        }
        return dataBeen;
    }

    @Override
    public void onLoadMoreRequested() {
        showProgressDialog("加载中...");
        Map<String, Object> map = new HashMap<>();
        map.put("userId", GApp.mUserInfo.uId);
        map.put("pageSize", Constants.PAGE_SIZE);
        // The index advances even when no request is sent below, and steps back when the request
        // fails.
        map.put("pageNumber", "" + (++mHasmoreIndex));
        // If PAGE_SIZE were "10", a list of 7 rows means the first page came back short, so paging
        // ends without a request. Because the check uses the total row count, once 10 or more rows
        // are shown it stays false, and only mHasmore ends paging.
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
                    final List<GetInstantListBean.DataBean> dataBeen = requestData(map);
                    if (dataBeen != null)
                        mAdapter.addData(dataBeen);
                    else
                        mHasmoreIndex--;
                    // This runs even when requestData returned null, so the footer resets and
                    // another load-more can ask for the same page again.
                    mAdapter.loadMoreComplete();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        hideProgressDialog();
    }
}
