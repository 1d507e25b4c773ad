/*
 * Shows a paged feed of ShowInfoBean posts requested with classify "3" through
 * GetShowInfoListPageNet, with first load, pull-to-refresh and load-more each running loadData on
 * a worker thread and applying results on the UI thread. The adapter is created only when the
 * first load succeeds, so onRefresh retries the first load while none exists. While the view
 * exists, the fragment is registered on EventBus and adds "city" comment events to the matching
 * post. Tapping a post opens a details screen, and when that screen returns a like, the post's
 * like count goes up. The click, comment and result handlers all index mBean by adapter position.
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

import me.leefeng.promptlibrary.PromptDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class CityShowFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.RequestLoadMoreListener {


    @Bind(R.id.rv)
    RecyclerView mRv;
    @Bind(R.id.swipeLayout)
    SwipeRefreshLayout mSwipeLayout;

    private ShowAdapter mAdapter;
    private List<ShowInfoBean> mBean;
    /**
     * A new dialog is created each time the first load gets a null result.
     */
    private PromptDialog mPromptDialog;
    private int mHasmore;
    /**
     * Page counter for load-more. It goes up before each request and is sent as a string, is reset
     * to 1 by refresh and goes down when a page fails.
     */
    private long mHasmoreIndex = 1;

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_sub_activity;
    }

    @Override
    protected void init() {
        // Views are configured before the request so that initAdapter has a list view with a
        // layout manager to attach to.
        initSwipeRefreshLayoutAndRecyclerView();
        getShowInfoListPageNet();
        super.init();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void initSwipeRefreshLayoutAndRecyclerView() {
        mSwipeLayout.setOnRefreshListener(this);
        mSwipeLayout.setColorSchemeColors(Color.rgb(47, 223, 189));

        mRv.setHasFixedSize(true);
        LinearLayoutManagerWrapper _ManagerWrapper = new LinearLayoutManagerWrapper(UIUtils.getContext());
        mRv.setLayoutManager(_ManagerWrapper);
    }

    private void getShowInfoListPageNet() {
        Map<String, Object> map = new HashMap<>();

        map.put("userId", GApp.mUserInfo.uId);
        map.put("pageSize", Constants.PAGE_SIZE);
        map.put("pageNumber", Constants.INDEX);
        // Every request in this fragment sends classify "3": first load, refresh and load-more.
        map.put("classify", "3");

        JSONObject json = new JSONObject(map);

        final JSONObject _Json = NetWorkUtil.getInstance().getBaseJson(json);
        final GetShowInfoListPageNet _GetShowInfoListPageNet = new GetShowInfoListPageNet();
        try {

            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        final BaseCodeHasDataBean _ResultBeanNetData = _GetShowInfoListPageNet.loadData(_Json);
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                                // On a null result no adapter is built, so mAdapter stays null and
                                // a later pull-to-refresh runs the first load again.
                                if (_ResultBeanNetData == null) {

                                    mPromptDialog = new PromptDialog(getActivity());
                                    mPromptDialog.showError(UIUtils.getString(R.string.request_error));
                                    return;
                                } else if (_ResultBeanNetData.data == null || _ResultBeanNetData.code == 1) {
                                    MyToast.warn(_ResultBeanNetData.msg);
                                    return;
                                }

                                mHasmore = _ResultBeanNetData.hasmore;
                                mBean = JSON.parseArray(_ResultBeanNetData.data, ShowInfoBean.class);
                                initAdapter(mBean);

                            }
                        });

                    } catch (Exception e) {
                        e.printStackTrace();
                        // An exception from loadData only shows a toast; mAdapter also stays null
                        // in this case.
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

    private void initAdapter(List<ShowInfoBean> _Bean) {
        // The "city" tag given to the adapter is the same type string updateComment accepts.
        // isFirstOnly(true) makes item animations play only the first time a position appears.
        mAdapter = new ShowAdapter("city", getActivity(), _Bean);
        mAdapter.isFirstOnly(true);
        mAdapter.setOnLoadMoreListener(this, mRv);
        // The result can arrive after the view is unbound; the adapter is still kept, but it is
        // not attached to a view.
        if (mRv != null) {
            mRv.setAdapter(mAdapter);
        }
        mAdapter.setOnItemClickListener(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View _View = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, _View);
        // Registered after binding and unregistered in onDestroyView, so events are handled only
        // while the views exist.
        EventBus.getDefault().register(this);
        return _View;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        EventBus.getDefault().unregister(this);
    }


    @Subscribe
    public void updateComment(MessageEvent event) {
        String _Type = event.type;
        if ("city".equals(_Type)) {
            int _Position = event.position;
            String _CommentContent = event.commentContent;
            String _CommentUserName = event.commentUserName;

            if (_CommentContent == null || _CommentUserName == null) {
                return;
            }

            // event.position must be a valid index into mBean, the list from the latest first load
            // or refresh.
            ShowInfoBean _ShowInfoBean = mBean.get(_Position);

            List<ShowInfoBean.SCommentListBean> _CommentList = _ShowInfoBean.sCommentList;
            ShowInfoBean.SCommentListBean _SCommentListBean = new ShowInfoBean.SCommentListBean();
            _SCommentListBean.sCommentContent = _CommentContent;
            _SCommentListBean.uName = _CommentUserName;
            _CommentList.add(_SCommentListBean);
            _ShowInfoBean.sCommentList = _CommentList;
            _ShowInfoBean.sCommentCount = _ShowInfoBean.sCommentCount + 1;
            mAdapter.setData(_Position, _ShowInfoBean);
        }
    }

    @Override
    public void onRefresh() {

        // With no adapter yet, the first load failed, so the spinner is stopped and the first load
        // is retried instead of a refresh.
        if (mAdapter == null) {
            mSwipeLayout.setRefreshing(false);
            getShowInfoListPageNet();
            return;
        }

        // Load-more stays off until the refresh result is handled, so the two cannot overlap.
        mAdapter.setEnableLoadMore(false);

        Map<String, Object> map = new HashMap<>();
        map.put("userId", GApp.mUserInfo.uId);
        map.put("pageSize", Constants.PAGE_SIZE);
        map.put("pageNumber", Constants.INDEX);
        map.put("classify", "3");
        JSONObject json = new JSONObject(map);
        final JSONObject _Json = NetWorkUtil.getInstance()
                .getBaseJson(json);
        final GetShowInfoListPageNet _GetShowInfoListPageNet = new GetShowInfoListPageNet();
        try {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        BaseCodeHasDataBean _Result = null;
                        // Errors from loadData are caught here so that a null result still reaches
                        // the UI thread.
                        try {
                            _Result = _GetShowInfoListPageNet.loadData(_Json);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        final BaseCodeHasDataBean _ResultBeanNetData = _Result;
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Once the view is unbound the result is dropped, and load-more
                                // stays disabled on the adapter.
                                if (mSwipeLayout == null) {
                                    return;
                                }
                                if (_ResultBeanNetData == null) {
                                    MyToast.error("请求失败!");
                                    mSwipeLayout.setRefreshing(false);
                                    mAdapter.setEnableLoadMore(true);
                                } else if (_ResultBeanNetData.data == null || _ResultBeanNetData.code == 1) {
                                    MyToast.warn(_ResultBeanNetData.msg);
                                    mSwipeLayout.setRefreshing(false);
                                    mAdapter.setEnableLoadMore(true);
                                } else {
                                    mBean = JSON.parseArray(_ResultBeanNetData.data, ShowInfoBean.class);
                                    mAdapter.setNewData(mBean);
                                    // Resetting the counter makes the next load-more request page
                                    // 2.
                                    mHasmoreIndex = 1;
                                    mHasmore = _ResultBeanNetData.hasmore;
                                    mAdapter.setEnableLoadMore(true);
                                    mSwipeLayout.setRefreshing(false);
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
            mSwipeLayout.setRefreshing(false);
            e.printStackTrace();
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The details screen gets the post id and its position; request code 884 is matched in
        // onActivityResult.
        startActivityForResult(new Intent(UIUtils.getContext(), ShowDetailsActivtiy.class)
                .putExtra("showInfoId", mBean.get(position).sId).putExtra("position", position), 884);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The details screen reports a like on the item at the returned position
        if (requestCode == 884 && resultCode == 888) {

            // -1 means the details screen returned no position, and the result is then ignored.
            int _Position = data.getIntExtra("position", -1);
            if (_Position != -1) {

                // Marks the post as liked and raises its like count by one (from 12 to 13, for
                // example) before redrawing the row.
                mBean.get(_Position).sLikeCount = mBean.get(_Position).sLikeCount + 1;
                mBean.get(_Position).isLike = 1;
                mAdapter.setData(_Position, mBean.get(_Position));
                return;
            }
        }
    }

    @Override
    public void onLoadMoreRequested() {

        // pageNumber is sent as a string here, for example "2" on the first load-more after a
        // refresh.
        Map map = new HashMap<>();

        map.put("userId", GApp.mUserInfo.uId);
        map.put("pageSize", Constants.PAGE_SIZE);
        map.put("pageNumber", "" + ++mHasmoreIndex);
        map.put("classify", "3");

        // The same end checks as first load and refresh: a first page shorter than PAGE_SIZE or a
        // hasmore value other than 1 ends load-more without a request.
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
                final GetShowInfoListPageNet _GetShowInfoListPageNet = new GetShowInfoListPageNet();
                final JSONObject json = NetWorkUtil.getInstance().getBaseJson(new JSONObject(map));
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        BaseCodeHasDataBean _ResultBeanNetData = null;
                        try {
                            _ResultBeanNetData = _GetShowInfoListPageNet.loadData(json);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        final BaseCodeHasDataBean finalResultBeanNetData = _ResultBeanNetData;
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (finalResultBeanNetData == null) {
                                    mHasmoreIndex--;
                                    mAdapter.loadMoreFail();
                                    return;
                                }
                                List<ShowInfoBean> _List = JSON.parseArray(finalResultBeanNetData.data, ShowInfoBean.class);
                                // If the data cannot be parsed into a list, the page is treated as
                                // failed and the counter is rolled back so a retry asks for the
                                // same page.
                                if (_List == null) {
                                    mHasmoreIndex--;
                                    mAdapter.loadMoreFail();
                                    return;
                                }
                                // Stored before appending, so the next load-more checks this
                                // response's flag.
                                mHasmore = finalResultBeanNetData.hasmore;
                                mAdapter.addData(_List);
                                mAdapter.loadMoreComplete();
                            }
                        });
                    }
                }).start();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
