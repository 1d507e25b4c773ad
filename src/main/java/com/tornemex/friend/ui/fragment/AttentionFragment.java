/*
 * Shows a paged list of MyFriendModel users fetched through MyGetIdolListNet and lets the user
 * pick up to 20 of them, posting the picked list on EventBus after every change. init loads page
 * one on the calling thread and builds a MutuallyAdapter. Pull-to-refresh reloads page one on a
 * worker thread, and load-more fetches later pages the same way; both apply their results on the
 * UI thread. The handlers share the current list, the server's hasmore flag and a page counter.
 * The host must be a WhoCanSeeActivity, because init casts to it and uses its ll_02 view.
 */
package com.tornemex.friend.ui.fragment;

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

import org.greenrobot.eventbus.EventBus;

public class AttentionFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {


    /**
     * Filled by the view binder in onCreateView and set back to null in onDestroyView.
     */
    @Bind(R.id.rv)
    RecyclerView mRv;
    @Bind(R.id.swipeLayout)
    SwipeRefreshLayout mSwipeLayout;

    private MutuallyAdapter mAdapter;
    /**
     * List given to the adapter on first load and on refresh; the click handler looks up the
     * clicked user in it by adapter position.
     */
    private List<MyFriendModel> mBean;
    /**
     * Users picked so far. The click handler keeps it at 20 or fewer entries, and the same list
     * object goes into every posted event.
     */
    private List<MyFriendModel> mMyFriendModelBean;
    /**
     * hasmore value from the latest response; load-more sends another request only while it equals
     * 1.
     */
    private int mHasmore;
    /**
     * Last page number requested. It starts at 1, goes up before each load-more, is reset to 1 by
     * a refresh and goes down again when a load-more returns nothing.
     */
    private int mHasmoreIndex = 1;
    private WhoCanSeeActivity mActivity;


    @Override
    public int getLayoutResId() {
        return R.layout.fragment_sub_activity;
    }

    @Override
    protected void init() {
        mMyFriendModelBean = new ArrayList<>();
        // Throws ClassCastException if the fragment is hosted by any other activity.
        mActivity = (WhoCanSeeActivity) getActivity();
        // The list view needs its layout manager and refresh listener before getNetData attaches
        // an adapter to it.
        initSwipeRefreshLayoutAndRecyclerView();
        getNetData();
        // A click on the host's ll_02 view posts an event with ISSHIELD set, for subscribers
        // elsewhere.
        mActivity.ll_02.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MessageEvent _Event = new MessageEvent();
                _Event.ISSHIELD = true;
                EventBus.getDefault().post(_Event);
            }
        });

    }

    /**
     * Loads the first page (Constants.INDEX) by calling loadData directly on the calling thread,
     * then builds a new adapter from the result. If anything throws, a toast is shown and an empty
     * adapter is attached.
     */
    private void getNetData() {

        Map<String, Object> map = new HashMap<>();

        map.put("userId", GApp.mUserInfo.uId);
        map.put("pageSize", Constants.PAGE_SIZE);
        map.put("pageNumber", Constants.INDEX);

        JSONObject json = new JSONObject(map);

        final JSONObject _Json = NetWorkUtil.getInstance().getBaseJson(json);
        final MyGetIdolListNet _MyGetIdolListNet = new MyGetIdolListNet();
        BaseCodeHasDataBean _ResultBeanNetData = null;

        try {
            _ResultBeanNetData = _MyGetIdolListNet.loadData(_Json);
            // A null result from loadData makes this line throw NullPointerException, so that case
            // also lands in the catch below.
            mHasmore = _ResultBeanNetData.hasmore;
            mBean = JSON.parseArray(_ResultBeanNetData.data, MyFriendModel.class);
            initAdapter(mBean);

        } catch (Exception e) {
            MyToast.error(UIUtils.getString(R.string.request_error));
            e.printStackTrace();
            // An empty adapter is attached only when none exists yet; an adapter from an earlier
            // call is kept with its data.
            if (mAdapter == null) {
                mBean = new ArrayList<>();
                initAdapter(mBean);
            }
        }
    }


    /**
     * Builds a new adapter over the given list, routes its load-more callbacks to this fragment,
     * and installs the click handler that adds or removes picks.
     */
    private void initAdapter(final List<MyFriendModel> _Bean) {

        mAdapter = new MutuallyAdapter(getActivity(), _Bean);
        mAdapter.setOnLoadMoreListener(this, mRv);
        mRv.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                // Toggles the clicked user in the shield selection and highlights its button
                CardView _CardView = (CardView) view;
                // Expects each item view to be a CardView whose first child is a LinearLayout
                // holding the SuperTextView first; any other item layout throws ClassCastException
                // here.
                LinearLayout _LinearLayout = (LinearLayout) _CardView.getChildAt(0);
                SuperTextView _SuperTextView = (SuperTextView) _LinearLayout.getChildAt(0);

                // At 20 picks a click is refused, unless it is on a user who is already picked.
                if (mMyFriendModelBean.size() == 20 && !isPicked(mBean.get(position))) {

                    MyToast.warn("屏蔽已达上限!");
                    return;

                } else if (mMyFriendModelBean.size() != 0) {

                    for (int i = 0; i < mMyFriendModelBean.size(); i++) {
                        String _UID = mMyFriendModelBean.get(i).uId + "";
                        String _ItemUId = mBean.get(position).uId + "";
                        if (_UID.equals(_ItemUId)) {
                            mMyFriendModelBean.remove(i);
                            _SuperTextView.setSolid(UIUtils.getColor(R.color.transparent));
                            _SuperTextView.setStrokeColor(UIUtils.getColor(R.color.btn_false));
                            MessageEvent _Event = new MessageEvent();
                            _Event.STVLIST = mMyFriendModelBean;
                            EventBus.getDefault().post(_Event);
                            return;
                        }
                    }
                }


                // Reached when no pick matched, so the user is appended and shown as picked. For
                // example, with 19 picks a click on a new user makes 20, and the next click on an
                // unpicked user is refused.
                _SuperTextView.setSolid(UIUtils.getColor(R.color.btn_true));
                _SuperTextView.setStrokeColor(UIUtils.getColor(R.color.btn_true));
                mMyFriendModelBean.add(mBean.get(position));
                MessageEvent _Event = new MessageEvent();
                _Event.STVLIST = mMyFriendModelBean;
                EventBus.getDefault().post(_Event);


            }
        });
    }

    /**
     * Linear scan comparing uId as strings. It lets a click on an already picked user pass the
     * 20-pick limit so that the user can be removed.
     */
    private boolean isPicked(MyFriendModel _Bean) {
        for (MyFriendModel _Model : mMyFriendModelBean) {
            if ((_Model.uId + "").equals(_Bean.uId + "")) {
                return true;
            }
        }
        return false;
    }

    private void initSwipeRefreshLayoutAndRecyclerView() {

        mSwipeLayout.setOnRefreshListener(this);
        mSwipeLayout.setColorSchemeColors(Color.rgb(47, 223, 189));

        // Tells the RecyclerView that adapter changes do not change its own size.
        mRv.setHasFixedSize(true);
        LinearLayoutManagerWrapper _ManagerWrapper = new LinearLayoutManagerWrapper(UIUtils.getContext());
        mRv.setLayoutManager(_ManagerWrapper);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View _View = super.onCreateView(inflater, container, savedInstanceState);
        // mRv and mSwipeLayout are set only here, from the view the base class inflated.
        ButterKnife.bind(this, _View);
        return _View;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Sets both bound views to null; callbacks that arrive later must check for null before
        // using them.
        ButterKnife.unbind(this);
    }

    @Override
    public void onRefresh() {

        // Load-more stays off while the refresh runs. It is turned back on when the request ends.
        mAdapter.setEnableLoadMore(false);

        Map<String, Object> map = new HashMap<>();
        map.put("userId", GApp.mUserInfo.uId);
        map.put("pageSize", Constants.PAGE_SIZE);
        // A refresh always asks for the first page, whatever page load-more has reached.
        map.put("pageNumber", Constants.INDEX);
        JSONObject json = new JSONObject(map);
        final JSONObject _Json = NetWorkUtil.getInstance().getBaseJson(json);
        final MyGetIdolListNet _MyGetIdolListNet = new MyGetIdolListNet();
        try {
            // The request runs on a worker thread, and results are applied on the UI thread. The
            // outer catch only covers creating and starting the thread. Exceptions from loadData
            // are caught in the worker.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        final BaseCodeHasDataBean _ResultBeanNetData = _MyGetIdolListNet.loadData(_Json);
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // A null result leaves the list unchanged; the refresh ends by
                                // turning load-more back on and stopping the spinner.
                                if (_ResultBeanNetData == null) {
                                    MyToast.error("请求失败!");
                                    mAdapter.setEnableLoadMore(true);
                                    mSwipeLayout.setRefreshing(false);
                                    return;
                                }
                                mBean = JSON.parseArray(_ResultBeanNetData.data, MyFriendModel.class);
                                mAdapter.setNewData(mBean);
                                // Resetting the counter makes the next load-more request page 2
                                // again.
                                mHasmoreIndex = 1;
                                mHasmore = _ResultBeanNetData.hasmore;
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
                                // The view may already be unbound when this runs, leaving
                                // mSwipeLayout null.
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
        Map<String, Object> map = new HashMap<>();

        map.put("userId", GApp.mUserInfo.uId);
        map.put("pageSize", Constants.PAGE_SIZE);
        // The counter goes up here, before the checks below, even when no request is sent.
        map.put("pageNumber", ++mHasmoreIndex);

        // If fewer items are shown than one page holds (for example 7 when PAGE_SIZE parses to
        // 10), there is no next page, so load-more is ended without a request.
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
                final MyGetIdolListNet _MyGetIdolListNet = new MyGetIdolListNet();
                final JSONObject json = NetWorkUtil.getInstance().getBaseJson(new JSONObject(map));
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        BaseCodeHasDataBean _ResultBeanNetData = null;
                        try {
                            // An exception leaves the result null, so the UI thread handles it as
                            // a failed page.
                            _ResultBeanNetData = _MyGetIdolListNet.loadData(json);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        final BaseCodeHasDataBean finalResultBeanNetData = _ResultBeanNetData;
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (finalResultBeanNetData == null) {
                                    // Undoes the increment so a retry asks for the same page: if
                                    // page 3 fails, the counter goes back to 2 and the next
                                    // attempt sends 3 again.
                                    mHasmoreIndex--;
                                    mAdapter.loadMoreFail();
                                    return;
                                }
                                // Stored before the page is appended, so the next load-more checks
                                // this response's flag.
                                mHasmore = finalResultBeanNetData.hasmore;
                                mAdapter.addData(JSON.parseArray(finalResultBeanNetData.data, MyFriendModel.class));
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
