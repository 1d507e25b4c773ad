/*
 * Shows the user's mutual follows, taken from the idol list by keeping only entries whose nexus is
 * 3, and lets the user pick up to 20 of them inside the host WhoCanSeeActivity. Each pick or
 * unpick recolours the row's SuperTextView and posts a MessageEvent carrying the pick list, and a
 * tap on the activity's ll_02 posts one with ISSHIELD set. The first page is fetched synchronously
 * from init, while pull-to-refresh and load-more fetch on worker threads and apply results on the
 * UI thread. mHasmore and mHasmoreIndex carry the paging state between refresh and load-more.
 */
package com.tornemex.friend.ui.fragment;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.coorchice.library.SuperTextView;
import com.tornemex.friend.GApp;
import com.tornemex.friend.R;
import com.tornemex.friend.adapter.MutuallyAdapter;
import com.tornemex.friend.base.BaseFragment;
import com.tornemex.friend.comm.Constants;
import com.tornemex.friend.feature.me.model.MyFriendModel;
import com.tornemex.friend.modle.BaseCodeHasDataBean;
import com.tornemex.friend.protocol.MyGetIdolListNet;
import com.tornemex.friend.ui.activity.WhoCanSeeActivity;
import com.tornemex.friend.utils.LinearLayoutManagerWrapper;
import com.tornemex.friend.utils.MessageEvent;
import com.tornemex.friend.utils.NetWorkUtil;
import com.tornemex.friend.utils.UIUtils;
import com.tornemex.friend.view.MyToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.leefeng.promptlibrary.PromptDialog;

import org.greenrobot.eventbus.EventBus;

/**
 * 互相关注
 **/
public class MutuallyFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    /**
     * Filled by the binder in onCreateView and nulled in onDestroyView; the load-more callback
     * returns early when it is null.
     */
    @Bind(R.id.rv)
    RecyclerView mRv;
    /**
     * Also nulled on unbind; the refresh callbacks return early when it is null, so a reply that
     * arrives after the view is gone is dropped.
     */
    @Bind(R.id.swipeLayout)
    SwipeRefreshLayout mSwipeLayout;
    private MutuallyAdapter mAdapter;
    /**
     * Rows currently shown; the click handler reads the tapped user from it by adapter position,
     * so it must stay in step with the adapter's data.
     */
    private List<MyFriendModel> mBean;
    /**
     * Users picked so far, capped at 20 by the click handler; this same list object is put in
     * every MessageEvent, so a receiver that keeps it sees later changes too.
     */
    private List<MyFriendModel> mMyFriendModelBean;
    /**
     * The host activity, cast in init; hosting this fragment in any other activity makes that cast
     * throw ClassCastException.
     */
    private WhoCanSeeActivity mActivity;
    /**
     * Paging flag from the last reply; only the value 1 lets load-more request another page.
     */
    private int mHasmore;
    /**
     * Page number of the last page requested; refresh resets it to 1, load-more steps it up on
     * each call and back down when a fetch fails.
     */
    private int mHasmoreIndex = 1;
    /**
     * Loading dialog for the first load; it ends with a success message or is dismissed on
     * failure.
     */
    private PromptDialog mPromptDialog;

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_sub_activity;
    }

    @Override
    protected void init() {
        // The pick list exists before the first load attaches the adapter, so the click handler
        // can always read it.
        mMyFriendModelBean = new ArrayList<>();
        mActivity = (WhoCanSeeActivity) getActivity();
        // Listeners and the layout manager are set before the load, since getNetData ends by
        // attaching the adapter to mRv.
        initSwipeRefreshLayoutAndRecyclerView();
        getNetData();
        // A tap on the activity's ll_02 view posts a fresh MessageEvent with ISSHIELD set to true.
        mActivity.ll_02.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MessageEvent messageEvent = new MessageEvent();
                messageEvent.ISSHIELD = true;
                EventBus.getDefault().post(messageEvent);
            }
        });
    }

    /**
     * Loads the first page on the calling thread while a loading dialog is shown. Pull-to-refresh
     * is switched off here and switched back on once the first load ends.
     */
    private void getNetData() {
        mSwipeLayout.setEnabled(false);
        mPromptDialog = new PromptDialog(getActivity());
        mPromptDialog.showLoading(UIUtils.getString(R.string.internet_request));
        Map<String, Object> map = new HashMap<>();
        // Asks for page Constants.INDEX of Constants.PAGE_SIZE rows for the signed-in user;
        // getBaseJson wraps the map before it is sent.
        map.put("userId", GApp.mUserInfo.uId);
        map.put("pageSize", Constants.PAGE_SIZE);
        map.put("pageNumber", Constants.INDEX);
        JSONObject json = NetWorkUtil.getInstance().getBaseJson(new JSONObject(map));
        MyGetIdolListNet net = new MyGetIdolListNet();
        try {
            BaseCodeHasDataBean data = net.loadData(json);
            // Kept for onLoadMoreRequested, which fetches further pages only when this is 1.
            mHasmore = data.hasmore;
            List<MyFriendModel> list1 = JSON.parseArray(data.data, MyFriendModel.class);
            List<MyFriendModel> list2 = new ArrayList<>();
            // Only entries with nexus 3 are kept, so fewer rows can show than were returned; for
            // example 10 returned with 4 at nexus 3 shows 4 rows.
            for (int i = 0; i < list1.size(); i++) {
                if (list1.get(i).nexus == 3) {
                    list2.add(list1.get(i));
                }
            }
            mBean = list2;
            mPromptDialog.showSuccess(UIUtils.getString(R.string.initComplete));
            initAdapter(mBean);
        } catch (Exception e) {
            MyToast.error(UIUtils.getString(R.string.request_error));
            e.printStackTrace();
            mPromptDialog.dismiss();
            // On failure an empty adapter is still attached if none exists, so onRefresh, which
            // uses mAdapter without a null check, has one to use.
            if (mAdapter == null) {
                mBean = new ArrayList<>();
                initAdapter(mBean);
            }
        }
        mSwipeLayout.setEnabled(true);
    }

    /**
     * Builds the adapter over the given list, registers this fragment as the load-more listener on
     * mRv and installs the pick-toggle click handler.
     */
    private void initAdapter(List<MyFriendModel> bean) {
        mAdapter = new MutuallyAdapter(getActivity(), bean);
        mAdapter.setOnLoadMoreListener(this, mRv);
        mRv.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The row must be a CardView whose first child is a LinearLayout whose first child
                // is the SuperTextView; another row layout makes these casts throw.
                CardView cardView = (CardView) view;
                LinearLayout rl = (LinearLayout) cardView.getChildAt(0);
                SuperTextView stv = (SuperTextView) rl.getChildAt(0);
                // At 20 picks a click only shows the warning, unless it is on a user who is
                // already picked.
                if (mMyFriendModelBean.size() == 20 && !isPicked(mBean.get(position))) {
                    MyToast.warn("屏蔽已达上限!");
                } else {
                    // An empty pick list skips the search and goes straight to picking; with 20
                    // picks a tap on a picked user still unpicks it, leaving 19.
                    if (mMyFriendModelBean.size() != 0) {
                        // A picked user is unpicked: removed from the list, its button reset to a
                        // transparent fill with the btn_false stroke, the shorter list posted, and
                        // the handler returns.
                        for (int i = 0; i < mMyFriendModelBean.size(); i++) {
                            // Users are matched by the whole uId text.
                            if ((mMyFriendModelBean.get(i).uId + "").equals(mBean.get(position).uId + "")) {
                                mMyFriendModelBean.remove(i);
                                stv.setSolid(UIUtils.getColor(R.color.transparent));
                                stv.setStrokeColor(UIUtils.getColor(R.color.btn_false));
                                MessageEvent messageEvent = new MessageEvent();
                                messageEvent.STVLIST = mMyFriendModelBean;
                                EventBus.getDefault().post(messageEvent);
                                return;
                            }
                        }
                    }
                    // Reached only when the user was not picked; the button is filled and stroked
                    // with btn_true and the user appended before the list is posted.
                    stv.setSolid(UIUtils.getColor(R.color.btn_true));
                    stv.setStrokeColor(UIUtils.getColor(R.color.btn_true));
                    mMyFriendModelBean.add(mBean.get(position));
                    MessageEvent messageEvent = new MessageEvent();
                    messageEvent.STVLIST = mMyFriendModelBean;
                    EventBus.getDefault().post(messageEvent);
                }
            }
        });
    }

    /**
     * Returns true when any pick has the same uId text as bean, the same test the click loop uses
     * to find a user to unpick.
     */
    private boolean isPicked(MyFriendModel bean) {
        for (MyFriendModel m : mMyFriendModelBean) {
            if ((m.uId + "").equals(bean.uId + "")) {
                return true;
            }
        }
        return false;
    }

    /**
     * Wires pull-to-refresh to onRefresh, sets the spinner colour and gives mRv a linear layout
     * manager; the adapter itself is set later by initAdapter.
     */
    private void initSwipeRefreshLayoutAndRecyclerView() {
        mSwipeLayout.setOnRefreshListener(this);
        mSwipeLayout.setColorSchemeColors(Color.rgb(47, 223, 189));
        mRv.setHasFixedSize(true);
        mRv.setLayoutManager(new LinearLayoutManagerWrapper(UIUtils.getContext()));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binding after super.onCreateView fills mRv and mSwipeLayout from the inflated view.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls mRv and mSwipeLayout, which the worker-thread callbacks check so that
        // late replies do nothing.
        ButterKnife.unbind(this);
    }

    @Override
    public void onRefresh() {
        // Load-more stays off while a refresh runs. It is switched back on when the request
        // ends.
        mAdapter.setEnableLoadMore(false);
        // The activity is taken on the UI thread before the worker starts, and the callbacks post
        // their results through it.
        final Activity activity = getActivity();
        Map<String, Object> map = new HashMap<>();
        map.put("userId", GApp.mUserInfo.uId);
        map.put("pageSize", Constants.PAGE_SIZE);
        // Refresh always fetches the first page again, replacing what is shown.
        map.put("pageNumber", Constants.INDEX);
        JSONObject json = NetWorkUtil.getInstance().getBaseJson(new JSONObject(map));
        MyGetIdolListNet net = new MyGetIdolListNet();
        try {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        final BaseCodeHasDataBean data = net.loadData(json);
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The view may have been destroyed while the request ran; the
                                // result is then dropped.
                                if (mSwipeLayout == null) {
                                    return;
                                }
                                if (data == null) {
                                    MyToast.error("请求失败!");
                                    mAdapter.setEnableLoadMore(true);
                                    mSwipeLayout.setRefreshing(false);
                                } else {
                                    // Same nexus 3 filter as the first load; the filtered page
                                    // replaces the list and mHasmoreIndex returns to 1, so the
                                    // next load-more asks for page 2.
                                    List<MyFriendModel> list1 = JSON.parseArray(data.data, MyFriendModel.class);
                                    List<MyFriendModel> list2 = new ArrayList<>();
                                    for (int i = 0; i < list1.size(); i++) {
                                        if (list1.get(i).nexus == 3) {
                                            list2.add(list1.get(i));
                                        }
                                    }
                                    mBean = list2;
                                    mAdapter.setNewData(mBean);
                                    mHasmoreIndex = 1;
                                    mHasmore = data.hasmore;
                                    mAdapter.setEnableLoadMore(true);
                                    mSwipeLayout.setRefreshing(false);
                                }
                            }
                        });
                    } catch (Exception e) {
                        // Any exception from the request ends the refresh with the refresh error
                        // toast and turns load-more back on.
                        e.printStackTrace();
                        activity.runOnUiThread(new Runnable() {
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
            // Covers failures in creating or starting the thread; failures of the request itself
            // are handled inside the worker.
            MyToast.error(UIUtils.getString(R.string.refresh_error));
            mSwipeLayout.setRefreshing(false);
            e.printStackTrace();
        }
    }

    @Override
    public void onLoadMoreRequested() {
        Map<String, Object> map = new HashMap<>();
        map.put("userId", GApp.mUserInfo.uId);
        // The page number is advanced before the checks below; from 1 the request asks for page
        // "2", sent as text.
        ++mHasmoreIndex;
        map.put("pageSize", Constants.PAGE_SIZE);
        map.put("pageNumber", mHasmoreIndex + "");
        // Whenever mHasmore is not 1 the list is marked ended by one branch or the other; a
        // request is sent only when it is 1.
        if (mHasmore != 1 && mAdapter.getData().size() < Integer.parseInt(Constants.PAGE_SIZE)) {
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
                    // The fetch runs on a new thread; the activity captured here posts the result
                    // back to the UI thread.
                    final MyGetIdolListNet net = new MyGetIdolListNet();
                    final Activity activity = getActivity();
                    JSONObject json = NetWorkUtil.getInstance().getBaseJson(new JSONObject(map));
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            BaseCodeHasDataBean data = null;
                            try {
                                // Any failure leaves data null. The UI callback then marks
                                // load-more as failed and steps the page counter back.
                                data = net.loadData(json);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            final BaseCodeHasDataBean finalData = data;
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // mRv is null once the view is destroyed, and a late result is
                                    // then ignored.
                                    if (mRv == null) {
                                        return;
                                    }
                                    if (finalData == null) {
                                        --mHasmoreIndex;
                                        mAdapter.loadMoreFail();
                                        return;
                                    }
                                    // This page's hasmore decides whether the next load-more
                                    // fetches again.
                                    mHasmore = finalData.hasmore;
                                    List<MyFriendModel> list = JSON.parseArray(finalData.data, MyFriendModel.class);
                                    // Matching rows are added one at a time, so a page with no
                                    // nexus 3 entries still completes the load and leaves the list
                                    // unchanged.
                                    for (int i = 0; i < list.size(); i++) {
                                        if (list.get(i).nexus == 3) {
                                            mAdapter.addData(list.get(i));
                                        }
                                    }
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
}
