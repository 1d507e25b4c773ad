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
import com.tornemex.friend.base.BaseFragment;
import com.tornemex.friend.base.Response;
import com.tornemex.friend.comm.Constants;
import com.tornemex.friend.feature.me.adapter.MyWalletAdapter;
import com.tornemex.friend.feature.me.model.MyIncomeModel;
import com.tornemex.friend.feature.me.protocol.GetCashRecordNet;
import com.tornemex.friend.utils.LinearLayoutManagerWrapper;
import com.tornemex.friend.utils.NetWorkUtil;
import com.tornemex.friend.utils.UIUtils;
import com.tornemex.friend.view.MyToast;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * <p>Description:提现明细</p>
 * @﻿className WithDrawFragment
 */
public class WithDrawFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {


    @Bind(R.id.rv)
    RecyclerView mRv;
    @Bind(R.id.tv_empty)
    TextView tvEmpty;
    @Bind(R.id.swipeLayout)
    SwipeRefreshLayout mSwipeLayout;

    private MyWalletAdapter mAdapter;
    private List<MyIncomeModel> mBean;
    private int mIndex = 1;
    private int mHasmore;

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_sub_activity;
    }

    @Override
    protected void init() {
        initRecyclerView();
        getWithDrawList();
    }


    private void getWithDrawList() {
        Map<String, Object> request = new HashMap<String, Object>();
        request.put("userId", GApp.mUserInfo.uId);
        request.put("pageSize", Constants.PAGE_SIZE);
        request.put("pageNumber", Constants.INDEX);
        JSONObject send = new JSONObject(request);
        //加入基础数据
        JSONObject json = NetWorkUtil.getInstance().getBaseJson(send);
        GetCashRecordNet net = new GetCashRecordNet();
        try {
            Response data = net.loadData(json);
            if (data == null) {
                MyToast.warn("网络错误");
                return;
            }

            if (data.code == 1) {
                MyToast.warn(data.msg);
                return;
            }

            mHasmore = data.hasmore;
            mBean = JSON.parseArray(data.data, MyIncomeModel.class);

            initAdapter(mBean);
        } catch (Exception e) {
            MyToast.error(UIUtils.getString(R.string.request_error));
            e.printStackTrace();
        }
    }


    /**
     * <p>Description:初始化Adapter </p>
     *
     * @param been the been
     */
    private void initAdapter(List<MyIncomeModel> been) {
        mAdapter = new MyWalletAdapter(been, 2);
        mAdapter.setOnLoadMoreListener(this, mRv);
        mRv.setAdapter(mAdapter);
    }


    private void initRecyclerView() {
        mSwipeLayout.setOnRefreshListener(this);
        mSwipeLayout.setColorSchemeColors(Color.rgb(47, 223, 189));
        mRv.setHasFixedSize(true);
        mRv.setLayoutManager(new LinearLayoutManagerWrapper(UIUtils.getContext()));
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

    @Override
    public void onRefresh() {
        if (mAdapter == null) {
            mSwipeLayout.setRefreshing(false);
            getWithDrawList();
            return;
        }
        mAdapter.setEnableLoadMore(false);//这里的作用是防止下拉刷新的时候还可以上拉加载

        Map<String, Object> request = new HashMap<String, Object>();
        request.put("userId", GApp.mUserInfo.uId);
        request.put("pageSize", Constants.PAGE_SIZE);
        request.put("pageNumber", Constants.INDEX);
        final GetCashRecordNet net = new GetCashRecordNet();
        JSONObject send = new JSONObject(request);
        final JSONObject json = NetWorkUtil.getInstance().getBaseJson(send);
        try {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        final Response data = net.loadData(json);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (mSwipeLayout == null) {
                                    return;
                                }
                                if (data == null) {
                                    mSwipeLayout.setRefreshing(false);
                                    MyToast.error("请求失败!");
                                    return;
                                }

                                mHasmore = data.hasmore;
                                mIndex = 1;
                                mBean = JSON.parseArray(data.data, MyIncomeModel.class);
                                mAdapter.setNewData(mBean);

                                mAdapter.setEnableLoadMore(true);
                                mSwipeLayout.setRefreshing(false);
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


    @Override
    public void onLoadMoreRequested() {

        if (mAdapter.getData().size() < Integer.parseInt(Constants.PAGE_SIZE)) {
            mAdapter.loadMoreEnd();
            return;
        }

        if (mHasmore != 1) {
            mAdapter.loadMoreEnd();
            return;
        }

        try {
            Map<String, Object> request = new HashMap<String, Object>();
            request.put("userId", GApp.mUserInfo.uId);
            request.put("pageSize", Constants.PAGE_SIZE);
            request.put("pageNumber", "" + ++mIndex);
            final GetCashRecordNet net = new GetCashRecordNet();
            JSONObject send = new JSONObject(request);
            JSONObject json = NetWorkUtil.getInstance().getBaseJson(send);

            Response response = net.loadData(json);
            mHasmore = response.hasmore;
            if (response.data == null) {
                MyToast.error(UIUtils.getString(R.string.no_data));
                mAdapter.loadMoreEnd();
                return;
            }
            mAdapter.addData(JSON.parseArray(response.data, MyIncomeModel.class));
            mAdapter.loadMoreComplete();

        } catch (Exception e) {
            mIndex--;
            mAdapter.loadMoreFail();
            e.printStackTrace();
        }
    }
}
