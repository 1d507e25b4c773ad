/*
 * Shows another user's activities as a paged list, for the user id taken from the hosting
 * activity's "oId" intent extra. init loads the first page and builds the adapter, pull-to-refresh
 * reloads page one into the same adapter, and reaching the list end asks for the next page. mIndex
 * tracks the last page requested, mHasmore holds the more-pages flag from the latest response, and
 * mBean holds the list given to the adapter. Every request runs on the calling thread through
 * GetOthersActivityNet.loadData. Views are bound in onCreateView and unbound in onDestroyView.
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

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.tornemex.friend.R;
import com.tornemex.friend.adapter.ActivityNewAdapter;
import com.tornemex.friend.base.BaseFragment;
import com.tornemex.friend.comm.Constants;
import com.tornemex.friend.modle.ActivityBean;
import com.tornemex.friend.modle.BaseCodeHasDataBean;
import com.tornemex.friend.protocol.GetOthersActivityNet;
import com.tornemex.friend.ui.activity.ActivityDetailActivity;
import com.tornemex.friend.utils.LinearLayoutManagerWrapper;
import com.tornemex.friend.utils.NetWorkUtil;
import com.tornemex.friend.utils.UIUtils;
import com.tornemex.friend.view.MyToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HisActivityFragment extends BaseFragment implements BaseQuickAdapter.RequestLoadMoreListener, SwipeRefreshLayout.OnRefreshListener {

    @Bind(R.id.rv)
    RecyclerView mRv;
    @Bind(R.id.swipeLayout)
    SwipeRefreshLayout mSwipeLayout;
    /**
     * Last page number requested. It starts at 1 to match the first page, is raised before each
     * load-more request and is lowered again when that request fails.
     */
    private int mIndex = 1;
    private ActivityNewAdapter mAdapter;
    /**
     * 1 means the server reported further pages; any other value stops load-more.
     */
    private int mHasmore;
    /**
     * List handed to the adapter on first load and refresh; item clicks read aId from it by
     * position.
     */
    private List<ActivityBean> mBean;

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_sub_activity;
    }

    @Override
    protected void init() {
        // The listener and layout manager are set before the first load, since initAdapter
        // attaches its adapter and load-more listener to mRv.
        initSwipeRefreshLayoutAndRecyclerView();
        getOthersActivityNet();
        super.init();
    }

    private void initSwipeRefreshLayoutAndRecyclerView() {
        mSwipeLayout.setOnRefreshListener(this);
        mSwipeLayout.setColorSchemeColors(Color.rgb(47, 223, 189));
        mRv.setHasFixedSize(true);
        mRv.setLayoutManager(new LinearLayoutManagerWrapper(UIUtils.getContext()));
    }

    /**
     * Loads the first page. If anything throws, the trace is printed, an error is shown and an
     * empty adapter is set.
     */
    private void getOthersActivityNet() {
        Map map = new HashMap<>();
        // A missing "oId" extra gives 0, which is sent as the string "0".
        map.put("userId", getActivity().getIntent().getIntExtra("oId", 0) + "");
        map.put("pageSize", Constants.PAGE_SIZE);
        map.put("pageNumber", Constants.INDEX);

        JSONObject json = NetWorkUtil.getInstance().getBaseJson(new JSONObject(map));
        GetOthersActivityNet net = new GetOthersActivityNet();
        try {
            BaseCodeHasDataBean data = net.loadData(json);
            mHasmore = data.hasmore;
            mBean = JSON.parseArray(data.data, ActivityBean.class);
            initAdapter(mBean);
        } catch (Exception e) {
            MyToast.error(UIUtils.getString(R.string.refresh_error));
            // On failure the list starts empty, so mAdapter still exists for refresh and
            // load-more.
            mBean = new ArrayList<>();
            initAdapter(mBean);
            e.printStackTrace();
        }
    }

    private void initAdapter(List<ActivityBean> dataBeen) {
        mAdapter = new ActivityNewAdapter(getActivity(), dataBeen, true);
        // Registers this fragment for load-more on mRv, so reaching the end calls
        // onLoadMoreRequested.
        mAdapter.setOnLoadMoreListener(this, mRv);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The clicked row's aId is passed as the "activityId" extra to the detail screen.
                startActivity(new Intent(UIUtils.getContext(), ActivityDetailActivity.class)
                        .putExtra("activityId", mBean.get(position).aId));
            }
        });
        mRv.setAdapter(mAdapter);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // Fills mRv and mSwipeLayout from the inflated root; the methods above need them to be
        // non-null.
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Sets the bound views to null once the view is destroyed.
        ButterKnife.unbind(this);
    }

    @Override
    public void onLoadMoreRequested() {
        Map map = new HashMap<>();
        map.put("userId", getActivity().getIntent().getIntExtra("oId", 0) + "");
        map.put("pageSize", Constants.PAGE_SIZE);
        // The page number is raised here even when the checks below end loading without a request;
        // only the request's failure path lowers it again.
        map.put("pageNumber", ++mIndex + "");
        // If the whole list is shorter than one page there can be no next page. Example: with a
        // page size of 10 and 7 items, loading ends; with 10 or more items, mHasmore decides.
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

                GetOthersActivityNet net = new GetOthersActivityNet();
                JSONObject json = NetWorkUtil.getInstance().getBaseJson(new JSONObject(map));
                BaseCodeHasDataBean baseCodeHasDataBean = net.loadData(json);
                mHasmore = baseCodeHasDataBean.hasmore;
                // A response without data ends loading rather than adding an empty page.
                if (baseCodeHasDataBean.data == null) {
                    MyToast.error(UIUtils.getString(R.string.no_data)
                    );
                    mAdapter.loadMoreEnd();
                } else {
                    List<ActivityBean> newBean =
                            JSON.parseArray(baseCodeHasDataBean.data, ActivityBean.class);
                    mAdapter.addData(newBean);
                    mAdapter.loadMoreComplete();
                }


            } catch (Exception e) {
                // Undoes the increment so the next attempt asks for the same page.
                mIndex--;
                mAdapter.loadMoreFail();
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onRefresh() {
        Map map = new HashMap<>();
        map.put("userId", getActivity().getIntent().getIntExtra("oId", 0) + "");
        map.put("pageSize", Constants.PAGE_SIZE);
        map.put("pageNumber", Constants.INDEX);
        // Load-more is switched off while page one is reloaded, so a page request cannot append to
        // the list being replaced.
        mAdapter.setEnableLoadMore(false);

        JSONObject json = NetWorkUtil.getInstance().getBaseJson(new JSONObject(map));
        GetOthersActivityNet net = new GetOthersActivityNet();
        try {
            BaseCodeHasDataBean data = net.loadData(json);
            mHasmore = data.hasmore;
            mBean = JSON.parseArray(data.data, ActivityBean.class);
            // setNewData replaces the adapter's contents with page one; resetting mIndex makes the
            // next load-more ask for page 2.
            mAdapter.setNewData(mBean);

            mIndex = 1;
            mAdapter.setEnableLoadMore(true);
            mSwipeLayout.setRefreshing(false);
        } catch (Exception e) {
            MyToast.error(UIUtils.getString(R.string.refresh_error));
            // On failure the old list stays and only the spinner stops.
            mSwipeLayout.setRefreshing(false);
            e.printStackTrace();
        }

    }
}
