/*
 * Lists the entries for one activity, whose id is read from the hosting activity's activityId
 * intent extra. init sets up the RecyclerView and fetches the first page on a background thread. A
 * response with code 0 builds the adapter, and the adapter's load-more callbacks then fetch
 * further pages by mIndex and append them. mHasmore from the latest response decides whether
 * paging continues, and mIndex is lowered again whenever a page fails. onRefresh reloads the first
 * page into the existing adapter and resets mIndex.
 */
package com.tornemex.friend.ui.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Bind;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.tornemex.friend.GApp;
import com.tornemex.friend.R;
import com.tornemex.friend.adapter.ActivityApplyAdapter;
import com.tornemex.friend.base.BaseFragment;
import com.tornemex.friend.comm.Constants;
import com.tornemex.friend.modle.ApplyListByAIdBean;
import com.tornemex.friend.protocol.ApplyListByAIdNet;
import com.tornemex.friend.utils.NetWorkUtil;
import com.tornemex.friend.utils.UIUtils;
import com.tornemex.friend.view.CustomLoadMoreView;
import com.tornemex.friend.view.MyToast;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ApplyListFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener,
        BaseQuickAdapter.RequestLoadMoreListener {
    @Bind(R.id.rv)
    RecyclerView mRv;
    private List<ApplyListByAIdBean.DataBean> mBean;
    private ActivityApplyAdapter mAdapter;
    /**
     * Page number of the latest request: 1 for the first page, raised on each next-page request
     * and lowered when that page fails.
     */
    private int mIndex = 1;
    /**
     * The hasmore value from the latest response; only 1 allows another page to be fetched.
     */
    private int mHasmore;

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_apply_list;
    }

    @Override
    protected void init() {
        mRv.setHasFixedSize(true);
        // With nested scrolling off, the list does not pass nested scroll events to a scrolling
        // parent.
        mRv.setNestedScrollingEnabled(false);
        mRv.setLayoutManager(new LinearLayoutManager(UIUtils.getContext()));
        getApplyList();
    }

    /**
     * Fetches the first page for the activity id in the host's intent. A null response or an
     * exception shows a failure toast. Otherwise hasmore is stored, and only code 0 parses the
     * rows and creates the adapter, so any other code leaves the list with no adapter.
     */
    private void getApplyList() {
        final Map map = new HashMap();
        map.put("pageSize", Constants.PAGE_SIZE);
        map.put("pageNumber", Constants.INDEX);
        map.put("activityId", getActivity().getIntent().getStringExtra("activityId"));
        final ApplyListByAIdNet net = new ApplyListByAIdNet();
        new Thread() {
            @Override
            public void run() {
                try {
                    final ApplyListByAIdBean data = net.loadData(NetWorkUtil.getInstance().getBaseJson(new JSONObject(map)));
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (data == null) {
                                MyToast.error("请求失败!");
                            } else {
                                mHasmore = data.hasmore;
                                if (data.code != 0) {
                                    MyToast.error("数据请求失败!");
                                } else {
                                    mBean = JSON.parseArray(data.data, ApplyListByAIdBean.DataBean.class);
                                    initAdapter();
                                }
                            }
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            MyToast.error("请求失败!");
                        }
                    });
                }
            }
        }.start();
    }

    private void initAdapter() {
        // The adapter exists only after a successful first load; onLoadMoreRequested and onRefresh
        // both use it.
        mAdapter = new ActivityApplyAdapter(mBean);
        mAdapter.setOnLoadMoreListener(this, mRv);
        mRv.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

            }
        });
    }

    /**
     * Stops paging when the list holds fewer than 10 items or hasmore is not 1. The threshold here
     * is a literal 10, not the page size constant. Otherwise it requests the next page for the
     * same activity id.
     */
    @Override
    public void onLoadMoreRequested() {
        if (mAdapter.getData().size() < 10) {
            mAdapter.loadMoreEnd();
        } else if (mHasmore != 1) {
            mAdapter.loadMoreEnd();
        } else {
            // A new custom footer view is set before each next-page request starts.
            mAdapter.setLoadMoreView(new CustomLoadMoreView());
            final Map map = new HashMap();
            map.put("pageSize", Constants.PAGE_SIZE);
            map.put("activityId", getActivity().getIntent().getStringExtra("activityId"));
            // The index is raised before the request, so a list on page 1 asks for page 2.
            map.put("pageNumber", (++mIndex) + "");
            final ApplyListByAIdNet net = new ApplyListByAIdNet();
            try {
                new Thread() {
                    @Override
                    public void run() {
                        try {
                            final ApplyListByAIdBean data = net.loadData(NetWorkUtil.getInstance().getBaseJson(new JSONObject(map)));
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (data == null) {
                                        // Lowers the page back so that a retry requests the same
                                        // page again.
                                        mIndex--;
                                        mAdapter.loadMoreFail();
                                        return;
                                    }
                                    // hasmore is stored before parsing, so it is updated even when
                                    // the rows then fail to parse.
                                    mHasmore = data.hasmore;
                                    try {
                                        // A parse failure is logged and reported as a failed
                                        // load.
                                        mAdapter.addData(JSON.parseArray(data.data, ApplyListByAIdBean.DataBean.class));
                                        mAdapter.loadMoreComplete();
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                        mIndex--;
                                        mAdapter.loadMoreFail();
                                    }
                                }
                            });
                        } catch (Exception e) {
                            e.printStackTrace();
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // An exception during the request is handled like a null
                                    // response: the page is lowered back and the footer is marked
                                    // failed.
                                    mIndex--;
                                    mAdapter.loadMoreFail();
                                }
                            });
                        }
                    }
                }.start();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Reloads the first page, replaces the adapter's list and resets mIndex to 1. Load-more stays
     * off until a non-null response arrives. The request carries the current user id and no
     * activity id.
     */
    @Override
    public void onRefresh() {
        mAdapter.setEnableLoadMore(false);
        Map<String, Object> map = new HashMap<>();
        map.put("userId", GApp.mUserInfo.uId);
        map.put("pageSize", Constants.PAGE_SIZE);
        map.put("pageNumber", Constants.INDEX);
        final JSONObject json = NetWorkUtil.getInstance().getBaseJson(new JSONObject(map));
        final ApplyListByAIdNet net = new ApplyListByAIdNet();
        try {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        final ApplyListByAIdBean data = net.loadData(json);
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (data == null) {
                                    MyToast.error("请求失败!");
                                } else {
                                    mBean = JSON.parseArray(data.data, ApplyListByAIdBean.DataBean.class);
                                    mAdapter.setNewData(mBean);
                                    mIndex = 1;
                                    mHasmore = data.hasmore;
                                    // Load-more is turned back on only in this branch; a null
                                    // response or an exception leaves it off.
                                    mAdapter.setEnableLoadMore(true);
                                }
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }).start();
        } catch (Exception e) {
            MyToast.error(UIUtils.getString(R.string.refresh_error));
            e.printStackTrace();
        }
    }

}
