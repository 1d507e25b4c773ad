/*
 * Loads a paged list of ShowInfoBean entries for the current user with classify "2" and shows them
 * in a RecyclerView inside a pull-to-refresh layout. init sets up the layout and fetches the first
 * page, which then creates the adapter. Pull-to-refresh replaces the list, and scrolling to the
 * end appends the next page. Each request runs loadData on a new thread and applies the result on
 * the UI thread, sharing mBean, mHasmore and mHasmoreIndex. Comment events from EventBus and like
 * results from the details screen update single rows in place.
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

/**
 * 关注秀场
 */
public class FollowShowFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener, BaseQuickAdapter.OnItemClickListener {
    /**
     * Set by ButterKnife.bind in onCreateView and cleared by unbind in onDestroyView, so UI-thread
     * callbacks that arrive later check mSwipeLayout for null.
     */
    @Bind(R.id.rv)
    RecyclerView mRv;
    @Bind(R.id.swipeLayout)
    SwipeRefreshLayout mSwipeLayout;

    /**
     * Created only after the first page loads successfully. onRefresh and onLoadMoreRequested use
     * it without a null check.
     */
    private ShowAdapter mAdapter;
    /**
     * Highest page number loaded so far. It starts at 1 for the first page and a successful
     * refresh resets it to 1.
     */
    private long mHasmoreIndex = 1;
    /**
     * The server's hasmore flag from the latest response; load-more only sends a request when it
     * equals 1.
     */
    private int mHasmore;

    /**
     * The list the adapter was last given. Click positions and event positions index into it.
     */
    private List<ShowInfoBean> mBean;

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_sub_activity;
    }

    @Override
    protected void init() {
        // The layout has to be set up before the fetch, because getShowInfoListPageNet disables
        // mSwipeLayout straight away.
        initSwipeRefreshLayout();
        getShowInfoListPageNet();
        super.init();
    }

    private void initSwipeRefreshLayout() {
        mSwipeLayout.setOnRefreshListener(this);
        mSwipeLayout.setColorSchemeColors(Color.rgb(47, 223, 189));
        mRv.setHasFixedSize(true);
        mRv.setLayoutManager(new LinearLayoutManagerWrapper(UIUtils.getContext()));

    }

    private void getShowInfoListPageNet() {
        // Refresh stays off until the first page has created mAdapter, since onRefresh calls
        // mAdapter directly. If the first load fails, refresh stays off.
        mSwipeLayout.setEnabled(false);
        Map<String, Object> map = new HashMap<>();
        map.put("userId", GApp.mUserInfo.uId);
        map.put("pageSize", Constants.PAGE_SIZE);
        // The first load always asks for page Constants.INDEX, the same page that refresh asks
        // for.
        map.put("pageNumber", Constants.INDEX);
        map.put("classify", "2");
        // Wraps the request fields in the common JSON envelope from NetWorkUtil before sending.
        JSONObject json = NetWorkUtil.getInstance().getBaseJson(new JSONObject(map));
        final GetShowInfoListPageNet net = new GetShowInfoListPageNet();
        try {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // loadData blocks on the network, so it runs on this worker thread and its
                        // result is handed back to the UI thread.
                        final BaseCodeHasDataBean data = net.loadData(json);
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // A null result means the request failed. A null data field or
                                // code 1 means the server refused, and its msg is shown. In both
                                // cases no adapter is built.
                                if (data == null) {
                                    MyToast.error("请求失败!");
                                    return;
                                } else if (data.data == null || data.code == 1) {
                                    MyToast.warn(data.msg);
                                    return;
                                }
                                mHasmore = data.hasmore;
                                // data.data holds a JSON array string, which is parsed into
                                // ShowInfoBean objects.
                                mBean = JSON.parseArray(data.data, ShowInfoBean.class);
                                initAdapter(mBean);
                                if (mSwipeLayout != null)
                                    mSwipeLayout.setEnabled(true);
                            }
                        });

                    } catch (Exception e) {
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
            // Only failures while creating or starting the thread reach this point; errors inside
            // the thread are caught there.
            MyToast.error(UIUtils.getString(R.string.request_error));
            e.printStackTrace();
        }

    }

    private void initAdapter(List<ShowInfoBean> list) {
        // The "follow" tag matches the event type that updateComment accepts.
        mAdapter = new ShowAdapter("follow", getActivity(), list);
        // Item animations play only the first time each row is shown, not when it is scrolled back
        // into view.
        mAdapter.isFirstOnly(true);
        // Attaches load-more to mRv, so scrolling to the end of the list calls
        // onLoadMoreRequested.
        mAdapter.setOnLoadMoreListener(this, mRv);
        if (mRv != null) {
            mRv.setAdapter(mAdapter);
        }
        mAdapter.setOnItemClickListener(this);


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, view);
        // Registering here and unregistering in onDestroyView keeps event delivery limited to the
        // time the views are bound.
        EventBus.getDefault().register(this);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void updateComment(MessageEvent event) {
        // Only events tagged "follow" apply to this list.
        String type = event.type;
        if ("follow".equals(type)) {
            int position = event.position;
            String commentContent = event.commentContent;
            String commentUserName = event.commentUserName;
            // Both the text and the author name are needed to build a comment entry, so an
            // incomplete event is ignored.
            if (commentContent == null || commentUserName == null)
                return;
            ShowInfoBean showInfoBean = mBean.get(position);
            List<ShowInfoBean.SCommentListBean> sCommentList = showInfoBean.sCommentList;
            ShowInfoBean.SCommentListBean sCommentListBean = new ShowInfoBean.SCommentListBean();
            sCommentListBean.sCommentContent = commentContent;
            sCommentListBean.uName = commentUserName;
            // Appends the comment to the row's existing list and adds one to its count (for
            // example 3 becomes 4). setData then redraws that row without reloading the page.
            sCommentList.add(sCommentListBean);
            showInfoBean.sCommentList = sCommentList;
            showInfoBean.sCommentCount++;
            mAdapter.setData(position, showInfoBean);
        }
    }

    @Override
    public void onRefresh() {
        // Load-more is switched off while refreshing so that appending a page cannot overlap with
        // replacing the list. Every exit path below switches it back on and stops the spinner.
        mAdapter.setEnableLoadMore(false);
        Map<String, Object> map = new HashMap<>();
        map.put("userId", GApp.mUserInfo.uId);
        map.put("pageSize", Constants.PAGE_SIZE);
        map.put("pageNumber", Constants.INDEX);
        map.put("classify", "2");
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
                                // On any failure the old list stays on screen unchanged.
                                if (data == null) {
                                    MyToast.error("请求失败!");
                                    mAdapter.setEnableLoadMore(true);
                                    if (mSwipeLayout != null)
                                        mSwipeLayout.setRefreshing(false);
                                    return;
                                } else if (data.data == null || data.code == 1) {
                                    MyToast.warn(data.msg);
                                    mAdapter.setEnableLoadMore(true);
                                    if (mSwipeLayout != null)
                                        mSwipeLayout.setRefreshing(false);
                                    return;
                                }
                                mBean = JSON.parseArray(data.data, ShowInfoBean.class);
                                // The adapter is given the newly parsed list, so mBean and the
                                // displayed rows hold the same first page again.
                                mAdapter.setNewData(mBean);
                                // Paging restarts after a refresh, so the next load-more asks for
                                // page 2 again.
                                mHasmoreIndex = 1;
                                mHasmore = data.hasmore;
                                mAdapter.setEnableLoadMore(true);
                                if (mSwipeLayout != null)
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
                                if (mSwipeLayout != null)
                                    mSwipeLayout.setRefreshing(false);
                            }
                        });
                    }
                }
            }).start();
        } catch (Exception e) {
            MyToast.error(UIUtils.getString(R.string.refresh_error));
            // Reached only if starting the thread throws.
            mSwipeLayout.setRefreshing(false);
            e.printStackTrace();
        }

    }

    @Override
    public void onLoadMoreRequested() {
        Map map = new HashMap<>();
        map.put("userId", GApp.mUserInfo.uId);
        map.put("pageSize", Constants.PAGE_SIZE);
        // Asks for the page after mHasmoreIndex, which is raised once that page arrives, so after
        // the first page (index 1) the first load-more asks for "2". The page number goes out as a string.
        map.put("pageNumber", (mHasmoreIndex + 1) + "");
        map.put("classify", "2");
        // A list shorter than one page means the server had nothing further, so load-more ends
        // without a request. For example, with a page size of "10", six rows stop here. PAGE_SIZE
        // is a string, which is why it is parsed.
        if (mAdapter.getData().size() < Integer.parseInt(Constants.PAGE_SIZE)) {
            try {
                mAdapter.loadMoreEnd();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (mHasmore != 1) {
            // A hasmore value other than 1 means there is no further page.
            mAdapter.loadMoreEnd();
            return;
        } else {
            try {
                final GetShowInfoListPageNet net = new GetShowInfoListPageNet();
                final JSONObject json = NetWorkUtil.getInstance().getBaseJson(new JSONObject(map));
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // A failed loadData leaves data null, so the main-thread block still runs
                        // and loadMoreFail lets the same page be asked for again.
                        BaseCodeHasDataBean data = null;
                        try {
                            data = net.loadData(json);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        final BaseCodeHasDataBean finalData = data;
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (finalData == null) {
                                    MyToast.error("请求失败!");
                                    mAdapter.loadMoreFail();
                                    return;
                                }
                                // hasmore is stored before parsing, so the next scroll follows the
                                // latest flag even if this page fails to parse.
                                mHasmore = finalData.hasmore;
                                List<ShowInfoBean> list = JSON.parseArray(finalData.data, ShowInfoBean.class);
                                // An unparsable page calls loadMoreFail and leaves mHasmoreIndex
                                // unchanged, so a retry asks for the same page.
                                if (list == null) {
                                    mAdapter.loadMoreFail();
                                    return;
                                }
                                // The index rises only after a page has arrived, for example from
                                // 1 to 2, so the next request asks for page 3.
                                mHasmoreIndex += 1;
                                mAdapter.addData(list);
                                mAdapter.loadMoreComplete();
                            }
                        });
                    }
                }).start();
            } catch (Exception e) {
                // Only failures while building the request or starting the thread are caught here.
                e.printStackTrace();
            }
        }

    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Opens the details screen with the show id and the row position. Request code 883 is
        // checked in onActivityResult.
        startActivityForResult(new Intent(UIUtils.getContext(), ShowDetailsActivtiy.class).putExtra("showInfoId", mBean.get(position).sId).putExtra("position", position), 883);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 888 for that request is handled. The position comes back in the result
        // Intent, and -1 means it was not sent.
        if (requestCode == 883 && resultCode == 888) {
            int position = data.getIntExtra("position", -1);
            if (position != -1) {
                // Marks the row as liked and adds one to its like count locally, then redraws only
                // that row.
                mBean.get(position).sLikeCount += 1;
                mBean.get(position).isLike = 1;
                mAdapter.setData(position, mBean.get(position));
            }
        }
    }
}
