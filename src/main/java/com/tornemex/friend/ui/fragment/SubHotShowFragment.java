/*
 * Shows the hottest shows of one type as a pull-to-refresh list. init reads the type from the host
 * activity's intent, sets up the views and fetches the list on a worker thread. The reply is
 * posted back to the UI thread, where it shows a warning, the empty label or a new adapter. A pull
 * repeats the same request and swaps the adapter's data. mBean holds the list on screen so that a
 * click can map a position to a show id.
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
import com.tornemex.friend.protocol.GetHottestShowInfoListNet;
import com.tornemex.friend.ui.activity.ShowDetailsActivtiy;
import com.tornemex.friend.utils.LinearLayoutManagerWrapper;
import com.tornemex.friend.utils.NetWorkUtil;
import com.tornemex.friend.utils.UIUtils;
import com.tornemex.friend.view.MyToast;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SubHotShowFragment extends BaseFragment implements BaseQuickAdapter.OnItemClickListener, SwipeRefreshLayout.OnRefreshListener {
    @Bind(R.id.rv)
    RecyclerView mRv;
    @Bind(R.id.tv_empty)
    TextView tvEmpty;
    @Bind(R.id.swipeLayout)
    SwipeRefreshLayout mSwipeLayout;
    /**
     * Stays null until the first non-empty page arrives, because initAdapter is only called on
     * that branch.
     */
    private SubShowAdapter mAdapter;
    private int mTypeId;
    /**
     * The last parsed list, replaced whole on each successful load or refresh and read by
     * onItemClick.
     */
    private List<ShowInfoBean> mBean;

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
     * 热门
     */
    private void getShowInfoListPageNet() {
        // Pull-to-refresh stays off until a non-empty page has built the adapter, since onRefresh
        // works through mAdapter.
        mSwipeLayout.setEnabled(false);
        Map<String, Object> params = new HashMap<>();
        params.put("pageSize", Constants.PAGE_SIZE);
        params.put("userId", GApp.mUserInfo.uId);
        params.put("typeId", mTypeId + "");
        // The page parameters go through getBaseJson, and its result is the JSON handed to
        // loadData.
        JSONObject json = NetWorkUtil.getInstance().getBaseJson(new JSONObject(params));
        final GetHottestShowInfoListNet net = new GetHottestShowInfoListNet();
        try {
            // The blocking load runs off the main thread, and every view change is posted back
            // with runOnUiThread.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        final BaseCodeHasDataBean data = net.loadData(json);
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // A null reply changes nothing on screen and leaves refresh
                                // disabled.
                                if (data != null) {
                                    // A missing payload or code 1 both count as a failed request,
                                    // and the server's own msg is shown.
                                    if (data.data == null || data.code == 1) {
                                        MyToast.warn(data.msg);
                                    } else {
                                        // data.data is parsed as a JSON array of ShowInfoBean. It
                                        // is stored before the view check, so mBean changes even
                                        // when the view is gone.
                                        mBean = JSON.parseArray(data.data, ShowInfoBean.class);
                                        // The reply can arrive after onDestroyView has nulled
                                        // these fields, so in that case no view is touched.
                                        if (mRv == null || tvEmpty == null || mSwipeLayout == null) {
                                            return;
                                        }
                                        // A null or empty array hides the list and shows the empty
                                        // label, and refresh stays disabled.
                                        if (mBean == null || mBean.size() == 0) {
                                            mRv.setVisibility(View.GONE);
                                            tvEmpty.setVisibility(View.VISIBLE);
                                        } else {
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
                        // Network or parse failures on the worker thread end here, and the generic
                        // request error is shown on the UI thread.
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
            // Reached only if creating or starting the thread throws.
            MyToast.error(UIUtils.getString(R.string.request_error));
            e.printStackTrace();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Fills mRv, tvEmpty and mSwipeLayout from the inflated view; they are null before this
        // call.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the three view fields again, which is what the null checks in the reply callbacks
        // guard against.
        ButterKnife.unbind(this);
    }

    private void initAdapter(List<ShowInfoBean> showInfoBeen) {
        mAdapter = new SubShowAdapter(getActivity(), showInfoBeen);
        mRv.setAdapter(mAdapter);
        // The fragment handles clicks itself, so positions are read against mBean.
        mAdapter.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The position indexes mBean, which is the same parsed list handed to the adapter.
        startActivity(new Intent(UIUtils.getContext(), ShowDetailsActivtiy.class)
                .putExtra("showInfoId", mBean.get(position).sId));
    }

    @Override
    public void onRefresh() {
        // Load-more is switched off while the refresh runs and is turned back on only in the
        // success branch below.
        mAdapter.setEnableLoadMore(false);
        // These are the same three parameters as the first load, with no page number.
        Map<String, Object> params = new HashMap<>();
        params.put("userId", GApp.mUserInfo.uId);
        params.put("pageSize", Constants.PAGE_SIZE);
        params.put("typeId", mTypeId + "");
        JSONObject json = NetWorkUtil.getInstance().getBaseJson(new JSONObject(params));
        final GetHottestShowInfoListNet net = new GetHottestShowInfoListNet();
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
                                if (data == null) {
                                    mSwipeLayout.setRefreshing(false);
                                    MyToast.error("请求失败!");
                                } else if (data.data == null || data.code == 1) {
                                    mSwipeLayout.setRefreshing(false);
                                    MyToast.warn(data.msg);
                                } else {
                                    mBean = JSON.parseArray(data.data, ShowInfoBean.class);
                                    // setNewData replaces the adapter's whole list, and mBean was
                                    // updated just before so that clicks keep matching positions.
                                    mAdapter.setNewData(mBean);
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
                                // A thrown error also stops the spinner, guarded because the view
                                // may already be unbound.
                                MyToast.error(UIUtils.getString(R.string.refresh_error));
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
}
