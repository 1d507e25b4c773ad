/*
 * Shows a paged list of show posts requested with classify "1", with pull-to-refresh, load-more
 * and a tap that opens ShowDetailsActivtiy for the post. Every fetch runs on a new thread and
 * applies its result on the UI thread; a null reply, a null data field or code 1 counts as
 * failure. Results from the details screen and comment events from EventBus patch single rows in
 * place, while a publish event starts a full refresh. mBean holds the rows by adapter position,
 * and mHasmore with mHasmoreIndex carries paging state between refresh and load-more.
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
import com.tornemex.friend.GApp;
import com.tornemex.friend.R;
import com.tornemex.friend.adapter.ShowAdapter;
import com.tornemex.friend.base.BaseFragment;
import com.tornemex.friend.comm.Constants;
import com.tornemex.friend.modle.BaseCodeHasDataBean;
import com.tornemex.friend.modle.ShowInfoBean;
import com.tornemex.friend.protocol.GetShowInfoListPageNet;
import com.tornemex.friend.ui.activity.ShowDetailsActivtiy;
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

public class NewShowFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {
    @Bind(R.id.rv)
    RecyclerView mRv;
    /**
     * Bound in onCreateView and nulled in onDestroyView; the callbacks check it for null before
     * stopping the spinner.
     */
    @Bind(R.id.swipeLayout)
    SwipeRefreshLayout mSwipeLayout;
    /**
     * Stays null until the first load succeeds; onRefresh uses that to retry the first load
     * instead of refreshing.
     */
    private ShowAdapter mAdapter;
    /**
     * Rows by position, read by the item click, onActivityResult and updateComment; refresh
     * replaces it with the new first page.
     */
    private List<ShowInfoBean> mBean;
    /**
     * Paging flag from the last reply; only 1 lets load-more fetch another page.
     */
    private int mHasmore;
    /**
     * Last page number requested, reset to 1 on refresh; held as a long and sent as text.
     */
    private long mHasmoreIndex = 1;

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_sub_activity;
    }

    /**
     * Sets up the views, then starts the first load, which attaches the adapter only if it
     * succeeds.
     */
    @Override
    protected void init() {
        initView();
        getShowInfoListPage();
    }

    private void initView() {
        //设置刷新时动画的颜色，可以设置4个
        mSwipeLayout.setOnRefreshListener(this);
        mSwipeLayout.setColorSchemeColors(Color.rgb(47, 223, 189));
        mRv.setHasFixedSize(true);
        mRv.smoothScrollToPosition(20);
        //创建线性布局
        mRv.setLayoutManager(new LinearLayoutManagerWrapper(UIUtils.getContext()));
    }

    /**
     * Loads page Constants.INDEX on a worker thread and builds the adapter on success; onRefresh
     * also calls it while no adapter exists.
     */
    private void getShowInfoListPage() {
        Map<String, Object> map = new HashMap<>();
        map.put("userId", GApp.mUserInfo.uId);
        map.put("pageSize", Constants.PAGE_SIZE);
        map.put("pageNumber", Constants.INDEX);
        map.put("classify", "1");
        JSONObject json = NetWorkUtil.getInstance().getBaseJson(new JSONObject(map));
        final GetShowInfoListPageNet net = new GetShowInfoListPageNet();
        try {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        final BaseCodeHasDataBean data = net.loadData(json);
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // A null reply, or one with no data or code 1, leaves no adapter,
                                // so a later pull-to-refresh tries this load again.
                                if (data == null) {
                                    MyToast.warn("没有数据");
                                } else if (data.data == null || data.code == 1) {
                                    MyToast.warn(data.msg);
                                } else {
                                    mHasmore = data.hasmore;
                                    mBean = JSON.parseArray(data.data, ShowInfoBean.class);
                                    // The swipe layout is re-enabled only while the view still
                                    // exists.
                                    if (mSwipeLayout != null) {
                                        mSwipeLayout.setEnabled(true);
                                    }
                                    initAdapter(mBean);
                                }
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                        // An exception during the request shows the request error toast on the UI
                        // thread, and no adapter is built.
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
            MyToast.error(UIUtils.getString(R.string.request_error));
            e.printStackTrace();
        }
    }

    private void initAdapter(List<ShowInfoBean> bean) {
        mAdapter = new ShowAdapter("new", getActivity(), bean);
        //开启加载更多
        mAdapter.setOnLoadMoreListener(this, mRv);
        // mRv is null after onDestroyView; the adapter is then created but not shown.
        if (mRv != null) {
            mRv.setAdapter(mAdapter);
        }
        //设置一个点击事件
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Request code 882 ties the reply to onActivityResult; the row position travels in
                // the intent and is expected back in the result.
                startActivityForResult(new Intent(UIUtils.getContext(), ShowDetailsActivtiy.class).putExtra("showInfoId", mBean.get(position).sId).putExtra("position", position), 882);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 888 is handled as a like: the row's count goes up by one and isLike is set
        // to 1 without a reload, so 5 likes become 6.
        if (requestCode == 882 && resultCode == 888) {
            // A missing position extra gives -1, and the update is then skipped.
            int position = data.getIntExtra("position", -1);
            if (position != -1) {
                mBean.get(position).sLikeCount = mBean.get(position).sLikeCount + 1;
                mBean.get(position).isLike = 1;
                mAdapter.setData(position, mBean.get(position));
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, view);
        // Registration makes the two @Subscribe methods receive events while the view exists;
        // onDestroyView unregisters.
        EventBus.getDefault().register(this);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        EventBus.getDefault().unregister(this);
    }

    /**
     * Receives every MessageEvent but acts only on type "new" with both comment text and author
     * set, appending a comment built from them to the post at position, adding one to its count (3
     * becomes 4) and rebinding that row.
     */
    @Subscribe
    public void updateComment(MessageEvent messageEvent) {
        String type = messageEvent.type;
        if ("new".equals(type)) {
            int position = messageEvent.position;
            String commentContent = messageEvent.commentContent;
            String commentUserName = messageEvent.commentUserName;
            if (commentContent != null && commentUserName != null) {
                // position indexes mBean, so it must refer to the list as currently shown.
                ShowInfoBean showInfoBean = mBean.get(position);
                List<ShowInfoBean.SCommentListBean> sCommentList = showInfoBean.sCommentList;
                ShowInfoBean.SCommentListBean sCommentListBean = new ShowInfoBean.SCommentListBean();
                sCommentListBean.sCommentContent = commentContent;
                sCommentListBean.uName = commentUserName;
                sCommentList.add(sCommentListBean);
                showInfoBean.sCommentList = sCommentList;
                showInfoBean.sCommentCount = showInfoBean.sCommentCount + 1;
                mAdapter.setData(position, showInfoBean);
            }
        }
    }

    /**
     * Receives the same MessageEvent posts as updateComment; only events with flag set and update
     * equal to 1 start a refresh.
     */
    @Subscribe
    public void onPublishComplete(MessageEvent event) {
        if (event.flag && event.update == 1) {
            onRefresh();
        }
    }

    @Override
    public void onRefresh() {
        // Before any adapter exists a refresh only stops the spinner and repeats the first load.
        if (mAdapter == null) {
            mSwipeLayout.setRefreshing(false);
            getShowInfoListPage();
            return;
        }
        //防止下拉刷新时再进行下拉加载
        mAdapter.setEnableLoadMore(false);
        Map<String, Object> map = new HashMap<>();
        map.put("userId", GApp.mUserInfo.uId);
        map.put("pageSize", Constants.PAGE_SIZE);
        // Refresh always fetches the first page with the same classify filter as the first load.
        map.put("pageNumber", Constants.INDEX);
        map.put("classify", "1");
        JSONObject json = NetWorkUtil.getInstance().getBaseJson(new JSONObject(map));
        final GetShowInfoListPageNet net = new GetShowInfoListPageNet();
        try {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        final BaseCodeHasDataBean data = net.loadData(json);
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // On any failure load-more is turned back on and the spinner
                                // stopped, leaving the current rows in place.
                                if (data == null) {
                                    mAdapter.setEnableLoadMore(true);
                                    if (mSwipeLayout != null) {
                                        mSwipeLayout.setRefreshing(false);
                                    }
                                    MyToast.error("请求失败!");
                                } else if (data.data == null || data.code == 1) {
                                    MyToast.warn(data.msg);
                                    mAdapter.setEnableLoadMore(true);
                                    if (mSwipeLayout != null) {
                                        mSwipeLayout.setRefreshing(false);
                                    }
                                } else {
                                    // On success the new first page replaces both mBean and the
                                    // adapter data, and paging restarts so the next load-more asks
                                    // for page 2.
                                    mBean = JSON.parseArray(data.data, ShowInfoBean.class);
                                    mAdapter.setNewData(mBean);
                                    mHasmoreIndex = 1;
                                    mHasmore = data.hasmore;
                                    mAdapter.setEnableLoadMore(true);
                                    if (mSwipeLayout != null) {
                                        mSwipeLayout.setRefreshing(false);
                                    }
                                }
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                        // Exceptions from the request end the refresh with the refresh error
                        // toast.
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
            // Covers failures in creating or starting the thread; request failures are handled
            // inside the worker.
            MyToast.error(UIUtils.getString(R.string.refresh_error));
            mSwipeLayout.setRefreshing(false);
            e.printStackTrace();
        }
    }

    @Override
    public void onLoadMoreRequested() {
        Map<String, Object> map = new HashMap<>();
        map.put("userId", GApp.mUserInfo.uId);
        // The counter is advanced before the checks; from 1 the request asks for page "2".
        ++mHasmoreIndex;
        map.put("pageSize", Constants.PAGE_SIZE);
        map.put("pageNumber", mHasmoreIndex + "");
        map.put("classify", "1");
        // Fewer rows than one page means the list has ended, whatever mHasmore says; with a
        // PAGE_SIZE of "10" and 7 rows loaded, 7 < 10 ends it.
        if (mAdapter.getData().size() < Integer.parseInt(Constants.PAGE_SIZE)) {
            try {
                mAdapter.loadMoreEnd();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // With at least a full page shown, a request is sent only when the last reply's
            // hasmore was 1.
            if (mHasmore != 1) {
                mAdapter.loadMoreEnd();
            } else {
                try {
                    final GetShowInfoListPageNet net = new GetShowInfoListPageNet();
                    JSONObject json = NetWorkUtil.getInstance().getBaseJson(new JSONObject(map));
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                final BaseCodeHasDataBean data = net.loadData(json);
                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // A null or failed response rolls the page number back and
                                        // marks the load as failed.
                                        if (data == null) {
                                            --mHasmoreIndex;
                                            mAdapter.loadMoreFail();
                                        } else if (data.data == null || data.code == 1) {
                                            MyToast.warn(data.msg);
                                            --mHasmoreIndex;
                                            mAdapter.loadMoreFail();
                                        } else {
                                            // The new page's hasmore decides the next call, and
                                            // all parsed rows are appended in one call.
                                            mHasmore = data.hasmore;
                                            mAdapter.addData(JSON.parseArray(data.data, ShowInfoBean.class));
                                            mAdapter.loadMoreComplete();
                                        }
                                    }
                                });
                            } catch (Exception e) {
                                // Exceptions from the request roll the page number back and mark
                                // the load as failed, so the next attempt asks for the same page.
                                e.printStackTrace();
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        --mHasmoreIndex;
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
    }
}
