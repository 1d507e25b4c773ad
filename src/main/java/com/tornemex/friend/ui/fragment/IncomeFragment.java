/*
 * Shows the signed-in user's income records, keyed by GApp.mUserInfo.uId, in a list with
 * pull-to-refresh and paging. init configures the swipe layout and RecyclerView, then loads the
 * first page on the calling thread and builds the adapter from it. onRefresh reloads page one on a
 * background thread and handles the result on the UI thread. onLoadMoreRequested fetches the next
 * page on the calling thread and appends it. These paths share mAdapter, mIndex and mHasmore:
 * refresh resets mIndex to 1, and load-more advances it and continues only while mHasmore is 1.
 */
package com.tornemex.friend.ui.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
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
import com.tornemex.friend.feature.me.protocol.GetIncomeRecordNet;
import com.tornemex.friend.utils.LinearLayoutManagerWrapper;
import com.tornemex.friend.utils.NetWorkUtil;
import com.tornemex.friend.utils.UIUtils;
import com.tornemex.friend.view.MyToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class IncomeFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {
    @Bind(R.id.rv)
    RecyclerView mRv;
    @Bind(R.id.tv_empty)
    TextView tvEmpty;
    @Bind(R.id.swipeLayout)
    SwipeRefreshLayout mSwipeLayout;

    private MyWalletAdapter mAdapter;
    /**
     * Holds the first page as last parsed; each successful refresh replaces it.
     */
    private List<MyIncomeModel> mBean;
    /**
     * Page last requested by load-more; set back to 1 after a successful refresh.
     */
    private int mIndex = 1;
    /**
     * The hasmore value from the most recent response, where 1 means another page exists.
     */
    private int mHasmore;

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_sub_activity;
    }

    @Override
    protected void init() {
        // Views are configured first so that initAdapter can attach to mRv.
        initRecyclerView();
        getIncomeList();

    }

    //获取收益列表
    private void getIncomeList() {
        Map<String, Object> mMap = new HashMap<>();
        mMap.put("userId", GApp.mUserInfo.uId);
        mMap.put("pageSize", Constants.PAGE_SIZE);
        mMap.put("pageNumber", Constants.INDEX);

        JSONObject json = NetWorkUtil.getInstance().getBaseJson(new JSONObject(mMap));
        GetIncomeRecordNet mNet = new GetIncomeRecordNet();
        try {
            Response bean = mNet.loadData(json);
            // A null response, a code of 1 or an exception all leave the fragment without an
            // adapter. onRefresh creates an empty one in that case.
            if(bean==null){
                MyToast.warn("网络错误");
            }else{
                // A code of 1 is treated as a failure, and its msg is shown to the user.
                if(bean.code==1){
                    MyToast.warn(bean.msg);
                }else{
                    mHasmore = bean.hasmore;
                    mBean = JSON.parseArray(bean.data, MyIncomeModel.class);
                    initAdapter(mBean);
                }
            }
        } catch (Exception e) {
            MyToast.error(UIUtils.getString(R.string.request_error));
            e.printStackTrace();
        }

    }

    private void initAdapter(List<MyIncomeModel> been) {
        mAdapter = new MyWalletAdapter(been, 0);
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
        // Fills mRv, tvEmpty and mSwipeLayout from the inflated view through the generated
        // ViewBinder.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound views. The refresh callbacks test mSwipeLayout for null so they skip
        // updating a view that is gone.
        ButterKnife.unbind(this);
    }

    @Override
    public void onRefresh() {
        // Load more stays off while the list is replaced, so an appended page cannot mix with the
        // new first page. It is turned back on once the request has finished.
        if (mAdapter == null) {
            // Covers a refresh after the first load built no adapter, so the calls below always
            // have one to use.
            initAdapter(new ArrayList<MyIncomeModel>());
        }
        mAdapter.setEnableLoadMore(false);

        Map<String, Object> mMap = new HashMap<>();
        mMap.put("userId", GApp.mUserInfo.uId);
        mMap.put("pageSize", Constants.PAGE_SIZE);
        mMap.put("pageNumber", Constants.INDEX);
        final GetIncomeRecordNet net = new GetIncomeRecordNet();
        // Built on the calling thread and only read by the worker thread.
        JSONObject json = NetWorkUtil.getInstance().getBaseJson(new JSONObject(mMap));
        try {
            // The request runs off the UI thread, and every outcome is handed back to the UI
            // thread before views are touched.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        final Response bean = net.loadData(json);
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (mSwipeLayout == null) {
                                    return;
                                }
                                if (bean == null) {
                                    mSwipeLayout.setRefreshing(false);
                                    MyToast.error("请求失败!");
                                } else if (bean.code == 1) {
                                    MyToast.warn(bean.msg);
                                    mAdapter.setEnableLoadMore(true);
                                    mSwipeLayout.setRefreshing(false);
                                } else {
                                    mHasmore = bean.hasmore;
                                    // A successful refresh restarts paging, so the next load-more
                                    // asks for page 2.
                                    mIndex = 1;
                                    mBean = JSON.parseArray(bean.data, MyIncomeModel.class);
                                    // setNewData replaces the whole list instead of appending to
                                    // it.
                                    mAdapter.setNewData(mBean);
                                    mAdapter.setEnableLoadMore(true);
                                    mSwipeLayout.setRefreshing(false);
                                }
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                        // Posts to the main looper so the error path also updates views on the UI
                        // thread.
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                if (mSwipeLayout == null) {
                                    return;
                                }
                                MyToast.error(UIUtils.getString(R.string.refresh_error));
                                mAdapter.setEnableLoadMore(true);
                                mSwipeLayout.setRefreshing(false);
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
        // The same end rules as elsewhere apply: fewer items in total than one page, or hasmore
        // other than 1, ends paging.
        if (mAdapter.getData().size() < Integer.parseInt(Constants.PAGE_SIZE)) {
            mAdapter.loadMoreEnd();
        } else if (mHasmore != 1) {
            mAdapter.loadMoreEnd();
        } else {
            try {
                Map<String, Object> mMap = new HashMap<>();
                mMap.put("userId", GApp.mUserInfo.uId);
                mMap.put("pageSize", Constants.PAGE_SIZE);
                // mIndex advances before the request and steps back if the request fails.
                mMap.put("pageNumber", ++mIndex + "");

                GetIncomeRecordNet mNet = new GetIncomeRecordNet();
                JSONObject json = NetWorkUtil.getInstance().getBaseJson(new JSONObject(mMap));
                Response bean = mNet.loadData(json);
                // The flag is stored before data is checked, so even a response with null data
                // changes it for the next call.
                mHasmore = bean.hasmore;
                // Null data shows a toast, fails the footer and steps the page back.
                if (bean.data == null) {
                    MyToast.error(UIUtils.getString(R.string.no_data));
                    mIndex--;
                    mAdapter.loadMoreFail();
                } else {
                    // Parsed records are appended to the adapter, while mBean keeps only the first
                    // page.
                    mAdapter.addData(JSON.parseArray(bean.data, MyIncomeModel.class));
                    mAdapter.loadMoreComplete();
                }
            } catch (Exception e) {
                // Undoes the page advance; for example, a failed page 2 request leaves mIndex at
                // 1, so the retry asks for page 2 again.
                mIndex--;
                mAdapter.loadMoreFail();
                e.printStackTrace();
            }
        }

    }

}
